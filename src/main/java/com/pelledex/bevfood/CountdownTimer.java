/*
 * An Android CountDownTimer subclass with a fixed duration and interval whose tick and finish
 * callbacks are both empty.
 */
package com.pelledex.bevfood;

import android.os.CountDownTimer;

public final class CountdownTimer extends CountDownTimer {
   @Override
   public final void onTick(long millisUntilFinished) {
   }

   @Override
   public final void onFinish() {
   }

   public CountdownTimer() {
      // two-second countdown ticking once per second
      super(2000L, 1000L);
   }
}
