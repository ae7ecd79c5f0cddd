/*
 * Handles the two-argument result callback (a result code plus a data intent) for the slip camera
 * screen, with three possible outcomes: a cancel toast, a toast with the picker's error text, or a
 * slip upload. On success it writes the chosen path into the activity's imagePath field and then
 * calls uploadSlip. uploadSlip later reads that same field when it builds the intent for the
 * confirm screen, so the write must come before the upload.
 */
package com.pelledex.bevfood;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.github.dhaval2404.imagepicker.ImagePicker;

import d8.LuckyDrawCampaign;
import d8.LuckyDrawPrize;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

/**
 * Handles a result that carries "extra.file_path". RESULT_OK uploads that file, RESULT_ERROR shows the
 * "extra.error" text, and any other code shows "Task Cancelled".
 */
public final class ActivityResultHandler extends Lambda<Unit> implements Function2<Integer, Intent, Unit> {
    public final LuckyDrawSlipCameraActivity activity;

    public ActivityResultHandler(LuckyDrawSlipCameraActivity luckyDrawSlipCameraActivity) {
        // Arity 2 matches the two parameters that invoke takes.
        super(2);
        this.activity = luckyDrawSlipCameraActivity;
    }

    @Override // Function2
    public Unit invoke(Integer num, Intent intent) {
        int intValue = num.intValue();
        Intent data = intent;
        String result = null;
        LuckyDrawSlipCameraActivity activity = this.activity;
        if (intValue != Activity.RESULT_OK) {
            if (intValue != ImagePicker.RESULT_ERROR) {
                Toast.makeText(activity, "Task Cancelled", Toast.LENGTH_SHORT).show();
            } else {
                if (data != null) {
                    result = data.getStringExtra("extra.error");
                }
                // A missing data intent or a missing "extra.error" extra both fall back to the
                // fixed "Unknown Error!" text.
                Toast.makeText(activity, result == null ? "Unknown Error!" : result, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (data != null) {
                result = data.getStringExtra("extra.file_path");
            }
            // The path is stored even when it is null, so an OK result without a path clears any
            // earlier image path and skips the upload.
            activity.imagePath = result;
            if (result != null) {
                LuckyDrawCampaign luckyDraw = activity.luckyDraw;
                String prizeId = "";
                String luckyDrawId;
                // A missing campaign or a null id becomes "", so uploadSlip always receives
                // non-null form values; the prize id below follows the same rule.
                if (luckyDraw == null || (luckyDrawId = luckyDraw.getId()) == null) {
                    luckyDrawId = "";
                }
                LuckyDrawPrize luckyDrawPrize = activity.prize;
                if (luckyDrawPrize != null) {
                    String id = luckyDrawPrize.getId();
                    if (id != null) {
                        prizeId = id;
                    }
                }
                activity.uploadSlip(luckyDrawId, prizeId, result);
            }
        }
        return Unit.INSTANCE;
    }
}
