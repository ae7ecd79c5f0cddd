/*
 * Routes the reward-categories reply to a CategoriesRequest. onLoaded receives the body on a 2xx
 * reply that has one; otherwise onError receives the text from ApiClient.message. On a network
 * failure, onError receives the exception message. Unlike in ApiResponseCallback, that message can
 * be null here.
 */
package t7;

import d8.RewardCategories;

import f8.CategoriesRequest;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CategoriesCallback implements Callback<RewardCategories> {
    public final CategoriesRequest request;

    public CategoriesCallback(CategoriesRequest request) {
        this.request = request;
    }

    @Override
    public final void onResponse(Call<RewardCategories> call, Response<RewardCategories> response) {
        if (response.isSuccessful() && response.body() != null) {
            request.onLoaded(response.body());
        } else {
            request.onError(ApiClient.message(response));
        }
    }

    @Override
    public final void onFailure(Call<RewardCategories> call, Throwable t) {
        request.onError(t.getMessage());
    }
}
