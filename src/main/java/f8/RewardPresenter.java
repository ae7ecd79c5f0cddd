/*
 * Requests one category's rewards with the member's bearer token. On a usable reply it passes the
 * item and its data list to one of two view callbacks, chosen by forAllList. Every failure goes
 * through showError, which casts the view to BaseActivity, so the view passed in must be that
 * activity.
 */
package f8;

import d8.Promotion;
import d8.RewardCategories;

import r7.BaseActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import t7.ApiClient;

import w7.RewardView;

/** Loads the rewards of a category for RewardActivity. */
public final class RewardPresenter {
    public final RewardView view;
    /** The member's points, from the categories reply. */
    public int points;

    public RewardPresenter(RewardView view) {
        this.view = view;
    }

    public final void loadCategory(String lang, RewardCategories.Item item, boolean forAllList) {
        ApiClient.Companion.getInstance().service.getRewards(item.getId(), lang, ApiClient.bearer()).enqueue(new Callback<Promotion.ListResponse>() {
            @Override
            public void onResponse(Call<Promotion.ListResponse> call, Response<Promotion.ListResponse> response) {
                // A non-2xx status and an empty body are handled alike, with the text taken from
                // the response by ApiClient.message.
                if (!response.isSuccessful() || response.body() == null) {
                    showError(ApiClient.message(response));
                } else if (forAllList) {
                    view.onShelfItemUpdated(item, response.body().data);
                } else {
                    view.onCategoryItemsLoaded(item, response.body().data);
                }
            }

            @Override
            public void onFailure(Call<Promotion.ListResponse> call, Throwable t) {
                showError(t.getMessage());
            }
        });
    }

    public final void showError(String message) {
        ((BaseActivity) view).showError(message, true);
    }
}
