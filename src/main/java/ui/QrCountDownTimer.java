/*
 * Counts down in one-second ticks and writes the time left as mm:ss on the codes screen. It closes
 * that screen when the time runs out.
 */
package ui;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.pelledex.bevfood.MyQRActivity;
import com.pelledex.bevfood.R;

import java.util.Locale;

/** The time left to use the codes (mm:ss); when it runs out the codes screen closes. */
public final class QrCountDownTimer extends CountDownTimer {
    public final MyQRActivity activity;

    public QrCountDownTimer(MyQRActivity activity, long millisInFuture) {
        super(millisInFuture, 1000);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // This is whole seconds, rounded down: 125900 ms gives 125 s, which is shown as 02:05.
        long seconds = millisUntilFinished / 1000;
        ((TextView) activity.findCachedViewById(R.id.text_countdown)).setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void onFinish() {
        activity.finish();
    }
}
