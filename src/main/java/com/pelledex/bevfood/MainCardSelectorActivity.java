/*
 * Shows a one-column card list and, as soon as it opens, sends a user registration built from the
 * sign-up values in the launching intent. onCreate connects a CardAdapter to the rvCard
 * RecyclerView, using cardList as the adapter's item list. It then shows loading, reads nine
 * extras and enqueues registerUser on the shared ApiClient instance. The reply goes through
 * CardCallback to a CardSubmitHandler. Item clicks only log the tapped card, and back presses do
 * nothing.
 */
package com.pelledex.bevfood;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import model.CardItem;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import ja.Logger;

import r7.BaseActivity;
import r7.ClickListener;
import ui.CardSubmitHandler;

import adapter.CardAdapter;

import t7.ApiClient;
import api.CardCallback;

import request.RegistrationRequest;

import y7.Strings;

public final class MainCardSelectorActivity extends BaseActivity implements CardAdapter.OnItemClickListener {
    public CardAdapter adapter;
    /**
     * Maps view ids to views already found; findCachedViewById fills it on first use.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap();
    public static final int DEFAULT_VALUE = 0;
    /**
     * The adapter is given this same ArrayList object, so the activity and the adapter share one
     * list, which starts empty.
     */
    public final ArrayList<CardItem> cardList = new ArrayList<>();

    @Override
    public final void onItemClick(CardItem cardItem) {
        Logger.log("onItemClick " + cardItem);
    }

    /**
     * Calls findViewById only the first time an id is asked for and returns the stored view
     * afterwards. A null result is not stored, so a later call for the same id searches the layout
     * again. Example: the first call for rvCard stores the RecyclerView under its id, and the
     * second call returns the map entry.
     */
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

    // Back navigation is disabled on this screen.
    @Override // android.app.Activity
    public final void onBackPressed() {
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        int i;
        String string;
        String string2;
        String string3;
        String string4;
        String string5;
        String string6;
        String string7;
        String string8;
        super.onCreate(bundle);
        setContentView(R.layout.activity_main_card_selector);
        CardAdapter cardAdapter = new CardAdapter(this);
        // Sends item clicks back to onItemClick on this activity.
        cardAdapter.listener = this;
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.rvCard);
        // Throws NullPointerException if the layout has no rvCard view.
        Intrinsics.checkNotNullExpressionValue(recyclerView, "rvCard");
        recyclerView.setHasFixedSize(true);
        recyclerView.getContext();
        // A span count of 1 makes the grid lay cards out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(cardAdapter);
        ArrayList<CardItem> arrayList = this.cardList;
        Intrinsics.checkNotNullParameter(arrayList, "list");
        cardAdapter.items = arrayList;
        this.adapter = cardAdapter;
        showLoading();
        Intent intent = getIntent();
        Bundle extras = intent != null ? intent.getExtras() : null;
        // Each string extra falls back to an empty string when the intent, its extras or the key
        // is missing, so none of these eight locals is null.
        if (extras == null || (string = extras.getString("pin")) == null) {
            string = "";
        }
        Intent intent2 = getIntent();
        Bundle extras2 = intent2 != null ? intent2.getExtras() : null;
        if (extras2 == null || (string2 = extras2.getString("fname")) == null) {
            string2 = "";
        }
        Intent intent3 = getIntent();
        Bundle extras3 = intent3 != null ? intent3.getExtras() : null;
        if (extras3 == null || (string3 = extras3.getString("lname")) == null) {
            string3 = "";
        }
        Intent intent4 = getIntent();
        Bundle extras4 = intent4 != null ? intent4.getExtras() : null;
        if (extras4 == null || (string4 = extras4.getString("id_card")) == null) {
            string4 = "";
        }
        Intent intent5 = getIntent();
        Bundle extras5 = intent5 != null ? intent5.getExtras() : null;
        if (extras5 == null || (string5 = extras5.getString("phone")) == null) {
            string5 = "";
        }
        Intent intent6 = getIntent();
        Bundle extras6 = intent6 != null ? intent6.getExtras() : null;
        if (extras6 == null || (string6 = extras6.getString("gender")) == null) {
            string6 = "";
        }
        Intent intent7 = getIntent();
        Bundle extras7 = intent7 != null ? intent7.getExtras() : null;
        if (extras7 == null || (string7 = extras7.getString("email")) == null) {
            string7 = "";
        }
        Intent intent8 = getIntent();
        Bundle extras8 = intent8 != null ? intent8.getExtras() : null;
        if (extras8 == null || (string8 = extras8.getString("birth")) == null) {
            string8 = "";
        }
        Intent intent9 = getIntent();
        Bundle extras9 = intent9 != null ? intent9.getExtras() : null;
        // A missing news_subscription value becomes 0.
        if (extras9 != null) {
            i = extras9.getInt("news_subscription", 0);
        } else {
            i = 0;
        }
        int defaultValue = CoreApplication.defaultCode;
        String savedLanguage = CoreApplication.LocaleHelper.getSavedLanguage(this);
        // The pin goes through Strings.get, and that result is used both in the request and in the
        // submit handler.
        String value = Strings.get(string);
        // Argument order is email, processed pin, first name, last name, gender, birth, id card,
        // phone and subscription flag, matching the locals read above.
        final RegistrationRequest registrationRequest = new RegistrationRequest(string7, value, string2, string3, string6, string8, string4, string5, i);
        showLoading();
        final CardSubmitHandler cardSubmitHandler = new CardSubmitHandler(this, value, string5);
        Lazy config = ApiClient.config;
        final ApiClient apiClient = ApiClient.Companion.getInstance();
        apiClient.getClass();
        // enqueue returns at once. Later, CardCallback passes the response to cardSubmitHandler,
        // which was built with the same processed pin and phone. The saved language travels with
        // the request.
        apiClient.service.registerUser("application/json", "YOUR_API_KEY", savedLanguage, registrationRequest).enqueue(new CardCallback(cardSubmitHandler));
        Button button = (Button) findCachedViewById(R.id.btConfirm);
        button.setOnClickListener(new ClickListener(11, this));
    }
}
