/*
 * Hides the store search keyboard on any touch of the list. Returning false leaves the touch
 * unconsumed, so scrolling and row clicks still work.
 */
package ui;

import android.view.MotionEvent;
import android.view.View;

import com.pelledex.bevfood.StoreLocatorActivity;

/** A touch on the store list closes the keyboard of the search box. */
public final class RecyclerTouchListener implements View.OnTouchListener {
    public final StoreLocatorActivity activity;

    public RecyclerTouchListener(StoreLocatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        activity.hideKeyboard();
        return false;
    }
}
