/*
 * Reacts to the outcome of a Dexter single-permission request for placing a phone call. When
 * permission is granted, it reads the booking held in the shared Ref holder and builds a tel: URI
 * from its call number. It then starts an ACTION_CALL intent from the reservation detail activity.
 * A denial does nothing, and a rationale prompt just continues the request without showing any
 * explanation.
 */
package com.pelledex.bevfood;

import android.content.Intent;
import android.net.Uri;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import d8.BookingResponse;

import kotlin.jvm.internal.Ref;

public final class CallPermissionListener implements PermissionListener {

    public final ReservationDetailActivity activity;
    /**
     * The booking is read when the grant arrives, not at construction, so the listener sees
     * whatever the holder carries at that moment.
     */
    public final Ref.ObjectRef<BookingResponse.Booking> holder;


    public CallPermissionListener(ReservationDetailActivity activity, Ref.ObjectRef<BookingResponse.Booking> holder) {
        this.activity = activity;

        this.holder = holder;
    }

    @Override
    public final void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
        try {
            StringBuilder stringBuilder = new StringBuilder();

            BookingResponse.Booking booking = holder.element;
            // With no booking, StringBuilder appends the text "null", giving "tel:null". Any
            // exception while parsing or starting the call is caught and only printed.
            String intentData = stringBuilder.append("tel:").append(booking != null ? booking.getCallNumber() : null).toString();
            Uri uri = Uri.parse(intentData);
            String intentStatus = "android.intent.action.CALL";
            activity.startActivity(new Intent(intentStatus, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPermissionDenied(PermissionDeniedResponse isGranted) {

    }

    @Override
    public final void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        if (token != null) {
            // No rationale UI is shown; the token is told to carry on, so the system request
            // proceeds.
            token.continuePermissionRequest();
        }
    }
}
