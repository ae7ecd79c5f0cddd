/*
 * One click listener shared by several screens: index picks the action, and target must be the
 * screen that index expects. Indexes not listed here do nothing.
 */
package r7;

import android.app.Activity;
import android.view.View;

/** Merged click actions: index chooses the action, target is its screen. */
public final class ActionClickListener implements View.OnClickListener {
    public final Activity target;
    public final int index;

    public ActionClickListener(Activity target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: // PinVerifyActivity button_back
                target.finish();
                break;
            case 1: { // PinVerifyActivity button_confirm: the server checks the OTP
                com.pelledex.bevfood.PinVerifyActivity a = (com.pelledex.bevfood.PinVerifyActivity) target;
                a.showLoading();
                // Sends the typed PIN with this screen's "ref_code" intent extra and the phone
                // number from PinVerifyClickListener. showLoading comes first so the overlay
                // covers the wait.
                a.presenter.verify(a.pinInput, a.getIntent().getStringExtra("ref_code"), PinVerifyClickListener.phoneNo());
                break;
            }
            case 6: // LuckyDrawSlipSuccessActivity btConfirm
                // -1 is Activity.RESULT_OK, which is returned to the screen that started this one
                // before it closes.
                target.setResult(-1);
                target.finish();
                break;
            case 7: { // LuckyDrawTermActivity btConfirm: register the member for the campaign
                com.pelledex.bevfood.LuckyDrawTermActivity a = (com.pelledex.bevfood.LuckyDrawTermActivity) target;
                a.showLoading();
                // When no campaign is loaded, an empty id is sent.
                a.termHelper.acceptTerms(a.getLang(), a.campaign == null ? "" : a.campaign.getId());
                break;
            }
        }
    }
}
