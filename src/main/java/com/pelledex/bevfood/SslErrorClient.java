/*
 * Handles two WebView events for the page shown by WebviewActivity. HTTP authentication requests
 * are answered with fixed credentials, and certificate errors open a confirmation dialog. All text
 * and button labels for that dialog come from public fields of the activity passed in. The
 * SslErrorHandler is passed to the listener of each dialog button, so what happens to the load is
 * settled by whichever button is pressed.
 */
package com.pelledex.bevfood;

import android.app.AlertDialog;
import android.net.http.SslError;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ui.SslCancelListener;
import ui.SslConfirmListener;

public final class SslErrorClient extends WebViewClient {
    /**
     * WebView whose context builds the dialog; the view argument of onReceivedSslError is not used
     * for that.
     */
    private final WebView view;
    private final WebviewActivity activity;

    public SslErrorClient(WebView view, WebviewActivity activity) {
        super();
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String str, String str2) {
        // Only a non-null handler is answered, and the base implementation is still called in both
        // cases.
        if (httpAuthHandler != null) {
            httpAuthHandler.proceed("YOUR_USERNAME", "YOUR_PASSWORD");
        }
        super.onReceivedHttpAuthRequest(webView, httpAuthHandler, str, str2);
    }

    // Asks the user whether to continue loading despite the certificate error.
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
        String message;
        AlertDialog.Builder builder = new AlertDialog.Builder(this.view.getContext());
        String messageBody = activity.sslErrorMessage;
        // A null SslError leaves primaryError null, so no branch below matches and the generic
        // message is kept.
        Integer primaryError = sslError != null ? Integer.valueOf(sslError.getPrimaryError()) : null;
        // These are the SslError codes: 3 untrusted authority, 1 expired, 2 hostname mismatch, 0
        // not yet valid. Any other code keeps the generic text.
        if (primaryError != null && primaryError.intValue() == 3) {
            messageBody = activity.untrustedAuthorityMessage;
        } else if (primaryError != null && primaryError.intValue() == 1) {
            messageBody = activity.expiredCertificateMessage;
        } else if (primaryError != null && primaryError.intValue() == 2) {
            messageBody = activity.hostnameMismatchMessage;
        } else if (primaryError != null && primaryError.intValue() == 0) {
            messageBody = activity.notYetValidMessage;
        }
        // For example, an expired certificate gives "The certificate has expired. Do you want to
        // continue anyway?".
        message = new StringBuilder().append(messageBody).append(activity.continueQuestionSuffix).toString();
        builder.setTitle(activity.sslDialogTitle);
        builder.setMessage(message);
        // The same handler goes to both button listeners.
        builder.setPositiveButton(activity.continueLabel, new SslConfirmListener(1, sslErrorHandler));
        builder.setNegativeButton(activity.cancelLabel, new SslCancelListener(sslErrorHandler));
        builder.create().show();
    }
}
