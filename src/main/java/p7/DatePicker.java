/*
 * Wraps DatePickerDialog so callers get the picked date through a plain three-int listener. The
 * dialog is shown at once and returned so the caller can keep or dismiss it.
 */
package p7;

import android.app.DatePickerDialog;
import android.content.Context;

/** The date picker dialog; the picked date goes to the listener with a zero-based month. */
public final class DatePicker {
    public interface OnDateSetListener {
        void onDateSet(int year, int month, int dayOfMonth);
    }

    public static DatePickerDialog show(Context context, int year, int month, int dayOfMonth, OnDateSetListener listener) {
        // The month is zero-based both going in and coming out: March is passed and reported as 2.
        DatePickerDialog dialog = new DatePickerDialog(context, (view, y, m, d) -> listener.onDateSet(y, m, d), year, month, dayOfMonth);
        dialog.show();
        return dialog;
    }
}
