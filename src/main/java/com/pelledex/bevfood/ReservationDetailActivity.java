/*
 * Shows one reservation's details. onCreate takes the history item from the "data" extra, titles
 * the toolbar with it and calls loadReservationDetail. That method fetches the booking by the
 * item's id with the saved language and a bearer token, then fills the labels, status colour and
 * occasion list from the reply. The cancel and call buttons are visible (0) only when the booking
 * status is "pending" or "accepted", and gone (8) otherwise. loadReservationDetail is public so
 * CancelReservationCallback can refresh the screen after a cancel. Views are found once and cached
 * by id.
 */
package com.pelledex.bevfood;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import b8.ReservationOptions;

import d8.BookingResponse;
import d8.HistoryResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import ja.Logger;

import j8.PreferenceStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import r7.BackClickListener;
import r7.BaseActivity;
import r7.CallClickListener;
import r7.CancelClickListener;

import t7.ApiCallback;
import t7.ApiClient;

import x7.CancelDialog;

import kotlin.Lazy;

import y7.Strings;

public final class ReservationDetailActivity extends BaseActivity {
    /**
     * Not assigned in this class; CancelReservationCallback dismisses it, when non-null, after a
     * cancel reply.
     */
    public CancelDialog loadingDialog;
    /**
     * Starts as HistoryItem(0) and is replaced by the "data" extra when present.
     * loadReservationDetail throws through checkNotNull if this item's id is null.
     */
    public HistoryResponse.HistoryItem reservation = new HistoryResponse.HistoryItem(0);
    /**
     * Raw map from view id to found View, filled only by findCachedView.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap();

    /**
     * Shows the loading indicator before enqueuing; the anonymous callback hides it on both
     * failure and reply.
     */
    public final void loadReservationDetail() {
        showLoading();
        Lazy config = ApiClient.config;
        ApiClient apiClient = ApiClient.Companion.getInstance();
        Callback<BookingResponse> callback = new Callback<BookingResponse>() {
            @Override
            public final void onFailure(Call<BookingResponse> call, Throwable t) {
                Logger.error(t);
                ReservationDetailActivity.this.hideLoading();
            }

            @Override
            public final void onResponse(Call<BookingResponse> call, Response<BookingResponse> rawResponse) {
                ReservationDetailActivity reservationDetailActivity = ReservationDetailActivity.this;
                reservationDetailActivity.hideLoading();
                // The booking is wrapped in a new Ref holder on each reply, and the call button's
                // listener receives that holder. Every read below is null-checked because the body
                // or the booking inside it may be missing.
                Ref.ObjectRef response = new Ref.ObjectRef();
                BookingResponse bookingResponse = rawResponse != null ? rawResponse.body() : null;
                response.element = bookingResponse != null ? bookingResponse.getBooking() : null;
                ((TextView) reservationDetailActivity.findCachedView(R.id.tvBookingNoTitle)).setText(((TextView) reservationDetailActivity.findCachedView(R.id.tvBookingNoTitle)).getText() + ":");
                ((TextView) reservationDetailActivity.findCachedView(R.id.tvBranchTitle)).setText(((TextView) reservationDetailActivity.findCachedView(R.id.tvBranchTitle)).getText() + ":");
                ((TextView) reservationDetailActivity.findCachedView(R.id.tvBookingNo)).setText(((BookingResponse.Booking) response.element) != null ? ((BookingResponse.Booking) response.element).getId() : null);
                ((TextView) reservationDetailActivity.findCachedView(R.id.tvBookingStatus)).setText(((BookingResponse.Booking) response.element) != null ? ((BookingResponse.Booking) response.element).getStatusText() : null);
                // With no booking or colour, the status falls back to black. Any colour sent must
                // be a form Color.parseColor accepts, such as "#RRGGBB".
                String color = ((BookingResponse.Booking) response.element) != null ? ((BookingResponse.Booking) response.element).getColor() : null;
                ((TextView) reservationDetailActivity.findCachedView(R.id.tvBookingStatus)).setTextColor(Color.parseColor(color != null ? color : "#000000"));
                ((TextView) reservationDetailActivity.findCachedView(R.id.tvBranch)).setText(((BookingResponse.Booking) response.element) != null ? ((BookingResponse.Booking) response.element).getBranch() : (String) null);
                ((TextView) reservationDetailActivity.findCachedView(R.id.tvBookingDate)).setText(((BookingResponse.Booking) response.element) != null ? ((BookingResponse.Booking) response.element).getDate() : (String) null);
                ((TextView) reservationDetailActivity.findCachedView(R.id.tvNoOfGuest)).setText(((BookingResponse.Booking) response.element) != null ? ((BookingResponse.Booking) response.element).getGuestCount() : (String) null);
                ((TextView) reservationDetailActivity.findCachedView(R.id.tvName)).setText(((BookingResponse.Booking) response.element) != null ? ((BookingResponse.Booking) response.element).getName() : (String) null);
                ((TextView) reservationDetailActivity.findCachedView(R.id.tvPhone)).setText(((BookingResponse.Booking) response.element) != null ? ((BookingResponse.Booking) response.element).getPhone() : (String) null);
                ((TextView) reservationDetailActivity.findCachedView(R.id.tvEmail)).setText(((BookingResponse.Booking) response.element) != null ? ((BookingResponse.Booking) response.element).getEmail() : (String) null);
                // A null special request shows "-" rather than an empty field.
                String specialRequest = ((BookingResponse.Booking) response.element) != null ? ((BookingResponse.Booking) response.element).getSpecialRequest() : null;
                ((TextView) reservationDetailActivity.findCachedView(R.id.tvSpecialRequest)).setText(specialRequest != null ? specialRequest : "-");
                // Stays "-" when the booking, its occasion list or the list's items are missing.
                // Otherwise it is reset to empty and rebuilt.
                String occasions = "-";
                ArrayList<ReservationOptions.Occasion> occasionList = ((BookingResponse.Booking) response.element) != null ? ((BookingResponse.Booking) response.element).getOccasions() : null;
                if ((occasionList != null ? occasionList.size() : 0) > 0) {
                    Iterable<ReservationOptions.Occasion> items = ((BookingResponse.Booking) response.element) != null ? ((BookingResponse.Booking) response.element).getOccasions() : null;
                    Intrinsics.checkNotNull(items);
                    occasions = "";
                    // Joins the occasion names with commas.
                    for (ReservationOptions.Occasion item : items) {
                        // For occasions named Birthday and Anniversary, the result is "Birthday,
                        // Anniversary". The empty check keeps a separator off the first name.
                        occasions = new StringBuilder(occasions).append(occasions == null || occasions.length() == 0 ? item.getName() : ", " + item.getName()).toString();
                    }
                }
                ((TextView) reservationDetailActivity.findCachedView(R.id.tvOccasion)).setText(occasions);
                ((Button) reservationDetailActivity.findCachedView(R.id.btnCall)).setOnClickListener(new CallClickListener(2, reservationDetailActivity, response));
                ((Button) reservationDetailActivity.findCachedView(R.id.btnCancel)).setVisibility(Intrinsics.areEqual("pending", ((BookingResponse.Booking) response.element) != null ? ((BookingResponse.Booking) response.element).getStatus() : null) || Intrinsics.areEqual("accepted", ((BookingResponse.Booking) response.element) != null ? ((BookingResponse.Booking) response.element).getStatus() : null) ? 0 : 8);
                ((Button) reservationDetailActivity.findCachedView(R.id.btnCall)).setVisibility(Intrinsics.areEqual("pending", ((BookingResponse.Booking) response.element) != null ? ((BookingResponse.Booking) response.element).getStatus() : null) || Intrinsics.areEqual("accepted", ((BookingResponse.Booking) response.element) != null ? ((BookingResponse.Booking) response.element).getStatus() : null) ? 0 : 8);
            }
        };
        // The request carries the saved language, a bearer header built from the stored
        // AccessToken value, and the item id.
        String language = CoreApplication.LocaleHelper.getSavedLanguage(this);
        String reservationId = reservation.getId();
        Intrinsics.checkNotNull(reservationId);
        String authorization = "Bearer " + (String) PreferenceStore.get(Strings.get("AccessToken"));
        apiClient.service.getReservationDetail(language, authorization, reservationId).enqueue(new ApiCallback(callback));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_detail);
        // Without the extra, the default item stays, and its id must still be non-null for the
        // load below.
        if (getIntent().hasExtra("data")) {
            Parcelable parcelableExtra = getIntent().getParcelableExtra("data");
            Intrinsics.checkNotNull(parcelableExtra);
            this.reservation = (HistoryResponse.HistoryItem) parcelableExtra;
        }
        ((TextView) findCachedView(R.id.tvToolbarTitle)).setText(this.reservation.getTitle());
        ((ImageView) findCachedView(R.id.button_back)).setOnClickListener(new BackClickListener(this, 0));
        loadReservationDetail();
        ((Button) findCachedView(R.id.btnCancel)).setOnClickListener(new CancelClickListener(this, 0));
    }

    /**
     * Returns the cached view for id, calling findViewById only on a miss. A null result is not
     * cached, so a missing view is looked up again on every call.
     */
    public final View findCachedView(int id) {
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                this.viewCache.put(id, view);
            }
        }
        return view;
    }
}
