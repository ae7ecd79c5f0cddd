/*
 * Fetches the promotion for a module code in the given language and passes its data to the view. A
 * failed call, an empty body and missing data all end in view.onError.
 */
package presenter;

import contract.BrowsableView;

import d8.Promotion;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import t7.ApiClient;

/** Looks up the promotion of a link or push by its module code. */
public final class BrowsePresenter implements Callback<Promotion.Response> {
    public final BrowsableView view;

    public BrowsePresenter(BrowsableView view) {
        this.view = view;
    }

    public void start(String lang, String moduleCode) {
        // This lookup is sent without a bearer token.
        ApiClient.Companion.getInstance().service.getPromotionByCode(moduleCode, lang).enqueue(this);
    }

    @Override
    public void onResponse(Call<Promotion.Response> call, Response<Promotion.Response> response) {
        // A successful reply without data counts as an error, so onDataLoaded never receives null.
        if (response.isSuccessful() && response.body() != null && response.body().data != null) {
            view.onDataLoaded(response.body().data);
        } else {
            view.onError(ApiClient.message(response));
        }
    }

    @Override
    public void onFailure(Call<Promotion.Response> call, Throwable t) {
        // On a network or parsing failure, the exception message goes to onError.
        view.onError(String.valueOf(t.getMessage()));
    }
}
