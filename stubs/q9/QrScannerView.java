/*
 * Stand-in for the ZXing scanner view (a camera preview that reads QR and bar codes; there is no
 * camera here). A test or a try feeds it the frames the camera would give (onFrame); while the
 * camera runs, each frame is decoded with ZXing core and a code found goes to the result handler,
 * once, as the real view does.
 */
package q9;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public class QrScannerView extends FrameLayout {
    public interface ResultHandler {
        void handleResult(Result result);
    }

    public ResultHandler resultHandler;
    public boolean autoFocus;
    public boolean started;

    public QrScannerView(Context context) {
        super(context);
    }

    public void setAutoFocus(boolean autoFocus) {
        // Only stored; no camera is focused, unlike the real scanner view.
        this.autoFocus = autoFocus;
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void startCamera() {
        // Sets a flag only; the real view opens the camera and starts the preview.
        started = true;
    }

    public void stopCamera() {
        started = false;
    }

    public void onFrame(Bitmap frame) {
        if (!started || resultHandler == null) {
            return;
        }
        int w = frame.getWidth();
        int h = frame.getHeight();
        int[] pixels = new int[w * h];
        frame.getPixels(pixels, 0, w, 0, 0, w, h);
        Result result;
        try {
            result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
        } catch (ReaderException e) {
            return;
        }
        ResultHandler handler = resultHandler;
        resultHandler = null;
        stopCamera();
        handler.handleResult(result);
    }
}
