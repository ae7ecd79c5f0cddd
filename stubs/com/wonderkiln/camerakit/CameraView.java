/*
 * Stand-in for CameraKit's CameraView (a camera preview; there is no camera here). A test or a try
 * feeds it the picture the sensor would give (feed); captureImage hands that picture as a JPEG to
 * the callback while the camera is started. Like the real view, start() asks for the camera
 * permission when it is missing.
 */
package com.wonderkiln.camerakit;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class CameraView extends FrameLayout {
    public int focus;
    public boolean started;
    public byte[] picture;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFocus(int focus) {
        // Only stored here; the real view applies the focus mode to the camera.
        this.focus = focus;
    }

    public void start() {
        if (ContextCompat.checkSelfPermission(getContext(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) getContext(), new String[]{"android.permission.CAMERA"}, 16);
            return;
        }
        // Marks the view started without opening any camera, unlike the real view.
        started = true;
    }

    public void stop() {
        started = false;
    }

    /** What the sensor sees now (JPEG bytes). */
    public void feed(byte[] jpeg) {
        picture = jpeg;
    }

    public void captureImage(CameraKitEventCallback<CameraKitImage> callback) {
        if (started && picture != null) {
            callback.callback(new CameraKitImage(picture));
        }
    }
}
