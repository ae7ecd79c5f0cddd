/*
 * Opens a camera scanner and returns the first decoded code to the calling screen, tagged with a
 * row index. onCreate asks for the camera permission with request code 1001 when it is missing. It
 * builds the QrScannerView either right away or in onRequestPermissionsResult once the permission
 * is granted, and a denial closes the screen. onResume and onPause start and stop the camera only
 * after scanner exists. handleResult puts the text and row index into a RESULT_OK intent and
 * finishes. Both finish and back use the slide-down exit animation that pairs with the slide-up
 * entrance.
 */
package com.pelledex.bevfood;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.LinkedHashMap;

import k3.DelayedAction;

import q9.QrScannerView;

import r7.CloseClickListener;
import r7.BaseActivity;

public final class LuckyDrawCodeScannerActivity extends BaseActivity implements QrScannerView.ResultHandler {

    public static final int DEFAULT_INT = 0;

    public final LinkedHashMap viewCache = new LinkedHashMap();

    public final View getCachedView(int id) {

        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_draw_code_scanner);
        // The new screen slides up while the screen below stays still.
        overridePendingTransition(R.anim.slide_up, R.anim.no_change);

        if(getIntent().hasExtra("PARAM_INDEX")) {
            // Without PARAM_INDEX, rowIndex stays null and handleResult falls back to 1.
            rowIndex = getIntent().getIntExtra("PARAM_INDEX", 1);
        }

        ((ImageView) (getCachedView(R.id.close))).setOnClickListener(new CloseClickListener(this, 5));

        // Without the camera permission it is asked for, also after an earlier denial; the scanner
        // is made once it is granted.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, 1001);
        } else {
            // Permission is already held here, so the scanner exists before onResume starts its
            // camera. DelayedAction is posted to the main thread's Handler and so runs after
            // onCreate returns.
            scanner = new QrScannerView(this);
            scanner.setAutoFocus(true);

            (new Handler()).post(new DelayedAction(2, this));
        }

    }

    @Override
    public final void onResume() {
        super.onResume();

        // scanner is null while the permission request is pending, so the camera start is skipped
        // until a scanner has been built.
        if (scanner != null) {
            scanner.setResultHandler(this);
            scanner.startCamera();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (scanner != null) {
            scanner.stopCamera();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1001) {
            // An empty grantResults array, which Android delivers when the request is interrupted,
            // is treated like a denial and closes the screen.
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                scanner = new QrScannerView(this);
                scanner.setAutoFocus(true);

                (new Handler()).post(new DelayedAction(2, this));
            } else {
                finish();
            }
        }
    }

    @Override
    public final void handleResult(Result rawResult) {

        // rawResult may be null. The text and the format name are each logged, possibly as null,
        // before the result is built.
        String slipCode = rawResult != null
                ? rawResult.getText()
                : null;
        ja.Logger.log(slipCode);
        BarcodeFormat format = rawResult != null
                ? rawResult.getBarcodeFormat()
                : null;
        String formatName = (format != null)
                ? format.name()
                : null;
        ja.Logger.log(formatName);

        Intent intent = new Intent();
        // A missing text becomes "", so the caller always receives a String under slip_code.
        intent.putExtra("slip_code", rawResult != null && rawResult.getText() != null
                ? rawResult.getText()
                : "");
        // rowIndex is a boxed Integer, so null can be tested here. For example, no PARAM_INDEX
        // gives row_index 1.
        intent.putExtra("row_index", rowIndex != null
                ? rowIndex
                : 1);

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public final void finish() {
        super.finish();
        // The exit animation is set after super.finish(), so closing the screen slides it down.
        // onBackPressed repeats this for the back key.
        overridePendingTransition(R.anim.no_change, R.anim.slide_down);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.no_change, R.anim.slide_down);
    }

    public QrScannerView scanner;

    public Integer rowIndex;
}
