/*
 * A plain AlertDialog built with the AlertDialogTheme style. It adds no behaviour of its own.
 */
package x7;

import android.app.AlertDialog;
import android.content.Context;

import com.pelledex.bevfood.R;

/** The confirmation asked before a booking is cancelled. */
public final class CancelDialog extends AlertDialog {
    public CancelDialog(Context context) {
        super(context, R.style.AlertDialogTheme);
    }
}
