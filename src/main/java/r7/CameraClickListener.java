/*
 * Click actions for the slip camera screen: back closes it, the gallery button opens ImagePicker,
 * and capture writes the CameraKit picture to a JPEG in the cache folder. Both kinds of picture
 * end in ActivityResultHandler, which receives the file path under "extra.file_path".
 */
package r7;

import android.content.Intent;
import android.view.View;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.pelledex.bevfood.ActivityResultHandler;
import com.pelledex.bevfood.LuckyDrawSlipCameraActivity;
import com.pelledex.bevfood.R;
import com.wonderkiln.camerakit.CameraView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import ja.Logger;

/** Merged click actions of the slip camera: index chooses the action. */
public final class CameraClickListener implements View.OnClickListener {
    public final LuckyDrawSlipCameraActivity target;
    public final int index;

    public CameraClickListener(LuckyDrawSlipCameraActivity target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: // button_back
                target.finish();
                break;
            case 1: // ivGallery: a picture from the gallery is uploaded
                ImagePicker.with(target).galleryOnly().start(new ActivityResultHandler(target));
                break;
            case 2: // fabCapture (ClickListener 9): the picture taken is saved and uploaded the same way
                ((CameraView) target.getCachedView(R.id.camera)).captureImage(image -> {
                    // The millisecond timestamp gives each capture its own file, so an earlier
                    // picture is not overwritten.
                    File file = new File(target.getCacheDir(), "slip_" + System.currentTimeMillis() + ".jpg");
                    // try-with-resources closes the stream even when the write throws.
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(image.getJpeg());
                    } catch (IOException e) {
                        // A failed write is only logged; the handler below still runs with the
                        // file's path.
                        Logger.error(e);
                    }
                    // -1 is RESULT_OK. The result is built by hand so a capture goes through the
                    // same handler as a gallery pick.
                    new ActivityResultHandler(target).invoke(-1, new Intent().putExtra("extra.file_path", file.getPath()));
                });
                break;
        }
    }
}
