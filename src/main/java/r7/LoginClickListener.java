/*
 * Runs the login screen's register, terms and English buttons through one listener, with the index
 * picking the action. Register and terms both open their screen with two extras from form: the ID
 * card from edit_user and the phone from edit_pass. The English button goes through setLanguage.
 * setLanguage stores the flag before the saved language is read back and applied.
 */
package r7;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pelledex.bevfood.CoreApplication;
import com.pelledex.bevfood.LoginActivity;
import com.pelledex.bevfood.R;
import com.pelledex.bevfood.RegisterActivity;
import com.pelledex.bevfood.TermAndPrivacyActivity;

import j8.PreferenceStore;
import y7.Strings;

/** Login screen actions: index chooses the action. */
public final class LoginClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final int index;

    public LoginClickListener(LoginActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // Any index other than 0, 1 or 2 does nothing.
        switch (index) {
            case 0: // button_register
                activity.startActivity(form(activity, new Intent(activity, RegisterActivity.class)));
                break;
            case 1: // terms
                activity.startActivity(form(activity, new Intent(activity, TermAndPrivacyActivity.class)));
                break;
            case 2: // text_en
                setLanguage(activity, Boolean.TRUE);
                break;
        }
    }

    /** The intent with the form's ID card and phone. */
    public static Intent form(LoginActivity a, Intent intent) {
        // Both fields are passed exactly as typed, untrimmed and even when empty.
        intent.putExtra("id_card", ((EditText) a.findViewCached(R.id.edit_user)).getText().toString());
        return intent.putExtra("phone", ((EditText) a.findViewCached(R.id.edit_pass)).getText().toString());
    }

    /** Stores the LANG flag (true: English, false: Thai), applies the saved language and reloads the texts. */
    public static void setLanguage(LoginActivity a, Boolean english) {
        PreferenceStore.put(english, Strings.get("LANG"));
        // getSavedLanguage is called after put, so it reads after the new flag is stored.
        // applyLocalizedText then redraws the screen's texts.
        CoreApplication.LocaleHelper.applyLocale(a, CoreApplication.LocaleHelper.getSavedLanguage(a));
        a.applyLocalizedText();
    }
}
