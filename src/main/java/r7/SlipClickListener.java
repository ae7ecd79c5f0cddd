/*
 * Back, place picker and confirm buttons of the slip confirm screen. The picker lists pendingNames
 * and enables confirm once a place is picked. Confirm builds the body with ConfirmListener.body,
 * adds the shown date and place, and sends it through ConfirmListener.send with the image name and
 * bearer token. On success, the slip success screen opens with the title, date, place and image
 * path.
 */
package r7;

import t7.ApiClient;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelledex.bevfood.LuckyDrawSlipConfirmActivity;
import com.pelledex.bevfood.LuckyDrawSlipSuccessActivity;
import com.pelledex.bevfood.R;

import java.util.Map;

/** Merged click actions of the slip confirm screen: index chooses the action. */
public final class SlipClickListener implements View.OnClickListener {
    public final LuckyDrawSlipConfirmActivity target;
    public final int index;

    public SlipClickListener(LuckyDrawSlipConfirmActivity target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        LuckyDrawSlipConfirmActivity a = target;
        // tvSource is looked up before the switch because both the picker and confirm use it, and
        // their lambdas capture it.
        TextView source = (TextView) a.getCachedView(R.id.tvSource);
        switch (index) {
            case 0: // button_back
                a.finish();
                break;
            case 1: // tvSource: where the slip is from, one of the server's places
                // The names are copied to an array once, so the tapped index maps to the name
                // shown in the dialog.
                String[] names = a.pendingNames.toArray(new String[0]);
                new AlertDialog.Builder(a).setItems(names, (dialog, which) -> {
                    source.setText(names[which]);
                    a.setConfirmEnabled(true);
                }).show();
                break;
            case 2: { // btConfirm: the slip is sent with its purchase date and place
                String date = ((TextView) a.getCachedView(R.id.tvDate)).getText().toString();
                Map<String, Object> body = ConfirmListener.body(a.luckyDraw, a.prize, ((TextView) a.getCachedView(R.id.tvTitle)).getText().toString(), null);
                // Date and place are the screen texts as shown, added to the common fields that
                // body built.
                body.put("purchaseDate", date);
                body.put("purchaseAt", source.getText().toString());
                ConfirmListener.send(a, ConfirmListener.service().confirmSlip(a.imageName, ApiClient.bearer(), body), reply -> {
                    Intent intent = new Intent(a, LuckyDrawSlipSuccessActivity.class);
                    intent.putExtra("PARAM_TITLE", (String) body.get("title"));
                    intent.putExtra("PARAM_PURCHASE_DATE", date);
                    // The place is read again when the reply arrives, so it is the text shown at
                    // that moment.
                    intent.putExtra("PARAM_PURCHASE_AT", source.getText().toString());
                    intent.putExtra("PARAM_IMAGE_PATH", a.imagePath);
                    a.startActivityForResult(intent, 909);
                });
                break;
            }
        }
    }
}
