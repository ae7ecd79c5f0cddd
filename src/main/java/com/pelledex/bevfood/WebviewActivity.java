/*
 * Hosts a WebView that loads the "url" extra under the "title" extra and shows a progress bar
 * while pages load. Page permission and location requests go through an Allow/Deny dialog.
 * SslErrorClient is installed as the WebView client and reads this activity's public string fields
 * for its certificate dialog. New-window requests become an external VIEW intent for the link last
 * hit. The back key walks the WebView history, and on the first page it opens a reusable exit
 * dialog built by showMessageDialog.
 */
package com.pelledex.bevfood;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.LinkedHashMap;

import r7.BaseActivity;

import ui.BackClickListener;
import ui.DismissListener;

import dialog.MessageDialog;

public final class WebviewActivity extends BaseActivity {
    /**
     * Cache of views keyed by boxed id, filled lazily by findCachedView.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap();

    /**
     * Public because SslErrorClient reads these strings directly. This first one is its fallback
     * when the error code is none of the four it maps.
     */
    public final String sslErrorMessage = "SSL Certificate error.";
    public final String untrustedAuthorityMessage = "The certificate authority is not trusted.";
    public final String expiredCertificateMessage = "The certificate has expired.";
    public final String hostnameMismatchMessage = "The certificate Hostname mismatch.";
    public final String notYetValidMessage = "The certificate is not yet valid.";
    public final String continueQuestionSuffix = " Do you want to continue anyway?";
    public final String sslDialogTitle = "SSL Certificate Error";
    public final String continueLabel = "continue";
    public final String cancelLabel = "cancel";
    /**
     * Button labels for the dialog in askPermission.
     */
    public final String allowLabel = "Allow";
    public final String denyLabel = "Deny";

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

    /**
     * Created on the first showMessageDialog call and reused afterwards; only its message and
     * title are reset on later calls.
     */
    public MessageDialog dialog;

    /** A page gets a device resource only when the user answers Allow; Deny refuses it. */
    public final void askPermission(String message, Runnable allow, Runnable deny) {
        // The dialog cannot be closed by back or an outside touch, so a request waits until the
        // user presses one of the two buttons.
        new AlertDialog.Builder(this).setMessage(message).setCancelable(false)
                .setPositiveButton(allowLabel, (d, which) -> allow.run())
                .setNegativeButton(denyLabel, (d, which) -> deny.run()).show();
    }

    public void showMessageDialog(String message) {
        // A dialog built earlier is just shown again; the setup branch below runs at most once per
        // activity instance.
        if (dialog != null) {
            dialog.show();
        } else {
            dialog = new MessageDialog(WebviewActivity.this);
            // The no-title feature has to be requested before the dialog is shown further down.
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                }
            }

            if (dialog != null) {
                String closeLabel = getString(R.string.txt_close);
                dialog.setPositiveButton(closeLabel);
            }

            if (dialog != null) {
                String cancelLabel = getString(R.string.text_redeem_dialog_cancel);

                View contentView = dialog.contentView;
                // The cancel label is applied only when the content view and its dl_cancel view
                // both exist.
                TextView cancel = contentView != null ? (TextView) contentView.findViewById(R.id.dl_cancel) : null;

                if (cancel != null) {
                    cancel.setText(cancelLabel);
                }
            }

            Window window = dialog != null ? dialog.getWindow() : null;
            WindowManager.LayoutParams windowParams = window != null ? window.getAttributes() : null;

            if (windowParams != null) {
                // The window is centred on screen.
                windowParams.gravity = Gravity.CENTER;
            }

            if (windowParams != null) {
                // Plain assignment replaces every existing window flag with FLAG_DIM_BEHIND alone,
                // rather than adding it.
                windowParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            }

            if (window != null) {
                window.setAttributes(windowParams);
            }

            if (dialog != null) {
                // The dialog is shown first; the dismiss and cancel-click listeners and the
                // message are set on it after that.
                dialog.show();
            }

            if (dialog != null) {
                dialog.setOnDismiss(new DismissListener(WebviewActivity.this, 16));
            }

