/*
 * Builds the profile update from the settings screen. Rows from three sections are matched by
 * position to field names, and rows still showing their placeholder are left out. Birth date,
 * picture and consent are then added before a single updateMember call. The reply comes back to
 * this presenter, which passes the server's message or error to the view.
 */
package presenter;

import android.content.Context;

import com.pelledex.bevfood.AccountSettingActivity;
import com.pelledex.bevfood.CoreApplication;
import com.pelledex.bevfood.R;

import contract.AccountSettingView;

import d8.MemberData;
import d8.MemberResponse;

import j8.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import t7.ApiClient;

import y7.Strings;

/** Sends the profile rows (a row still showing its placeholder is left out), the birth date, the picture and the consent. */
public final class AccountSettingPresenter implements Callback<MemberResponse> {
    /** Field and placeholder of each row, in the order AccountSettingActivity adds them; birth is sent from birthDate. */
    public static final String[][] PERSONAL = {{"firstName", "first name"}, {"lastName", "last name"}, {"idCard", "id"}, {"passportId", "passport id"}, {"gender", "gender"}};
    /**
     * Follows the same order rule as PERSONAL: row i is sent under CONTACT[i][0] unless its value
     * equals CONTACT[i][1].
     */
    public static final String[][] CONTACT = {{"email", "email"}, {"tel", "number"}};
    /**
     * The country placeholder is empty, so an empty country row is not sent.
     */
    public static final String[][] ADDRESS = {{"address1", "address1"}, {"address2", "address2"}, {"province", "p"}, {"zipCode", "zip"}, {"country", ""}};
    public final AccountSettingView view;

    public AccountSettingPresenter(AccountSettingView view) {
        this.view = view;
    }

    public void updateMember(MemberData member, HashMap<String, ArrayList<AccountSettingActivity.SettingItem>> children, String birthDate, String image, boolean consent) {
        // The view must be a Context (the screen itself). That context also resolves the section
        // titles used as map keys.
        Context context = (Context) view;
        Map<String, Object> body = new HashMap<>();
        // Sections are looked up by their localized title, so children must be keyed with the same
        // strings. A missing section gives null, which put skips.
        put(body, children.get(context.getString(R.string.text_accountsetting_personalinfo)), PERSONAL);
        put(body, children.get(context.getString(R.string.text_accountsetting_contract)), CONTACT);
        put(body, children.get(context.getString(R.string.text_accountsetting_address)), ADDRESS);
        // "birth" is the placeholder for an unset date, so null or "birth" leaves birthDate out of
        // the body.
        if (birthDate != null && !birthDate.equals("birth")) {
            body.put("birthDate", birthDate);
        }
        if (image != null) {
            body.put("image", image);
        }
        // Consent is always sent, as 1 or 0.
        body.put("consent", consent ? 1 : 0);
        // The member id comes from the stored "Login" map.
        HashMap login = (HashMap) PreferenceStore.get(Strings.get("Login"));
        Object id = login == null ? null : login.get("id");
        ApiClient.Companion.getInstance().service.updateMember(String.valueOf(id), CoreApplication.LocaleHelper.getSavedLanguage(context), ApiClient.bearer(), body).enqueue(this);
    }

    public static void put(Map<String, Object> body, ArrayList<AccountSettingActivity.SettingItem> rows, String[][] fields) {
        // The loop stops at the shorter of rows and fields, so extra rows are ignored. For
        // example, PERSONAL rows "Ann" and "last name" send only firstName=Ann.
        for (int i = 0; rows != null && i < rows.size() && i < fields.length; i++) {
            String value = rows.get(i).getValue();
            if (!value.equals(fields[i][1])) {
                body.put(fields[i][0], value);
            }
        }
    }

    @Override
    public void onResponse(Call<MemberResponse> call, Response<MemberResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            view.onSuccess(response.body().message);
        } else {
            view.showMessage(ApiClient.message(response));
        }
    }

    @Override
    public void onFailure(Call<MemberResponse> call, Throwable t) {
        // String.valueOf turns a null exception message into text instead of failing.
        view.showMessage(String.valueOf(t.getMessage()));
    }
}
