/*
 * Pages a ViewPager forward on a timer run by a main-thread Handler: each message the handler gets
 * calls next(), and next() posts message 0 again after interval ms, so once started the loop keeps
 * itself going.
 */
package com.pelledex.bevfood.autoscroll;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** A ViewPager that moves to the next page every interval ms (message 0), back to the first when cycle is on. */
public class AutoScrollViewPager extends ViewPager {
    public Scroller scroller;
    public double interval = 1500;
    public double autoScrollFactor = 1.0;
    public double swipeScrollFactor = 1.0;
    public boolean cycle;
    public final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        next();
        return true;
    });

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void next() {
        PagerAdapter adapter = getAdapter();
        if (adapter != null && adapter.getCount() > 1) {
            int page = getCurrentItem() + 1;
            if (page < adapter.getCount()) {
                setCurrentItem(page, true);
            } else if (cycle) {
                // Example: with 3 pages and page 2 shown, page becomes 3, which is not below 3, so
                // with cycle on the view jumps to 0 without animation; with cycle off it stays on
                // page 2, but the timer still reschedules.
                setCurrentItem(0, false);
            }
        }
        // Clearing pending ticks first keeps a single timer alive even when next() is also called
        // by hand.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, (long) interval);
    }
}
