/*
 * Sends the accept-terms call for one campaign with the language and bearer token, then reports to
 * a MessageListener. An empty body or a network failure goes to showError with the flag true. A
 * body's message goes to showError with the flag false and is also shown through showAlert.
 */
package f8;

import d8.LuckyDrawCampaign;
import d8.LuckyDrawResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import t7.ApiClient;

import w7.MessageListener;

/** Accepting a campaign's terms registers the member for it on the server. */
public final class TermHelper {
    public final MessageListener view;

    public TermHelper(MessageListener view) {
        this.view = view;
    }

    public final void acceptTerms(String lang, String campaignId) {
        ApiClient.Companion.getInstance().service.acceptTerms(lang, ApiClient.bearer(), campaignId).enqueue(new Callback<LuckyDrawResponse<LuckyDrawCampaign>>() {
            @Override
            public void onResponse(Call<LuckyDrawResponse<LuckyDrawCampaign>> call, Response<LuckyDrawResponse<LuckyDrawCampaign>> response) {
                // Retrofit gives a null body for non-2xx replies, so those end up here as well.
                if (response.body() == null) {
                    view.showError(ApiClient.message(response), true);
                } else {
                    view.showError(response.body().message, false);
                    view.showAlert(response.body().message);
                }
            }

            @Override
            public void onFailure(Call<LuckyDrawResponse<LuckyDrawCampaign>> call, Throwable t) {
                // String.valueOf turns a null message into the text "null" instead of passing null
                // on.
                view.showError(String.valueOf(t.getMessage()), true);
            }
        });
    }
}
