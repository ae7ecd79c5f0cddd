/*
 * Switches the login screen's clicks on index. 0 checks the two fields and hands them to the
 * presenter, 1 opens the terms screen with an intent passed through LoginClickListener.form, and 2
 * calls LoginClickListener.setLanguage with FALSE.
 */
package r7;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.pelledex.bevfood.LoginActivity;
import com.pelledex.bevfood.R;
import com.pelledex.bevfood.TermAndPrivacyActivity;

/** Login screen actions: index chooses the action. */
public final class LoginButtonListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final int index;

    public LoginButtonListener(LoginActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: { // button_login: ID card in edit_user, phone in edit_pass
                String card = ((EditText) activity.findViewCached(R.id.edit_user)).getText().toString();
                String phone = ((EditText) activity.findViewCached(R.id.edit_pass)).getText().toString();
                // Fields that are blank after trimming stop the login with a toast, but the
                // untrimmed text is what reaches the presenter.
                if (card.trim().isEmpty() || phone.trim().isEmpty()) {
                    Toast.makeText(activity, R.string.text_login_empty, Toast.LENGTH_LONG).show();
                    break;
                }
                // The keyboard is hidden and loading shown before presenter.login is called with
                // the card and the phone.
                activity.hideKeyboard();
                activity.showLoading();
                activity.presenter.login(card, phone);
                break;
            }
            case 1: // privacys
                activity.startActivity(LoginClickListener.form(activity, new Intent(activity, TermAndPrivacyActivity.class)));
                break;
            case 2: // text_th
                LoginClickListener.setLanguage(activity, Boolean.FALSE);
                break;
        }
    }
}
