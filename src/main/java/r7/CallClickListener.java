/*
 * Handles the call button of ReservationDetailActivity. A click asks Dexter for the CALL_PHONE
 * permission, and CallPermissionListener receives the outcome together with arg. target must be
 * that activity and arg a Kotlin Ref.ObjectRef, or the casts fail.
 */
package r7;

import android.view.View;

import com.karumi.dexter.Dexter;
import com.pelledex.bevfood.CallPermissionListener;
import com.pelledex.bevfood.ReservationDetailActivity;

import kotlin.jvm.internal.Ref;

/** 2: ReservationDetailActivity's call button: asks for the phone permission, then calls the shop. */
public final class CallClickListener implements View.OnClickListener {
    public final int index;
    public final Object target;
    public final Object arg;

    public CallClickListener(int index, Object target, Object arg) {
        this.index = index;
        this.target = target;
        this.arg = arg;
    }

    public final void onClick(View view) {
        ReservationDetailActivity activity = (ReservationDetailActivity) target;
        Dexter.withActivity(activity).withPermission("android.permission.CALL_PHONE")
                .withListener(new CallPermissionListener(activity, (Ref.ObjectRef) arg)).check();
    }
}
