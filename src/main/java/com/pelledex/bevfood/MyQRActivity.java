/*
 * Shows the member's barcode, QR code and card image, and runs a 30-minute countdown for as long
 * as the screen lives. onCreate starts the timer and reads the qrcode and barcode extras into
 * mQRCode and mBarCode. It then draws both codes through loadCodeImages, wires three image taps,
 * and loads the card image from the SavedCards.Card stored in PreferenceStore. onDestroy cancels
 * the timer.
 */
package com.pelledex.bevfood;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.internal.measurement.g5_2;

import d8.SavedCards;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

import ja.Logger;

import r7.BaseActivity;
import r7.ClickListener;
import ui.ImageClickListener;
import ui.QrCountDownTimer;

import j8.PreferenceStore;

import y7.Strings;

public final class MyQRActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public final LinkedHashMap viewCache = new LinkedHashMap();
    /**
     * loadCodeImages needs both code fields to be set. onCreate sets them only when the intent has
     * extras, and turns a missing key into an empty string.
     */
    public String mQRCode;
    public String mBarCode;
    /**
     * Countdown length in minutes: 30 becomes 30 * 60000 = 1,800,000 ms when the timer is created.
     */
    public final int timeoutMinutes = 30;
    public QrCountDownTimer qrTimer;

    public final View findCachedViewById(int i) {
        LinkedHashMap linkedHashMap = this.viewCache;
        Object obj = linkedHashMap.get(Integer.valueOf(i));
        if (obj == null) {
            View findViewById = findViewById(i);
            if (findViewById != null) {
                linkedHashMap.put(Integer.valueOf(i), findViewById);
                obj = findViewById;
            } else {
                obj = null;
            }
        }
        return (View) obj;
    }

    /**
     * The barcode goes into the large image and the QR code into the small one, each passed to
     * g5_2.G with the launcher icon resource. The barcode is handled first, so an unset mQRCode
     * throws UninitializedPropertyAccessException only after the barcode image has already been
     * set.
     */
    public final void loadCodeImages() {
        ImageView imageView = (ImageView) findCachedViewById(R.id.image_barcode_larg);
        Intrinsics.checkNotNullExpressionValue(imageView, "image_barcode_larg");
        String str = this.mBarCode;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBarCode");
            throw null;
        }
        g5_2.G(imageView, str, R.mipmap.ic_launcher);
        ImageView imageView2 = (ImageView) findCachedViewById(R.id.image_qr_small);
        Intrinsics.checkNotNullExpressionValue(imageView2, "image_qr_small");
        String str2 = this.mQRCode;
        if (str2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mQRCode");
            throw null;
        }
        g5_2.G(imageView2, str2, R.mipmap.ic_launcher);
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_qr);
        int minutes = this.timeoutMinutes;
        String str = "timeOut: " + minutes;
        Logger.log(str);
        // If a timer is already held, it is cancelled before being replaced, so this activity
        // keeps at most one countdown.
        QrCountDownTimer qrCountDownTimer = this.qrTimer;
        if (qrCountDownTimer != null) {
            qrCountDownTimer.cancel();
        }
        // Multiplying by a long literal does the arithmetic in long, which the timer's millisecond
        // length takes.
        QrCountDownTimer qrCountDownTimer2 = new QrCountDownTimer(this, minutes * 60000L);
        this.qrTimer = qrCountDownTimer2;
        qrCountDownTimer2.start();
        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            this.mQRCode = extras != null ? extras.getString("qrcode") : null;
            if (this.mQRCode == null) {
                this.mQRCode = "";
            }
            Bundle extras2 = getIntent().getExtras();
            this.mBarCode = extras2 != null ? extras2.getString("barcode") : null;
            String str2 = this.mBarCode;
            if (str2 == null) {
                str2 = "";
            }
            this.mBarCode = str2;
        }
        loadCodeImages();
        ((ImageView) findCachedViewById(R.id.image_barcode_larg)).setOnClickListener(new ImageClickListener(this, 0));
        ((ImageView) findCachedViewById(R.id.image_qr_small)).setOnClickListener(new ClickListener(12, this));
        ((ImageView) findCachedViewById(R.id.button_back)).setOnClickListener(new ImageClickListener(this, 1));
        // The stored value is looked up under the key Strings.get returns for KEY_MEMBER_CARD and
        // cast to SavedCards.Card. Its image URL goes to ivCard along with the bg_card resource.
        SavedCards.Card details = (SavedCards.Card) PreferenceStore.get(Strings.get("KEY_MEMBER_CARD"));
        ImageView imageView = (ImageView) findCachedViewById(R.id.ivCard);
        Intrinsics.checkNotNullExpressionValue(imageView, "ivCard");
        g5_2.G(imageView, details.getImageUrl(), R.drawable.bg_card);
    }

    // The countdown ends with the screen.
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.qrTimer != null) {
            this.qrTimer.cancel();
        }
    }
}
