/*
 * Shows one store's details from the parcelable data extra. Name, address, hours, phone, distance
 * and message go into text views, and the logo and cover URLs go to g5_2.H and g5_2.G with a
 * placeholder resource. The store sits in a Ref.ObjectRef that is also handed to the reservation
 * and Google Map click listeners, so all three share one reference. Most fields tolerate a missing
 * store, but the message-visibility flag and the reservable check need one.
 */
package com.pelledex.bevfood;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.internal.measurement.g5_2;

import models.StoreData;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.LinkedHashMap;
import java.util.Map;

import ui.BackClickListener;
import r7.BaseActivity;
import ui.GoogleMapClickListener;
import ui.ReservationClickListener;

public final class StoreLocatorDetailActivity extends BaseActivity {
   public static final int REQUEST_CODE = 0;
   public final LinkedHashMap viewCache = new LinkedHashMap();

   /**
    * Lazy view cache; null lookups are not stored and are tried again.
    */
   public final View findCachedView(int id) {
      Map cache = this.viewCache;
      View view;
      if(cache.get(id) == null) {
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
      this.setContentView(R.layout.activity_store_locator_detail);
      ((ImageView)this.findCachedView(R.id.button_back)).setOnClickListener(new BackClickListener(this, 11));
      Bundle extras = this.getIntent().getExtras();
      Ref.ObjectRef storeRef = new Ref.ObjectRef();
      Boolean messageVisible = null;
      // storeRef holds null when there are no extras or no data entry.
      storeRef.element = extras != null ? (StoreData.Store)extras.getParcelable("data") : null;
      StoreData.Store shop = (StoreData.Store)storeRef.element;
      ((TextView)this.findCachedView(R.id.tvShopName)).setText(shop != null ? shop.getName() : null);
      shop = (StoreData.Store)storeRef.element;
      ((TextView)this.findCachedView(R.id.tvShopLocation)).setText(shop != null ? shop.getAddress() : null);
      shop = (StoreData.Store)storeRef.element;
      ((TextView)this.findCachedView(R.id.tvTimeDetail)).setText(shop != null ? shop.getOpeningHours() : null);
      shop = (StoreData.Store)storeRef.element;
      String addressLine1 = shop != null ? shop.getAddressLine1() : null;
      shop = (StoreData.Store)storeRef.element;
      ((TextView)this.findCachedView(R.id.tvLocationDetail)).setText(addressLine1 + ' ' + (shop != null ? shop.getAddressLine2() : null));
      shop = (StoreData.Store)storeRef.element;
      ((TextView)this.findCachedView(R.id.tvCallDetail)).setText(shop != null ? shop.getPhone() : null);
      shop = (StoreData.Store)storeRef.element;
      ((TextView)this.findCachedView(R.id.tvDistance)).setText(shop != null ? shop.getDistance() : null);
      shop = (StoreData.Store)storeRef.element;
      // Visibility 8 is View.GONE and 0 is View.VISIBLE; this choice based on the message text is
      // overridden later by the isMessageVisible flag.
      if(TextUtils.isEmpty(shop != null ? shop.getMessage() : null)) {
         ((TextView)this.findCachedView(R.id.tvMessage)).setVisibility(8);
      } else {
         ((TextView)this.findCachedView(R.id.tvMessage)).setVisibility(0);
      }

      shop = (StoreData.Store)storeRef.element;
      ((TextView)this.findCachedView(R.id.tvMessage)).setText(shop != null ? shop.getMessage() : null);
      ImageView shopLogo = (ImageView)this.findCachedView(R.id.ivShopLogo);
      shop = (StoreData.Store)storeRef.element;
      g5_2.H(shopLogo, shop != null ? shop.getLogoUrl() : null, R.mipmap.image_placeholder);
      ImageView shopCover = (ImageView)this.findCachedView(R.id.ivShopCover);
      shop = (StoreData.Store)storeRef.element;
      g5_2.G(shopCover, shop != null ? shop.getCoverUrl() : null, R.mipmap.image_placeholder);
      shop = (StoreData.Store)storeRef.element;
      if(shop != null) {
         messageVisible = shop.isMessageVisible();
      }
      // checkNotNull throws when there is no store or isMessageVisible returns null, so setup
      // needs the data extra to get past this point.
      Intrinsics.checkNotNull(messageVisible);
      // This replaces the visibility set from the message text above; for example, a non-empty
      // message with the flag false ends up hidden.
      if(messageVisible.booleanValue()) {
         ((TextView)this.findCachedView(R.id.tvMessage)).setVisibility(0);
      } else {
         ((TextView)this.findCachedView(R.id.tvMessage)).setVisibility(8);
      }

      // The reservation button shows only for reservable stores; the store is used here without a
      // null check.
      if(((StoreData.Store)storeRef.element).isReservable()) {
         ((Button)this.findCachedView(R.id.btnReservation)).setVisibility(0);
      } else {
         ((Button)this.findCachedView(R.id.btnReservation)).setVisibility(8);
      }

      ((Button)this.findCachedView(R.id.btnReservation)).setOnClickListener(new ReservationClickListener(3, this, storeRef));
      ((LinearLayout)this.findCachedView(R.id.btnGoogleMap)).setOnClickListener(new GoogleMapClickListener(3, this, storeRef));
   }

}
