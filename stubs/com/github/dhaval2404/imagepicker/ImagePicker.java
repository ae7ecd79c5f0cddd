/*
 * Stand-in for the image picker library (no camera or gallery here). It hands back what a person would
 * pick, as the library does: the file in `file` (a test or a try sets it) with RESULT_OK, the text in
 * `error` with RESULT_ERROR (64), or a cancel when neither is set; start() through PickerActivity and
 * onActivityResult (request 2404), start(handler) to the handler.
 */
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ImagePicker {
    public static final int RESULT_ERROR = 64;
    public static String file;
    public static String error;
    public final Activity activity;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker with(Activity activity) {
        return new ImagePicker(activity);
    }

    /**
     * Unlike the library, where galleryOnly limits picking to the gallery, this stub ignores the
     * call and returns the same builder; the result depends only on file and error.
     */
    public ImagePicker galleryOnly() {
        return this;
    }

    public void start(Function2<Integer, Intent, Unit> handler) {
        Intent data = new Intent();
        handler.invoke(result(data), data);
    }

    public static int result(Intent data) {
        if (file != null) {
            data.setData(Uri.fromFile(new File(file))).putExtra("extra.file_path", file);
            return Activity.RESULT_OK;
        }
        if (error != null) {
            data.putExtra("extra.error", error);
            return RESULT_ERROR;
        }
        return Activity.RESULT_CANCELED;
    }

    public void start() {
        activity.startActivityForResult(new Intent(activity, PickerActivity.class), 2404);
    }

    public static final class PickerActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Intent data = new Intent();
            setResult(result(data), data);
            finish();
        }
    }
}
