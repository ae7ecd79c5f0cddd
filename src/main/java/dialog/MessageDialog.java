/*
 * Builds a one-button message dialog whose view is inflated in the constructor, so the title,
 * message, button text and extra button can all be set before show(); onCreate only attaches that
 * view.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelledex.bevfood.R;

/** A message with a title and one button; the button closes the dialog and then runs the listener given to setOnDismiss. */
public class MessageDialog extends Dialog {
    public final View contentView;
    public View.OnClickListener onDismiss;

    public MessageDialog(Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
        contentView.findViewById(R.id.dl_confirm).setOnClickListener(view -> {
            // Closing comes first, so the dialog is gone before onDismiss runs; with no listener
            // set, the button just closes it.
            dismiss();
            if (onDismiss != null) {
                onDismiss.onClick(view);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }

    public void setOnDismiss(View.OnClickListener listener) {
        onDismiss = listener;
    }

    /**
     * Writes into dl_title and skips the superclass, so the window's own title is left unset.
     */
    @Override
    public void setTitle(CharSequence title) {
        ((TextView) contentView.findViewById(R.id.dl_title)).setText(title);
    }

    public void setMessage(String message) {
        ((TextView) contentView.findViewById(R.id.dl_message)).setText(message);
    }

    /** Shows the second button (dl_cancel) with its action. */
    public void setOnCancelClickListener(View.OnClickListener listener) {
        // The listener is used as given and does not dismiss the dialog; it must close the dialog
        // itself if that is wanted.
        View cancel = contentView.findViewById(R.id.dl_cancel);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(listener);
    }

    public void setPositiveButton(String label) {
        ((TextView) contentView.findViewById(R.id.dl_confirm)).setText(label);
    }
}
