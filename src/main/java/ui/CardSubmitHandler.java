/*
 * Handles the registration reply for MainCardSelectorActivity. onSuccess saves the login map and
 * the access token, then adds the returned cards to the screen's list and refreshes its adapter.
 * onError shows the message. The token is stored under the same key that ApiClient.bearer reads,
 * so later requests carry it.
 */
package ui;

import com.pelledex.bevfood.MainCardSelectorActivity;

import java.util.HashMap;

import api.RegisterResponse;

import j8.PreferenceStore;

import y7.Strings;

/** Result of the registration: stores the login (as LoginActivity reads it) and lists the cards to choose. */
public final class CardSubmitHandler {
    public final MainCardSelectorActivity activity;
    public final String pin;
    public final String phone;

    public CardSubmitHandler(MainCardSelectorActivity activity, String pin, String phone) {
        this.activity = activity;
        this.pin = pin;
        this.phone = phone;
    }

    public void onSuccess(RegisterResponse.Data data) {
        HashMap<String, String> login = new HashMap<>();
        login.put("card_no", data.idCard);
        login.put("pass_code", pin);
        login.put("phone_no", phone);
        login.put("id", String.valueOf(data.id));
        PreferenceStore.put(login, Strings.get("Login"));
        PreferenceStore.put(data.accessToken, Strings.get("AccessToken"));
        activity.hideLoading();
        // The cards are appended to whatever the list already holds, and the list is not cleared
        // first.
        activity.cardList.addAll(data.cards);
        // Touches views, so this must run on the main thread, which ApiClient's callback executor
        // provides.
        activity.adapter.notifyDataSetChanged();
    }

    public void onError(String message) {
        activity.showError(message, true);
    }
}
