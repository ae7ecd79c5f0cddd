/*
 * Lists verification results in a vertical RecyclerView. onCreate binds the adapter to the
 * still-empty results list, then reads the stored member. When the member has info, it requests
 * results for the current language and the member's ID card, passing a ResultCallback built on
 * this activity. The system back key is ignored, so leaving depends on the close button's
 * listener.
 */
package com.pelledex.bevfood;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import d8.MemberData;
import model.ResultData;

import j8.PreferenceStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import r7.BaseActivity;
import ui.DismissListener;
import ui.ResultCallback;

import adapter.ResultAdapter;

import t7.ApiClient;

import y7.Strings;

public final class VerifyIDResultActivity extends BaseActivity {
    public final LinkedHashMap viewCache = new LinkedHashMap();

    // Looks up a view by id and caches it for later calls.
    public final View findCachedView(int i) {
        View view = (View) viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                viewCache.put(i, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    public ResultAdapter adapter;
    /**
     * Created empty and given to the adapter; being final, it stays the same list the adapter was
     * built with.
     */
    public final ArrayList<ResultData.ResultItem> results = new ArrayList<>();

    /**
     * Empty body: the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_id_result);
        ((Button) findCachedView(R.id.button_close)).setOnClickListener(new DismissListener(this, 15));
        adapter = new ResultAdapter(results);
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        MemberData memberData = (MemberData) PreferenceStore.get(Strings.get("Member"));
        // With no stored member or no info, no request is made, no loading indicator appears and
        // the list stays empty.
        if (memberData != null) {
            MemberData.MemberInfo info = memberData.getInfo();
            if (info != null) {
                String lang = getLang();
                String idcard = info.getIdCard();
                // A missing ID card number is sent as an empty string.
                if (idcard == null) idcard = "";

                // Loading is shown only when a request is actually made.
                showLoading();
                ResultCallback cb = new ResultCallback(this);

                ApiClient.Companion.getInstance().fetchResults(lang, idcard, cb);
            }
        }
    }
}
