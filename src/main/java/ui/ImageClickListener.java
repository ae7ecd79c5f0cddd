/*
 * Handles two MyQRActivity taps, chosen by index: one opens ShowImageActivity with the activity's
 * mBarCode as the url extra, and the other finishes the screen.
 */
package ui;

import android.content.Intent;
import android.view.View;

import com.pelledex.bevfood.MyQRActivity;
import com.pelledex.bevfood.ShowImageActivity;

/** MyQRActivity: 0 the barcode full screen, 1 back. */
public final class ImageClickListener implements View.OnClickListener {
    public final MyQRActivity activity;
    public final int index;

    public ImageClickListener(MyQRActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // Every index other than 0 falls through to finish, not only 1.
        if (index == 0) {
            activity.startActivity(new Intent(activity, ShowImageActivity.class).putExtra("url", activity.mBarCode));
        } else {
            activity.finish();
        }
    }
}
