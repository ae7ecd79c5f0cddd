/* Stand-in for CameraKit's captured image (see CameraView). */
package com.wonderkiln.camerakit;

public class CameraKitImage {
    public final byte[] jpeg;

    public CameraKitImage(byte[] jpeg) {
        this.jpeg = jpeg;
    }

    public byte[] getJpeg() {
        return jpeg;
    }
}
