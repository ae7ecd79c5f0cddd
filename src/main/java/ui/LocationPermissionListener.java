/*
 * Drives StoreLocatorActivity's start once Dexter reports the permission result. If every
 * permission is granted, it creates and starts a LocationHelper on the activity. In every case it
 * then requests the stores near the activity's current position, stores them on the activity,
 * passes the activity to SearchTextWatcher.filter and clears the loading state. A rationale prompt
 * is skipped by continuing the request straight away.
 */
package ui;

import com.google.android.gms.maps.model.LatLng;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.pelledex.bevfood.StoreLocatorActivity;

import java.util.ArrayList;
import java.util.List;

import ja.Logger;

import location.LocationHelper;

import models.StoreData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import t7.ApiClient;

/** After the location request: with both permissions, follows the location; either way loads the stores near it. */
public final class LocationPermissionListener implements MultiplePermissionsListener {
    public final StoreLocatorActivity activity;

    public LocationPermissionListener(StoreLocatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            activity.locationHelper = new LocationHelper(activity);
            activity.locationHelper.start();
        }
        // Runs whether or not permissions were granted, so the list still loads from whatever
        // position getCurrentLatLng returns without a location fix.
        load();
    }

    public final void load() {
        // The position is read once, right after the helper starts, and the query uses the value
        // known at that moment.
        LatLng at = activity.getCurrentLatLng();
        activity.showLoading();
        ApiClient.Companion.getInstance().service.getStores(activity.getLang(), at.latitude, at.longitude)
                .enqueue(new Callback<StoreData>() {
                    @Override
                    public void onResponse(Call<StoreData> call, Response<StoreData> response) {
                        activity.hideLoading();
                        StoreData body = response.body();
                        // A missing body or store list becomes an empty list, so filter always
                        // sees a non-null list. An error status also takes this path, because its
                        // body is null.
                        activity.stores = body != null && body.stores != null ? body.stores : new ArrayList<>();
                        SearchTextWatcher.filter(activity);
                    }

                    @Override
                    public void onFailure(Call<StoreData> call, Throwable t) {
                        // On a network failure, the previous stores stay in place and only the
                        // loading state is cleared.
                        Logger.error(t);
                        activity.hideLoading();
                    }
                });
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Continuing without showing an explanation lets the system permission dialog appear at
        // once.
        token.continuePermissionRequest();
    }
}
