/*
 * Opens the store shown on StoreLocatorDetailActivity in a maps app through a geo: URI. arg is a
 * Kotlin Ref.ObjectRef that is read at click time, so the listener uses whatever store it holds at
 * that moment.
 */
package ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelledex.bevfood.StoreLocatorDetailActivity;

import kotlin.jvm.internal.Ref;

import models.StoreData;

/** 3: StoreLocatorDetailActivity's map button: the store on Google Maps. */
public final class GoogleMapClickListener implements View.OnClickListener {
    public final int index;
    public final Object target;
    public final Object arg;

    public GoogleMapClickListener(int index, Object target, Object arg) {
        this.index = index;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        StoreLocatorDetailActivity activity = (StoreLocatorDetailActivity) target;
        StoreData.Store store = (StoreData.Store) ((Ref.ObjectRef) arg).element;
        // The query puts the coordinates first and the encoded name in parentheses as the label.
        // For example, a store at 13.7,100.5 named A&B gives geo:0,0?q=13.7,100.5(A%26B).
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + store.latitude + ","
                + store.longitude + "(" + Uri.encode(store.getName()) + ")")));
    }
}
