/*
 * Receives the date picker's result for RegisterActivity, stores it in birthDate and writes the
 * same string into text_birth.
 */
package r7;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.pelledex.bevfood.R;
import com.pelledex.bevfood.RegisterActivity;

import java.util.Locale;

/** The picked birth date, kept as yyyy-MM-dd and shown on the form. */
public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final RegisterActivity activity;

    public DateSetListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int day) {
        // The picker's month is zero-based, hence + 1, and Locale.US keeps ASCII digits; year
        // 1990, month 0, day 5 gives 1990-01-05.
        activity.birthDate = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
        ((TextView) activity.findCachedView(R.id.text_birth)).setText(activity.birthDate);
    }
}