            if (dialog != null) {
                dialog.setOnCancelClickListener(new BackClickListener(WebviewActivity.this, 1));
            }

        }

        // Runs on first and later calls alike, so the dialog always shows the latest message with
        // an empty title.
        if (dialog != null) {
            dialog.setMessage(message);
        }
        if (dialog != null) {
            dialog.setTitle("");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        BaseBundle extras;
        String string;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ((ImageView) findCachedView(R.id.button_back)).setOnClickListener(new BackClickListener(WebviewActivity.this, 0));
        ((ProgressBar) findCachedView(R.id.progressBar)).setVisibility(View.INVISIBLE);
        ((TextView) findCachedView(R.id.titles)).setText((getIntent() == null || (extras = getIntent().getExtras()) == null || (string = extras.getString("title")) == null) ? "" : string);

        ((WebView) findCachedView(R.id.mWebview)).loadUrl((getIntent() == null || (extras = getIntent().getExtras()) == null || (string = extras.getString("url")) == null) ? "http://www.google.com" : string);
        ((WebView) findCachedView(R.id.mWebview)).setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest permissionRequest) {
                // A null request is ignored. Otherwise the prompt lists the page origin and the
                // requested resource names, and Allow grants exactly those resources.
                if (permissionRequest != null) {
                    askPermission(permissionRequest.getOrigin() + ": " + TextUtils.join(", ", permissionRequest.getResources()),
                            () -> permissionRequest.grant(permissionRequest.getResources()), permissionRequest::deny);
                }
            }

            @Override
            public void onPermissionRequestCanceled(PermissionRequest permissionRequest) {
                super.onPermissionRequestCanceled(permissionRequest);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar turns visible only from the invisible state while loading, takes each
                // new value, and hides again at 100. For example, 40 shows it at 40 and 100 hides
                // it.
                if (newProgress < 100 && ((ProgressBar) findCachedView(R.id.progressBar)).getVisibility() == View.INVISIBLE) {
                    ((ProgressBar) findCachedView(R.id.progressBar)).setVisibility(View.VISIBLE);
                }
                ((ProgressBar) findCachedView(R.id.progressBar)).setProgress(newProgress);
                if (newProgress == 100) {
                    ((ProgressBar) findCachedView(R.id.progressBar)).setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                try {
                    // The target is read from the WebView's last hit test, parsed as a Uri and
                    // opened with ACTION_VIEW. Returning false supplies no new WebView for
                    // resultMsg. A failure such as a null extra or no matching app is caught and
                    // also returns false.
                    WebView.HitTestResult result = view.getHitTestResult();
                    String data = result.getExtra();
                    Context ctx = view.getContext();
                    ctx.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(data)));
                    return false;
                } catch (Exception unused) {
                    return false;
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback cb) {
                // Location uses the same dialog. In both answers the last argument is false, so
                // the choice is not retained for later requests.
                if (cb != null) {
                    askPermission(origin + ": location", () -> cb.invoke(origin, true, false), () -> cb.invoke(origin, false, false));
                }
            }
        });

        ((WebView) findCachedView(R.id.mWebview)).setWebViewClient(new SslErrorClient((WebView) findCachedView(R.id.mWebview), WebviewActivity.this));
        // Settings are applied after the load has already been started above.
        WebSettings settings = ((WebView) findCachedView(R.id.mWebview)).getSettings();
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        // Location data goes under the app's internal files directory.
        settings.setGeolocationDatabasePath(getFilesDir().getPath());
        // Multiple-window support is what makes the WebView call onCreateWindow above.
        settings.setSupportMultipleWindows(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back-key press (action 0 is ACTION_DOWN, key 4 is KEYCODE_BACK) is handled here;
        // everything else goes to the base class.
        if (event.getAction() != 0 || keyCode != 4) {
            return super.onKeyDown(keyCode, event);
        }
        // With history, back goes to the previous page; on the first page the exit dialog opens
        // instead of finishing. True marks the key as consumed in both cases.
        if (((WebView) findCachedView(R.id.mWebview)).canGoBack()) {
            ((WebView) findCachedView(R.id.mWebview)).goBack();
        } else {
            String message = getString(R.string.title_exit_delivery);
            showMessageDialog(message);
        }
        return true;
    }
}
