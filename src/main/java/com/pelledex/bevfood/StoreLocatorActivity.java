/*
 * Runs a store list screen. onCreate asks for fine and coarse location permission through Dexter
 * and wires up a search field, an optional map button and a RecyclerView backed by StoreAdapter.
 * Tapping a store opens StoreLocatorDetailActivity with that store under the data extra.
 * getCurrentLatLng reports the helper's last known position, or fixed fallback coordinates when
 * permission or the helper is missing. The lifecycle methods share locationHelper and
 * countDownTimer: onResume starts the helper, onPause removes its location updates, and onDestroy
 * cancels the timer.
 */
package com.pelledex.bevfood;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.karumi.dexter.Dexter;

import adapters.StoreAdapter;

import location.LocationHelper;
import location.LocationUpdateListener;

import models.StoreData;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import ui.BackClickListener;
import r7.BaseActivity;
import r7.ClickListener;
import ui.LocationPermissionListener;
import ui.RecyclerTouchListener;
import ui.SearchTextWatcher;

public final class StoreLocatorActivity extends BaseActivity {
   public static final int REQUEST_CODE = 0;
   public ArrayList<StoreData.Store> stores = new ArrayList<>();
   public String searchQuery = "";
   public StoreAdapter adapter;
   /**
    * May be null; each use below checks for that first.
    */
   public LocationHelper locationHelper;
   /**
    * Assigned in onCreate; onDestroy throws if it was never set.
    */
   public CountDownTimer countDownTimer;
   public final LinkedHashMap viewCache = new LinkedHashMap();


   /**
    * Throws if called before onCreate assigns the adapter.
    */
   public final StoreAdapter getAdapter() {
      StoreAdapter current;
      if(this.adapter != null) {
         current = this.adapter;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("adapter");
         throw null;
      }

      return current;
   }

   public final LatLng getCurrentLatLng() {
      double lat = 0.0D;
      double lng = 0.0D;

      // checkSelfPermission returns 0 for a granted permission, so both permissions must be
      // granted or the fixed fallback is returned.
      if(ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0 || ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
         return new LatLng(13.753283D, 100.494068D);
      }

      LatLng current;
      // With a helper but no last location, lat and lng stay 0.0 and the result is (0.0, 0.0), not
      // the fallback; the fallback is used only when the helper itself is null.
      if(this.locationHelper != null) {
         LocationHelper helper = this.locationHelper;
         Location location = helper.lastLocation;
         if(location != null) {
            lat = location.getLatitude();
         }
         helper = this.locationHelper;
         Intrinsics.checkNotNull(helper);
         Location lastLocation = helper.lastLocation;
         if(lastLocation != null) {
            lng = lastLocation.getLongitude();
         }

         current = new LatLng(lat, lng);
      } else {
         current = new LatLng(13.753283D, 100.494068D);
      }

      double latitude = current.latitude;
      double longitude = current.longitude;
      return new LatLng(latitude, longitude);
   }

   /**
    * Same lazy view cache as the other screens; null lookups are not stored and are tried again.
    */
   public final View findCachedView(int id) {
      Map cache = this.viewCache;
      View view;
      if(this.viewCache.get(id) == null) {
         View found = this.findViewById(id);
         if(found != null) {
            cache.put(id, found);
         }
         view = found;
      } else {
         view = (View)cache.get(id);
      }

      return view;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_store_locator);
      // LocationPermissionListener receives the permission outcome; the request is issued before
      // the views are wired.
      Dexter.withActivity(this).withPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION").withListener(new LocationPermissionListener(this)).check();
      ((ImageView)this.findCachedView(R.id.button_back)).setOnClickListener(new BackClickListener(this, 10));
      View mapButton = (LinearLayout)this.findCachedView(R.id.btnMap);
      // btnMap may be absent from the layout, so its listener is attached only when the view is
      // found.
      if(mapButton != null) {
         mapButton.setOnClickListener(new ClickListener(20, this));
      }

      // Created here so onDestroy has a timer to cancel.
      this.countDownTimer = new CountdownTimer();
      ((EditText)this.findCachedView(R.id.edtSearch)).addTextChangedListener(new SearchTextWatcher(this));
      RecyclerView recyclerView = (RecyclerView)this.findCachedView(R.id.recyclerView);
      // The adapter must be assigned before the getAdapter call on the next line, which throws
      // otherwise.
      this.adapter = new StoreAdapter(this);
      StoreAdapter storeAdapter = this.getAdapter();
      recyclerView.setHasFixedSize(false);
      Context context = recyclerView.getContext();
      recyclerView.setLayoutManager(new LinearLayoutManager(context));
      recyclerView.setAdapter(storeAdapter);
      recyclerView.setOnTouchListener(new RecyclerTouchListener(this));
      // Tapping a store puts it in a bundle as a parcelable under data, the key
      // StoreLocatorDetailActivity reads.
      this.getAdapter().listener = new StoreAdapter.OnStoreClickListener() {
         @Override
         public final void onStoreClick(StoreData.Store store) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", store);
            Context activity = StoreLocatorActivity.this;
            activity.startActivity(new Intent(activity, StoreLocatorDetailActivity.class).putExtras(bundle));
         }
      };
   }

   @Override
   public final void onResume() {
      super.onResume();
      LocationHelper helper = this.locationHelper;
      if(helper != null) {
         // Restarts location tracking each time the screen resumes.
         helper.start();
      }

   }

   @Override
   public final void onPause() {
      LocationHelper helper = this.locationHelper;
      if(helper != null) {
         // Updates are removed only while a listener is registered, and the listener is then
         // cleared, so a second pause skips the removal.
         LocationUpdateListener listener = helper.listener;
         if(listener != null) {
            helper.locationManager.removeUpdates(listener);
            helper.listener = null;
         }
      }

      super.onPause();
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      // Throws if onCreate never created the timer; otherwise cancels it so it cannot fire after
      // the activity is destroyed.
      CountDownTimer timer = this.countDownTimer;
      if(timer == null) {
         Intrinsics.throwUninitializedPropertyAccessException("cd");
         throw null;
      } else {
         timer.cancel();
      }
   }
}
