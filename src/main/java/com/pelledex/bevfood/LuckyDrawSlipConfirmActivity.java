/*
 * Runs the slip confirmation screen. It restores the campaign, prize, image path, server image
 * name and option index from the intent, then shows the option title and the slip image. It wires
 * the view listeners, disables confirm, and shows the current date in Thai Buddhist Era form.
 * Finally it asks the server for slip details by image name, with ConfirmResultCallback handling
 * the reply. A single lazily created Calendar holds the chosen date, so picks made in onDateSet
 * and the date text always refer to the same object.
 */
package com.pelledex.bevfood;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.internal.measurement.g5_2;

import d8.LuckyDrawCampaign;
import d8.LuckyDrawPrize;
import d8.PrizeItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import ja.Logger;

import p7.DatePicker;

import r7.BaseActivity;
import r7.ConfirmResultCallback;
import r7.DateClickListener;
import r7.SlipClickListener;

import t7.ApiClient;
import t7.ApiCallback;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class LuckyDrawSlipConfirmActivity extends BaseActivity implements DatePicker.OnDateSetListener {
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    public String imagePath;
    public String imageName;
    public LuckyDrawCampaign luckyDraw;
    public LuckyDrawPrize prize;
    public int redeemOptionIndex;
    public final LinkedHashMap<Integer, View> viewCache = new LinkedHashMap<>();
    public final ArrayList<String> pendingNames = new ArrayList<>();
    /**
     * Built on the first call to getCalendar and then reused, so a date set in onDateSet stays
     * set; it starts at the current date and time.
     */
    public final Lazy calendarHolder = LazyKt.lazy(CalendarFactory.INSTANCE);

    @Override
    public final void onDateSet(int year, int month, int dayOfMonth) {
        Logger.log(dayOfMonth + "/" + (month + 1) + "/" + year);
        // The month goes to Calendar.set unchanged, so it is treated as zero-based; only the log
        // line above adds one.
        getCalendar().set(year, month, dayOfMonth);
        updateDateText(getCalendar());
    }

    public final View getCachedView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_draw_slip_confirm);
        if (getIntent().hasExtra("PARAM_LUCKY_DRAW")) {
            this.luckyDraw = (LuckyDrawCampaign) getIntent().getParcelableExtra("PARAM_LUCKY_DRAW");
        }
        if (getIntent().hasExtra("PARAM_PRIZE")) {
            this.prize = (LuckyDrawPrize) getIntent().getParcelableExtra("PARAM_PRIZE");
        }
        if (getIntent().hasExtra("PARAM_IMG_PATH")) {
            this.imagePath = getIntent().getStringExtra("PARAM_IMG_PATH");
        }
        if (getIntent().hasExtra("PARAM_IMG_NAME")) {
            this.imageName = getIntent().getStringExtra("PARAM_IMG_NAME");
        }
        this.redeemOptionIndex = getIntent().getIntExtra("PARAM_REDEEM_OPTION_INDEX", DEFAULT_INDEX);
        TextView tvTitle = (TextView) getCachedView(R.id.tvTitle);
        LuckyDrawPrize prize = this.prize;
        List<PrizeItem> options;
        PrizeItem option;
        String title;
        // The same fallback to "" as on the camera screen; the index must lie within the option
        // list.
        if (prize == null || (options = prize.getOptions()) == null || (option = options.get(redeemOptionIndex)) == null || (title = option.getTitle()) == null) {
            title = "";
        }
        tvTitle.setText(title);
        String imgPath = this.imagePath;
        if (imgPath != null) {
            ImageView ivSlip = (ImageView) getCachedView(R.id.ivSlip);
            g5_2.J(ivSlip, imgPath, null);
        }
        ((ImageView) getCachedView(R.id.button_back)).setOnClickListener(new SlipClickListener(this, 0));
        ((TextView) getCachedView(R.id.tvDate)).setOnClickListener(new DateClickListener(this, 0));
        ((TextView) getCachedView(R.id.tvSource)).setOnClickListener(new SlipClickListener(this, 1));
        ((FrameLayout) getCachedView(R.id.btEdit)).setOnClickListener(new DateClickListener(this, 1));
        ((FrameLayout) getCachedView(R.id.btConfirm)).setOnClickListener(new SlipClickListener(this, 2));
        // Confirm starts out disabled when the screen opens.
        setConfirmEnabled(false);
        updateDateText(getCalendar());
        String slipId = this.imageName;
        showLoading();
        ConfirmResultCallback callback = new ConfirmResultCallback(this);
        Lazy config = ApiClient.config;
        ApiClient apiClient = ApiClient.Companion.getInstance();
        String authorization = ApiClient.bearer();
        // imageName, the name the server returned from the upload, is the key for the lookup; it
        // is null if the extra was absent.
        apiClient.service.getSlipInfo(slipId, authorization).enqueue(new ApiCallback(callback));
    }

    public final void setConfirmEnabled(boolean selected) {
        ((FrameLayout) getCachedView(R.id.btConfirm)).setEnabled(selected);
        ((TextView) getCachedView(R.id.tvConfirm)).setTextColor(Color.parseColor(selected ? "#FFFFFFFF" : "#80FFFFFF"));
    }

    public final Calendar getCalendar() {
        Object value = calendarHolder.getValue();
        return (Calendar) value;
    }

    public final void updateDateText(Calendar calendar) {
        TextView tvDate = (TextView) getCachedView(R.id.tvDate);
        // Thai Buddhist Era year
        int year = calendar.get(1) + 543;
        Object[] objArr = {calendar, Integer.valueOf(year)};
        // %1$td and %1$tm take a two-digit day and month from the calendar, so day 5 of month 3
        // prints as 05/03, followed by argument 2, the shifted year.
        String format = String.format(new Locale("th", "TH"), "%1$td/%1$tm/%2$d", Arrays.copyOf(objArr, objArr.length));
        tvDate.setText(format);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Same hand-back as on the camera screen: RESULT_OK for request 909 finishes this screen
        // with RESULT_OK.
        if (requestCode != 909 || resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }
}
