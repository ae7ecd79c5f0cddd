/*
 * Shows one coupon passed in as JSON under the "data" intent extra, and lets the user reveal its
 * redeem code. onCreate decodes the coupon into the shared coupon field, fills the labels, picks
 * header colours from category and colour code, and hides or shows sections by the "mode" extra.
 * showCode runs later through the CouponDetailView interface. It swaps in the code section, loads
 * barcode and QR images from the coupon's URLs, and starts a CouponTimer that onDestroy cancels.
 * All view access goes through findViewCached, which memoises lookups by id.
 */
package com.pelledex.bevfood;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.internal.measurement.g5_2;
import com.google.gson.Gson;

import d8.CouponModel.Coupon;
import d8.CouponModel.TypeInfo;

import f8.CouponHelper;

import kotlin.jvm.internal.Intrinsics;

import ja.Logger;

import java.util.LinkedHashMap;

import k3.SwipeHandler;

import i8.SwipeButton;

import r7.BaseActivity;
import r7.CouponClickListener;
import r7.CouponTapListener;
import r7.CouponTimer;

import w7.CouponDetailView;

import x7.CountdownHolder;

public final class CouponDetailActivity extends BaseActivity implements CouponDetailView {
    public static final int DEFAULT_STATE = 0;
    /**
     * Minutes handed to the countdown in showCode, which multiplies by 60000. With 60 the timer
     * receives 60000 × 60 = 3,600,000.
     */
    public final int timeOutMinutes = 60;
    /**
     * Null until showCode first runs, so showCode and onDestroy both check for null before
     * cancelling.
     */
    public CouponTimer timer;
    public CountdownHolder countdownHolder;
    /**
     * Maps a view id, boxed to Integer, to the View found for it. Only findViewCached fills it,
     * and it never stores a null result.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap();

    public CouponHelper helper;
    /**
     * Stays null when there are no extras or no parsable "data", so every getter below is guarded
     * and the labels then get null text.
     */
    public Coupon coupon = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_detail);
        // Enter animation: the new screen slides up while the one beneath stays put. finish and
        // onBackPressed play the reverse with slide_down.
        overridePendingTransition(R.anim.slide_up, R.anim.no_change);
        
        helper = new CouponHelper(this);

        ((ImageView) findViewCached(R.id.close)).setOnClickListener(new CouponClickListener(this, DEFAULT_STATE));

        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
            	String mode = extras.getString("mode");

                Gson gson = new Gson();
                // Gson returns null for a null JSON string, so a missing "data" extra leaves
                // coupon null rather than throwing.
                coupon = gson.fromJson(extras.getString("data"), Coupon.class);

                // In "history" mode the term and code sections are hidden and only the used
                // section is shown. Any other mode, including null, keeps the layout's default
                // visibility.
                if (Intrinsics.areEqual(mode, "history")) {
                    ((LinearLayout) findViewCached(R.id.layout_term)).setVisibility(View.GONE);
                    ((LinearLayout) findViewCached(R.id.layout_code)).setVisibility(View.GONE);
                    ((LinearLayout) findViewCached(R.id.layout_used)).setVisibility(View.VISIBLE);
                }

                ((TextView) findViewCached(R.id.tvStatus)).setText(coupon != null ? coupon.getStatus() : null);
                ((TextView) findViewCached(R.id.discount_detail)).setText(coupon != null ? coupon.getDiscountDetail() : null);
                ((TextView) findViewCached(R.id.text_coupon_no)).setText(coupon != null ? coupon.getCouponNo() : null);
                ((TextView) findViewCached(R.id.tvReceiptNo)).setText(coupon != null ? coupon.getReceiptNo() : null);
                ((TextView) findViewCached(R.id.tvShopName)).setText(coupon != null ? coupon.getShopName() : null);
                ((TextView) findViewCached(R.id.tvCouponSerialNo)).setText(coupon != null ? coupon.getSerialNo() : null);

                // A null or empty receipt date shows "-" instead of a blank field.
                if (!TextUtils.isEmpty(coupon != null ? coupon.getReceiptDate() : null)) {
                    ((TextView) findViewCached(R.id.tvReceiptDate)).setText(coupon != null ? coupon.getReceiptDate() : null);
                } else {
                    ((TextView) findViewCached(R.id.tvReceiptDate)).setText("-");
                }

                // Header colours depend on the coupon category and colour code
                if (Intrinsics.areEqual(coupon != null ? coupon.getCategory() : null, "0")) {
                    // Category "0" takes green for colour code "0" and yellow for "1"; any other
                    // code keeps the layout colours. Category "1" is always pink whatever its
                    // colour code. Other categories change no colours.
                    TypeInfo categoryType = coupon != null ? coupon.getTypeInfo() : null;
                    ((TextView) findViewCached(R.id.type)).setText(categoryType != null ? categoryType.getName() : null);
                    if (Intrinsics.areEqual(coupon != null ? coupon.getColorCode() : null, "0")) {
                        ((LinearLayout) findViewCached(R.id.layout_header)).setBackgroundResource(R.drawable.top_rounded_corner_green_bg);
                        ((TextView) findViewCached(R.id.type)).setTextColor(getResources().getColor(R.color.green_bg));
                        ((TextView) findViewCached(R.id.line)).setBackgroundColor(getResources().getColor(R.color.green_bg));
                        ((TextView) findViewCached(R.id.discount_detail)).setTextColor(getResources().getColor(R.color.green_bg));
                    } else if (Intrinsics.areEqual(coupon != null ? coupon.getColorCode() : null, "1")) {
                        ((LinearLayout) findViewCached(R.id.layout_header)).setBackgroundResource(R.drawable.top_rounded_corner_yellow_bg);
                        ((TextView) findViewCached(R.id.type)).setTextColor(getResources().getColor(R.color.yellow_bg));
                        ((TextView) findViewCached(R.id.line)).setBackgroundColor(getResources().getColor(R.color.yellow_bg));
                        ((TextView) findViewCached(R.id.discount_detail)).setTextColor(getResources().getColor(R.color.yellow_bg));
                    }
                } else if (Intrinsics.areEqual(coupon != null ? coupon.getCategory() : null, "1")) {
                    ((LinearLayout) findViewCached(R.id.layout_header)).setBackgroundResource(R.drawable.top_rounded_corner_pink_bg);
                    ((TextView) findViewCached(R.id.type)).setTextColor(getResources().getColor(R.color.pink_bg));
                    ((TextView) findViewCached(R.id.line)).setBackgroundColor(getResources().getColor(R.color.pink_bg));
                    ((TextView) findViewCached(R.id.discount_detail)).setTextColor(getResources().getColor(R.color.pink_bg));
                }

                // Runs for every category after the colour block. The type label ends as the type
                // name, and discount_detail is replaced by the type description, overwriting the
                // getDiscountDetail text set earlier; only the colours from the block stay.
                TypeInfo typeInfo = coupon != null ? coupon.getTypeInfo() : null;
                ((TextView) findViewCached(R.id.type)).setText(typeInfo != null ? typeInfo.getName() : null);
                TypeInfo detailInfo = coupon != null ? coupon.getTypeInfo() : null;
                ((TextView) findViewCached(R.id.discount_detail)).setText(detailInfo != null ? detailInfo.getDescription() : null);
                ((TextView) findViewCached(R.id.text_title)).setText(coupon != null ? coupon.getTitle() : null);

                String locale = CoreApplication.LocaleHelper.getSavedLanguage(this);
                // A null expiry becomes "" so the formatting calls below always get a non-null
                // string.
                String expiryDate = coupon != null ? coupon.getExpiry() : null;
                if (expiryDate == null) {
                    expiryDate = "";
                }
                // The saved language, the raw expiry and the input pattern go to g5_2.m. Its
                // result, the language again and the output pattern "dd MMM yyyy" go to g5_2.u,
                // whose text is displayed.
                String expiry = g5_2.u(g5_2.m(locale, expiryDate, new String[]{"yyyy-MM-dd'T'HH:mm:ss'.'SSS'Z'"}), CoreApplication.LocaleHelper.getSavedLanguage(this), "dd MMM yyyy");
                ((TextView) findViewCached(R.id.text_exp)).setText(expiry);
                ((TextView) findViewCached(R.id.text_term_desc)).setText(coupon != null ? coupon.getTerms() : null);
            }
        }

        ((ImageView) findViewCached(R.id.image_barcode)).setOnClickListener(new CouponTapListener(this, DEFAULT_STATE));

        ((ImageView) findViewCached(R.id.image_qr)).setOnClickListener(new CouponClickListener(this, 1));
        ((LinearLayout) findViewCached(R.id.mock_recipe)).setOnClickListener(new CouponTapListener(this, 1));
        ((TextView) findViewCached(R.id.done)).setOnClickListener(new CouponClickListener(this, 2));

        // Called after all listeners are set; it rebuilds the swipe control inside
        // swipe_btn_layout.
        setupSwipeButton();
    }

    @Override
    public final void showCode() {
        // Hides loading first, so the indicator clears before the images start loading.
        hideLoading();

        ((LinearLayout) findViewCached(R.id.layout_term)).setVisibility(View.GONE);
        ((LinearLayout) findViewCached(R.id.layout_code)).setVisibility(View.VISIBLE);
        ((LinearLayout) findViewCached(R.id.layout_used)).setVisibility(View.GONE);

        ImageView barcodeImage = (ImageView) findViewCached(R.id.image_barcode);
        // The barcode and the QR image are each passed their coupon URL (null when coupon is null)
        // together with R.mipmap.layer_105.
        g5_2.G(barcodeImage, coupon != null ? coupon.getBarcodeUrl() : null, R.mipmap.layer_105);

        ImageView qrImage = (ImageView) findViewCached(R.id.image_qr);
        g5_2.G(qrImage, coupon != null ? coupon.getQrUrl() : null, R.mipmap.layer_105);

        int timeOut = timeOutMinutes;
        Logger.log("timeOut: " + timeOut + " minutes");
        if (timer != null) {
            timer.cancel();
        }
        // Any countdown from an earlier showCode is cancelled first, so only the newest timer is
        // held and started.
        timer = new CouponTimer(this, 60000L * timeOut);
        timer.start();
    }

    @Override
    public final void showMessage(String str) {
        hideLoading();
        // Hides loading before the toast, so an error reply never leaves the indicator spinning.
        Toast.makeText(this, str, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // The exit animation is set after super, matching finish, so the back gesture also slides
        // down.
        overridePendingTransition(R.anim.no_change, R.anim.slide_down);
    }

    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(R.anim.no_change, R.anim.slide_down);
    }

    // The countdown ends with the screen.
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Returns the cached view if present; otherwise calls findViewById and caches only a non-null
     * result, so a missing id is looked up again on each call.
     */
    public final View findViewCached(int i) {
        LinkedHashMap linkedHashMap = viewCache;
        View view = (View) linkedHashMap.get(i);
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        if (findViewById != null) {
            linkedHashMap.put(i, findViewById);
        }
        return findViewById;
    }

    /**
     * Existing children are removed first, so repeated calls leave exactly one SwipeButton in the
     * frame.
     */
    public final void setupSwipeButton() {
        ((FrameLayout) findViewCached(R.id.swipe_btn_layout)).removeAllViews();

        SwipeButton btn = new SwipeButton(this);
        btn.setSwipeListener(new SwipeHandler(9, this));
        ((FrameLayout) findViewCached(R.id.swipe_btn_layout)).addView(btn);
    }
}
