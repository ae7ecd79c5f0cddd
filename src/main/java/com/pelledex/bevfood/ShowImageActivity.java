/*
 * Loads the url intent extra into the image view through g5_2.G, with R.mipmap.user_picture as the
 * resource argument, and attaches a ClickListener with code 19 to the close view.
 */
package com.pelledex.bevfood;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.internal.measurement.g5_2;

import java.util.LinkedHashMap;
import java.util.Map;

import r7.BaseActivity;
import r7.ClickListener;

public final class ShowImageActivity extends BaseActivity {
   public static final int REQUEST_CODE = 0;
   public final LinkedHashMap viewCache = new LinkedHashMap();

   /**
    * Looks each id up once and reuses the view; null results are not cached and are tried again.
    */
   public final View findCachedView(int id) {
      Map cache = this.viewCache;
      View view;
      if (cache.get(id) == null) {
         View found = this.findViewById(id);
         if (found != null) {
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
      this.setContentView(R.layout.activity_showimage);
      ImageView image = (ImageView)this.findCachedView(R.id.image);
      Intent intent = this.getIntent();
      // getIntent() is used without a null check; a missing extras bundle or url extra leaves url
      // as an empty string.
      Bundle extras = intent.getExtras();
      String url = extras != null ? extras.getString("url") : null;
      if (url == null) {
         url = "";
      }

      g5_2.G(image, url, R.mipmap.user_picture);
      ((ImageView)this.findCachedView(R.id.close)).setOnClickListener(new ClickListener(19, this));
   }
}
