/*
 * Dismisses the dialog whose button was pressed, whatever button it was and whatever index the
 * listener was built with.
 */
package r7;

import android.content.DialogInterface;

/** Dialog buttons that only close their dialog (0: HistoryActivity "no", 1: cancel done). */
public final class DismissListener implements DialogInterface.OnClickListener {
    public final int index;

    public DismissListener(int index) {
        this.index = index;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
