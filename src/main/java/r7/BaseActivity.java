/*
 * Shared behaviour for the app's screens: a lazily built loading dialog, hiding the keyboard, the
 * saved language and the member id from the stored login. It also shows error toasts and handles
 * an expired session by wiping the stored login and token and opening LoginActivity.
 */
package r7;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelledex.bevfood.CoreApplication;
import com.pelledex.bevfood.LoginActivity;

import j8.PreferenceStore;

import y7.Strings;

/** Base of every screen: the loading overlay, the keyboard, the language and an expired session. */
public class BaseActivity extends AppCompatActivity {
    /**
     * Created on the first showLoading call and reused after that; it stays null until then.
     */
    public ProgressDialog loading;

    public void showLoading() {
        if (loading == null) {
            loading = new ProgressDialog(this);
            // The dialog is not cancelable, so the back button cannot dismiss it while a request
            // runs.
            loading.setCancelable(false);
        }
        // Showing a dialog on a finishing activity's window can throw BadTokenException, so the
        // show is skipped in that case.
        if (!isFinishing()) {
            loading.show();
        }
    }

    public void hideLoading() {
        // Does nothing when the dialog was never created or is already hidden.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    public void hideKeyboard() {
        // getCurrentFocus is null when no view has focus, and the keyboard is then left alone.
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Hook for screens that set up their views after the content is shown. */
    public void setupViews() {
    }

    /** The member's id from the stored "Login" map ("" when none). */
    public String getUserKey() {
        java.util.Map login = (java.util.Map) PreferenceStore.get(Strings.get("Login"));
        Object id = login == null ? null : login.get("id");
        // Any stored id is turned into text with toString.
        return id == null ? "" : id.toString();
    }

    public String getLang() {
        return CoreApplication.LocaleHelper.getSavedLanguage(this);
    }

    public void showError(String message, boolean show) {
        hideLoading();
        // The loading overlay is always hidden. The toast needs show to be true and a non-null
        // message other than "no data" in any letter case, so "No Data" stays silent too.
        if (show && message != null && !message.toLowerCase().equals("no data")) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    /** The session has expired: forget the login and go back to the login screen. */
    public void handleUnauthorized(boolean clearTask) {
        hideLoading();
        // Both stored entries are removed before the login screen starts, so it opens without a
        // session.
        PreferenceStore.remove(Strings.get("Login"));
        PreferenceStore.remove(Strings.get("AccessToken"));
        Intent intent = new Intent(this, LoginActivity.class);
        if (clearTask) {
            // NEW_TASK together with CLEAR_TASK drops every other screen, so pressing back on the
            // login screen cannot return to them.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
        finish();
    }
}
