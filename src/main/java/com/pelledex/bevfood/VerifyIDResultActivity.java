package com.pelledex.bevfood;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import model.MemberData;
import model.ResultData;

import storage.PreferenceStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import ui.BaseActivity;
import ui.DismissListener;
import ui.ResultCallback;

import adapter.ResultAdapter;

import api.ApiClient;

import keys.Strings;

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
    public final ArrayList<ResultData.ResultItem> results = new ArrayList<>();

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
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        recyclerView.setAdapter(adapter);
        MemberData memberData = (MemberData) PreferenceStore.get(Strings.toKey("Member"));
        if (memberData != null) {
            MemberData.MemberInfo info = memberData.getInfo();
            if (info != null) {
                String lang = getLang();
                String idcard = info.getIdNumber();
                if (idcard == null) idcard = "";

                showLoading();
                ResultCallback cb = new ResultCallback(this);

                ApiClient.Companion.getInstance().fetchResults(lang, idcard, cb);
            }
        }
    }
}
