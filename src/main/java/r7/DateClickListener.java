/*
 * Handles the slip confirm screen's clicks. Index 0 opens DatePicker seeded from the activity's
 * calendar, with the activity itself receiving the picked date. Index 1 finishes the screen, and
 * other values do nothing.
 */
package r7;

import android.view.View;

import com.pelledex.bevfood.LuckyDrawSlipConfirmActivity;

import java.util.Calendar;

import p7.DatePicker;

/** Merged click actions of the slip confirm screen: index chooses the action. */
public final class DateClickListener implements View.OnClickListener {
    public final LuckyDrawSlipConfirmActivity target;
    public final int index;

    public DateClickListener(LuckyDrawSlipConfirmActivity target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: { // tvDate: the purchase date
                Calendar c = target.getCalendar();
                // Calendar.MONTH is zero-based (January is 0) and is passed on unchanged, next to
                // the year and the day of the month.
                DatePicker.show(target, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), target);
                break;
            }
            case 1: // btEdit: back to the camera for another picture
                target.finish();
                break;
        }
    }
}
