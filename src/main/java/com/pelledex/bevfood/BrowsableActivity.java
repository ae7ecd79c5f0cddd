/*
 * Resolves a module code from either explicit intent extras or the data URI and hands it, with the
 * saved language, to a BrowsePresenter. The presenter answers through the BrowsableView callbacks
 * onDataLoaded and onError. onDataLoaded schedules a DelayedOpen 500 ms later, and onError shows a
 * toast and posts a DelayedAction. Results from activities started later are routed back to
 * HomeActivity on a tab chosen by the result.
 */
package com.pelledex.bevfood;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import d8.Promotion;

import presenter.BrowsePresenter;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

import k3.DelayedAction;

import base.AppState;
import r7.BaseActivity;
import base.DelayedOpen;

import contract.BrowsableView;

public final class BrowsableActivity extends BaseActivity implements BrowsableView {

    public static final int defaultCode = 0;

    public BrowsePresenter presenter;

    public BrowsableActivity() {
        new LinkedHashMap();
    }

    @Override
    public final void onDataLoaded(Promotion data) {
        Intrinsics.checkNotNullParameter(data, "data");
        hideLoading();
        // AppState.instance is created in CoreApplication.onCreate, so it exists here once the
        // application has started; reaching this callback without it throws.
        AppState appState = AppState.instance;
        if (appState == null) {
            throw new IllegalStateException("Foreground is not initialised - invoke at least once with parameterised init/get".toString());
        }
        // When the app state has not been initialised yet, HomeActivity is started in addition to
        // the delayed open below.
        Boolean notInitialised = !appState.initialised;
        Intrinsics.checkNotNull(notInitialised);
        if (notInitialised) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        // A null quantity counts as "0". For example "3" gives true, while "0" or "-2" give false.
        // A non-numeric string makes parseInt throw NumberFormatException.
        String count1 = data.getQuantity();
        String cleanNumber = count1 != null ? count1 : "0";
        boolean countBool = (Integer.parseInt(cleanNumber) <= 0) ? false : true;

        // The open step runs on this thread's Handler after 500 ms and receives the data and the
        // positive-quantity flag.
        Handler handler = new Handler();
        DelayedOpen run = new DelayedOpen(this, data, countBool);
        handler.postDelayed(run, 500);
    }

    @Override
    public final void onError(String message) {
        hideLoading();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

        // Unlike onDataLoaded, the DelayedAction is posted with no delay and runs after the
        // current message finishes.
        Handler handler = new Handler();
        DelayedAction closeAction = new DelayedAction(1, this);
        handler.post(closeAction);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // finishAffinity runs for every result, closing this activity and those below it in the
        // same task before any new screen starts. With RESULT_OK and request 1104, HomeActivity
        // opens on tab 1 with no transition animation. With RESULT_OK and any other request,
        // nothing is started. With any other result, HomeActivity opens on tab 0.
        finishAffinity();
        if (resultCode == RESULT_OK) {
            if (requestCode == 1104) {
                Intent intent1 = new Intent(this, HomeActivity.class);
                intent1.putExtra("goto_tab", 1);
                startActivity(intent1);
                overridePendingTransition(0, 0);
            }
        } else {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("goto_tab", 0);
            startActivity(intent);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_browsable);
        // The presenter must exist before start is called at the end of onCreate.
        this.presenter = new BrowsePresenter(this);

        String moduleCode = "";

        // Both the "module" and "module_code" extras must be present to take the explicit path;
        // otherwise the module code comes from the data URI.
        if (getIntent().hasExtra("module") && getIntent().hasExtra("module_code")) {
            moduleCode = getIntent().getStringExtra("module_code");
            Intrinsics.checkNotNull(moduleCode);
        } else {
            Intent intent = getIntent();
            Uri uri = intent != null ? intent.getData() : null;
            // Without a URI there is nothing to browse, so the screen closes before any views are
            // set up.
            if (uri == null) {
                finish();
                return;
            }
            // A missing query value is treated as empty, and an empty value also closes the
            // screen.
            String queryParameter = uri.getQueryParameter("");
            if (queryParameter == null) {
                queryParameter = "";
            }
            if (Intrinsics.areEqual(queryParameter, "")) {
                finish();
                return;
            }
            moduleCode = queryParameter;
        }

        setupViews();

        BrowsePresenter presenter = this.presenter;
        if (presenter != null) {
            int appCode = CoreApplication.defaultCode;
            String savedLanguage = CoreApplication.LocaleHelper.getSavedLanguage(this);
            presenter.start(savedLanguage, moduleCode);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
    }
}
