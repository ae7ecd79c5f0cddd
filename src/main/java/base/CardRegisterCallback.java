/*
 * Handles the card registration reply for CardRegisterConfirmActivity: on success it stores the
 * returned card and opens the success screen for a result; on any error it shows the message on
 * the confirm screen.
 */
package base;

import android.content.Intent;

import com.pelledex.bevfood.CardRegisterConfirmActivity;
import com.pelledex.bevfood.CardRegisterSuccessActivity;

import d8.SavedCards;

import j8.PreferenceStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import t7.ApiClient;

import y7.Strings;

/** The card is registered: it becomes the current card and the success page opens (request 909). */
public final class CardRegisterCallback implements Callback<SavedCards.Result> {
    public final CardRegisterConfirmActivity activity;

    public CardRegisterCallback(CardRegisterConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<SavedCards.Result> call, Response<SavedCards.Result> response) {
        // A 2xx reply with no body is treated as an error too, so card below is only read from a
        // present body.
        if (!response.isSuccessful() || response.body() == null) {
            activity.showError(ApiClient.message(response), true);
            return;
        }
        activity.hideLoading();
        SavedCards.Card card = response.body().data;
        // Saved before leaving, so the screens that follow read the new card as the member's card.
        PreferenceStore.put(card, Strings.get("KEY_MEMBER_CARD"));
        Intent intent = new Intent(activity, CardRegisterSuccessActivity.class);
        intent.putExtra("PARAM_CARD_NAME", activity.cardName);
        intent.putExtra("PARAM_CARD_NO", card.getCardNo());
        // Started for a result so that the success screen's button, which sets RESULT_OK, returns
        // to this activity under request 909.
        activity.startActivityForResult(intent, 909);
    }

    @Override
    public void onFailure(Call<SavedCards.Result> call, Throwable t) {
        activity.showError(String.valueOf(t.getMessage()), true);
    }
}
