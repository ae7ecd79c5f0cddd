/*
 * Opens the booking form for the store on the detail screen, passing that store's brand code and
 * shop code as intent extras. Every click does this, whatever the index.
 */
package ui;

import android.content.Intent;
import android.view.View;

import com.pelledex.bevfood.BookingActivity;
import com.pelledex.bevfood.StoreLocatorDetailActivity;

import kotlin.jvm.internal.Ref;

import models.StoreData;

/** 3: StoreLocatorDetailActivity's booking button: the booking form for the store's brand and shop. */
public final class ReservationClickListener implements View.OnClickListener {
    public final int index;
    public final Object target;
    public final Object arg;

    public ReservationClickListener(int index, Object target, Object arg) {
        this.index = index;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        StoreLocatorDetailActivity activity = (StoreLocatorDetailActivity) target;
        // The store is read from the shared reference when the click happens, so the form gets
        // whichever store the screen has placed there by then.
        StoreData.Store store = (StoreData.Store) ((Ref.ObjectRef) arg).element;
        activity.startActivity(new Intent(activity, BookingActivity.class)
                .putExtra("brandCode", store.brandCode).putExtra("shopCode", store.shopCode));
    }
}
