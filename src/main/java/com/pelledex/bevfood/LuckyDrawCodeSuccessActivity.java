/*
 * Confirms that codes were submitted by listing each code with the draws it has left, under an
 * optional title. onCreate reads PARAM_TITLE and PARAM_CODE_SUBMIT. It sets tvTitle only when a
 * title came in, and adds one formatted text row per CodeSubmit to codeContainer. Pressing back
 * reports RESULT_OK to the caller.
 */
package com.pelledex.bevfood;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import d8.CodeSubmit;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import r7.ClickListener;
import r7.BaseActivity;

public final class LuckyDrawCodeSuccessActivity extends BaseActivity {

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
    public final void onBackPressed() {
        // The result is set before super.onBackPressed() finishes the activity, so RESULT_OK
        // reaches the caller.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    public String title;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_draw_code_success);

        if (getIntent().hasExtra("PARAM_TITLE")) {
            title = getIntent().getStringExtra("PARAM_TITLE");
        }

        if (getIntent().hasExtra("PARAM_CODE_SUBMIT")) {
            codeSubmits = getIntent().getParcelableArrayListExtra("PARAM_CODE_SUBMIT");
        }

        // With no PARAM_TITLE, tvTitle keeps the text from the layout.
        if (title != null) {
            ((TextView) getCachedView(R.id.tvTitle)).setText(title);
        }

        ((FrameLayout) getCachedView(R.id.btConfirm)).setOnClickListener(new ClickListener(6, this));

        ArrayList list = codeSubmits;
        if (list != null) {
            for (CodeSubmit item : (Iterable<CodeSubmit>) list) {
                // The row's root view is cast to TextView. Its text is the draw_left format string
                // filled with the code and its draws left as the two arguments.
                View viewCodeSubmit = getLayoutInflater().inflate(R.layout.item_code_submit, (LinearLayout) (getCachedView(R.id.codeContainer)), false);
                ((TextView) viewCodeSubmit).setText(getString(R.string.draw_left, item.getCode(), item.getDrawsLeft()));
                ((LinearLayout) (getCachedView(R.id.codeContainer))).addView(viewCodeSubmit);
            }
        }
    }

    /**
     * CodeSubmit parcelables; null when PARAM_CODE_SUBMIT is absent, and then no rows are shown.
     */
    public ArrayList codeSubmits;
}
