/*
 * Delivers the card list reply to CardPresenter's view, or an error text.
 */
package f8;

import d8.SavedCards;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import t7.ApiClient;

public final class CardCallback implements Callback<SavedCards> {
    public final CardPresenter presenter;

    public CardCallback(CardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<SavedCards> call, Response<SavedCards> response) {
        // Needs a 2xx status and a body; a null data list still goes to showCards.
        if (response.isSuccessful() && response.body() != null) {
            presenter.view.showCards(response.body().data);
        } else {
            presenter.view.showError(ApiClient.message(response));
        }
    }

    @Override
    public void onFailure(Call<SavedCards> call, Throwable t) {
        // A null throwable message shows as "null".
        presenter.view.showError(String.valueOf(t.getMessage()));
    }
}
