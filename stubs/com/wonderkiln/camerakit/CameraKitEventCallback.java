/* Stand-in for CameraKit's event callback (see CameraView). */
package com.wonderkiln.camerakit;

public interface CameraKitEventCallback<T> {
    void callback(T event);
}
