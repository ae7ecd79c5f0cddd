package r7;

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
            case 0: // BookingActivity ?
                break;
            case 1: // CompleteRegisterActivity ?
                break;
            case 2: // LuckyDrawActivity ?
                break;
            case 3: // LuckyDrawAnnounceActivity button_back
                break;
            case 4: // LuckyDrawCodeActivity button_back
                break;
            case 5: // LuckyDrawCodeConfirmActivity btEdit
                break;
            case 6: // LuckyDrawCodeSuccessActivity btConfirm
                break;
            case 7: // LuckyDrawHistoryActivity button_back
                break;
            case 8: // LuckyDrawImageViewerActivity button_back
                break;
            case 9: // LuckyDrawSlipCameraActivity fabCapture
                break;
            case 10: // LuckyDrawTermActivity button_back
                break;
            case 11: // MainCardSelectorActivity ?
                break;
            case 12: // MyQRActivity image_qr_small
                break;
            case 13: // NotificationActivity button_back
                break;
            case 15: // ReSetPinActivity ?
                break;
            case 16: // RewardActivity button_back
                break;
            case 17: // SelectCardActivity buttom_frame
                break;
            case 18: // SetPinActivity button_back
                break;
            case 19: // ShowImageActivity close
                break;
            case 20: // StoreLocatorActivity ?
                break;
            case 22: // TermAndPrivacyActivity btConfirm
                break;
            case 23: // VerifyIDActivity button_verify
                break;
            case 24: // VerifyIDActivity dl_confirm
                break;
        }
    }
}
