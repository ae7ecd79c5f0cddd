package ui;

import com.google.android.gms.maps.model.LatLng;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.pelledex.bevfood.StoreLocatorActivity;

import java.util.ArrayList;

import ja.Logger;

import location.LocationHelper;

import models.StoreData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import t7.ApiClient;

/** After the location request: with permission, follows the location; either way loads the stores near it. */
public final class LocationPermissionListener implements PermissionListener {
    public final StoreLocatorActivity activity;

    public LocationPermissionListener(StoreLocatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPermissionGranted(PermissionGrantedResponse response) {
        activity.locationHelper = new LocationHelper(activity);
        activity.locationHelper.start();
        load();
    }

    @Override
    public final void onPermissionDenied(PermissionDeniedResponse response) {
        load();
    }

    public final void load() {
        LatLng at = activity.getCurrentLatLng();
        activity.showLoading();
        ApiClient.Companion.getInstance().service.getStores(activity.getLang(), at.latitude, at.longitude)
                .enqueue(new Callback<StoreData>() {
                    @Override
                    public void onResponse(Call<StoreData> call, Response<StoreData> response) {
                        activity.hideLoading();
                        StoreData body = response.body();
                        activity.stores = body != null && body.stores != null ? body.stores : new ArrayList<>();
                        SearchTextWatcher.filter(activity);
                    }

                    @Override
                    public void onFailure(Call<StoreData> call, Throwable t) {
                        Logger.error(t);
                        activity.hideLoading();
                    }
                });
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        token.continuePermissionRequest();
    }
}
