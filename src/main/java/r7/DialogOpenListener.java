/*
 * Click listener that holds a ready-made Dialog. Index 0 shows it, and any other index does
 * nothing.
 */
package r7;

import android.app.Dialog;
import android.view.View;

/** Opens a dialog: index chooses the action. */
public final class DialogOpenListener implements View.OnClickListener {
    /**
     * Built by the caller, so every click shows this same instance again.
     */
    public final Dialog dialog;
    public final int index;

    public DialogOpenListener(Dialog dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: // RegisterActivity open_date_dialog
                dialog.show();
                break;
        }
    }
}
