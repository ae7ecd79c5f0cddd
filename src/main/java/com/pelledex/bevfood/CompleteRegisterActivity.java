/*
 * Registration-complete screen: it wires the back button to a ClickListener and the done button to
 * a NavClickListener. It also creates a RegisterPresenter with this activity as its RegisterView.
 */
package com.pelledex.bevfood;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import u0.RegisterPresenter;

import java.util.LinkedHashMap;

import r7.BaseActivity;
import r7.ClickListener;
import base.NavClickListener;

import w7.RegisterView;

public final class CompleteRegisterActivity extends BaseActivity implements RegisterView {

    public static final int defaultCode = 0;

    public final LinkedHashMap viewCache = new LinkedHashMap();

    /**
     * Looks a view up in viewCache first and falls back to findViewById, storing only non-null
     * results.
     */
    public final View findCachedViewById(int i) {
        LinkedHashMap linkedHashMap = this.viewCache;
        View view = (View) linkedHashMap.get(i);
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                linkedHashMap.put(i, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_register);
        ImageView imageView = (ImageView) findCachedViewById(R.id.button_back);
        imageView.setOnClickListener(new ClickListener(1, this));
        // The presenter gets this activity as its view, but the activity keeps no reference to it.
        new RegisterPresenter(this);
        ((Button) findCachedViewById(R.id.button_register_done)).setOnClickListener(new NavClickListener(this, 2));
    }
}
