/*
 * Runs a dialog button's action, chosen by the index. Only index 1 does anything: it tells the
 * SslErrorHandler held as the target to go on with the load. Any other index does nothing.
 */
package ui;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/** Dialog buttons: 1 (SslErrorClient "continue") loads the page despite the certificate error. */
public final class SslConfirmListener implements DialogInterface.OnClickListener {
    public final int index;
    public final Object target;

    public SslConfirmListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (index) {
            case 1:
                ((SslErrorHandler) target).proceed();
                break;
        }
    }
}
