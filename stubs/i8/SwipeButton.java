/*
 * Stand-in for the swipe-to-confirm button library: a SeekBar whose thumb, dragged (or set) to the
 * end, fires the listener; let go before the end, it slides back.
 */
package i8;

import android.content.Context;
import android.widget.SeekBar;

public class SwipeButton extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    public OnSwipeListener listener;

    public interface OnSwipeListener {
        void onSwiped();
    }

    public SwipeButton(Context context) {
        super(context);
        setOnSeekBarChangeListener(this);
    }

    public void setSwipeListener(OnSwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (progress == getMax() && listener != null) {
            listener.onSwiped();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (getProgress() < getMax()) {
            setProgress(0);
        }
    }
}
