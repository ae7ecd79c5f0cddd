/*
 * One View.OnClickListener serves many screens. The constructor's index picks a switch branch, and
 * target is cast to the activity, or for 24 the Dialog, that branch expects, so a mismatched pair
 * fails with ClassCastException only when clicked. Most branches finish their screen. The others
 * reset the lucky-draw list, delegate to CameraClickListener, start the next screen, call redeem
 * or a presenter, or dismiss a dialog. Index 21 and values above 24 match no case and do nothing.
 */
package r7;

import android.content.Intent;
import android.net.Uri;
import com.google.android.gms.maps.model.LatLng;
import com.pelledex.bevfood.R;
import com.pelledex.bevfood.StoreLocatorActivity;

import android.view.View;

/** The click actions of many screens in one class: index chooses the action, target is its screen. */
public final class ClickListener implements View.OnClickListener {
    public final int index;
    public final Object target;

    public ClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: // BookingActivity button_back
            case 1: // CompleteRegisterActivity button_back
            case 3: // LuckyDrawAnnounceActivity button_back
            case 4: // LuckyDrawCodeActivity button_back
            case 5: // LuckyDrawCodeConfirmActivity btEdit: back to the codes, as typed
            case 7: // LuckyDrawHistoryActivity button_back
            case 8: // LuckyDrawImageViewerActivity button_back
            case 10: // LuckyDrawTermActivity button_back
            case 13: // NotificationActivity button_back
            case 15: // ReSetPinActivity button_back
            case 16: // RewardActivity button_back
            case 18: // SetPinActivity button_back
            case 19: // ShowImageActivity close
                ((android.app.Activity) target).finish();
                break;
            case 2: { // LuckyDrawActivity tvCampaignAll
                com.pelledex.bevfood.LuckyDrawActivity a = (com.pelledex.bevfood.LuckyDrawActivity) target;
                // The screen's flag and the adapter's mineOnly are both cleared, and
                // notifyDataSetChanged makes the list redraw with every campaign.
                a.showMineTab = false;
                a.updateTabs(false);
                a.luckyDrawAdapter.mineOnly = false;
                a.luckyDrawAdapter.notifyDataSetChanged();
                break;
            }
            // -1 is Activity.RESULT_OK, so the screen that started this one for a result receives
            // success.
            case 6: // LuckyDrawCodeSuccessActivity btConfirm
                ((android.app.Activity) target).setResult(-1);
                ((android.app.Activity) target).finish();
                break;
            case 9: // LuckyDrawSlipCameraActivity fabCapture
                // Reuses CameraClickListener's index-2 action with the same view, so the capture
                // logic lives in one place.
                new CameraClickListener((com.pelledex.bevfood.LuckyDrawSlipCameraActivity) target, 2).onClick(view);
                break;
            case 11: { // MainCardSelectorActivity btConfirm: into the app (a new task from LoginActivity), through the chosen card's register screens
                com.pelledex.bevfood.MainCardSelectorActivity a = (com.pelledex.bevfood.MainCardSelectorActivity) target;
                // NEW_TASK together with CLEAR_TASK drops the existing back stack, so
                // LoginActivity becomes the root of a fresh task.
                Intent login = new Intent(a, com.pelledex.bevfood.LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                model.CardItem card = a.adapter.getSelected();
                // With no card selected, only login opens. Otherwise startActivities stacks
                // CardRegisterConfirmActivity above login, passing the card's type and name, so
                // going back from it lands on login.
                if (card == null) {
                    a.startActivity(login);
                } else {
                    a.startActivities(new Intent[]{login, new Intent(a, com.pelledex.bevfood.CardRegisterConfirmActivity.class)
                            .putExtra("PARAM_CARD_TYPE", card.type).putExtra("PARAM_CARD_NAME", card.name)});
                }
                break;
            }
            case 12: { // MyQRActivity image_qr_small: the QR code full screen
                com.pelledex.bevfood.MyQRActivity a = (com.pelledex.bevfood.MyQRActivity) target;
                // The QR value is sent under the "url" key, the same key the coupon screens use
                // for ShowImageActivity.
                a.startActivity(new Intent(a, com.pelledex.bevfood.ShowImageActivity.class).putExtra("url", a.mQRCode));
                break;
            }
            case 14: // PromotionDetailActivity btn_redeem
                ((com.pelledex.bevfood.PromotionDetailActivity) target).redeem();
                break;
            case 17: // SelectCardActivity buttom_frame: takes taps on the card sheet, so they do not close it
                break;
            case 20: { // StoreLocatorActivity btnMap: a map around the current location, searching the app's stores
                StoreLocatorActivity activity = (StoreLocatorActivity) target;
                LatLng at = activity.getCurrentLatLng();
                // Builds a geo URI centred on the current position whose q part is the URL-encoded
                // app name; for example, 13.7 and 100.5 give "geo:13.7,100.5?q=" followed by the
                // encoded name.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + at.latitude + "," + at.longitude
                        + "?q=" + Uri.encode(activity.getString(R.string.app_name)))));
                break;
            }
            case 22: { // TermAndPrivacyActivity btConfirm: consent given, the phone is verified by OTP (1101)
                com.pelledex.bevfood.TermAndPrivacyActivity a = (com.pelledex.bevfood.TermAndPrivacyActivity) target;
                // Request code 1101 identifies this result when the verify screen returns, and the
                // screen's phone field goes along as the "phone" extra.
                a.startActivityForResult(new android.content.Intent(a, com.pelledex.bevfood.PhoneNumberVerifyActivity.class).putExtra("phone", a.phone), 1101);
                break;
            }
            case 23: { // VerifyIDActivity button_verify
                com.pelledex.bevfood.VerifyIDActivity a = (com.pelledex.bevfood.VerifyIDActivity) target;
                android.widget.RadioGroup group = (android.widget.RadioGroup) a.findCachedView(com.pelledex.bevfood.R.id.rdGroup);
                a.showLoading();
                // The radio choice becomes a boolean: true only when rdNationalId is checked, and
                // false for any other button or for none checked (-1).
                a.presenter.verify(((android.widget.EditText) a.findCachedView(com.pelledex.bevfood.R.id.input_id)).getText().toString(),
                        group.getCheckedRadioButtonId() == com.pelledex.bevfood.R.id.rdNationalId);
                break;
            }
            case 24: // VerifyIDActivity dl_confirm
                ((android.app.Dialog) target).dismiss();
                break;
        }
    }
}
