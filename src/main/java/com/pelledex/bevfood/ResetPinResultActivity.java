/*
 * Shows an HTML page passed in the starting intent's "html" extra inside a WebView. A missing
 * intent, extras bundle or string leads to an empty page. Pressing back does nothing, so the close
 * button is the screen's own way out. Views are looked up once and cached by id.
 */
package com.pelledex.bevfood;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import java.util.LinkedHashMap;

import r7.BaseActivity;
import r7.ResultCloseClickListener;

public final class ResetPinResultActivity extends BaseActivity {
    public final LinkedHashMap viewCache = new LinkedHashMap();

    // Back navigation is disabled on this screen.
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pin_result);
        Intent intent = getIntent();
        Bundle bundle;
        String string;
        // The chained assignments stop at the first null, and any null along the way falls back to
        // "".
        if (intent == null || (bundle = intent.getExtras()) == null || (string = bundle.getString("html")) == null) {
            string = "";
        }
        // Loaded as it is, so "#" and "%" in the HTML stay text rather than URL syntax.
        ((WebView) findCachedView(R.id.webView)).loadDataWithBaseURL(null, string, "text/html", "UTF-8", null);
        ((Button) findCachedView(R.id.button_close)).setOnClickListener(new ResultCloseClickListener(this, 9));
    }

    /**
     * Same lookup rule as the other screens: findViewById runs only on a cache miss, and null
     * results are not stored.
     */
    public final View findCachedView(int id) {
        LinkedHashMap cache = viewCache;
        View result = (View) cache.get(id);
        if (result == null) {
            result = findViewById(id);
            if (result != null) {
                cache.put(id, result);
            }
        }
        return result;
    }
}
