/*
 * Answers the cancel button of a certificate-error dialog by calling cancel on the page's
 * SslErrorHandler, which stops that page from loading.
 */
package ui;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/** SslErrorClient "cancel": the page with the certificate error is not loaded. */
public final class SslCancelListener implements DialogInterface.OnClickListener {
    public final SslErrorHandler handler;

    public SslCancelListener(SslErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        handler.cancel();
    }
}
