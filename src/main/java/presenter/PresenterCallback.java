/*
 * Handles the home screen's member fetch. A 2xx reply with a body passes its data to
 * handlePushData; otherwise the server's message or the exception text is shown through
 * showMessage.
 */
package presenter;

import d8.MemberResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import t7.ApiClient;

/** The member fetch of the home screen: the member goes to the view, or the error text. */
public final class PresenterCallback implements Callback<MemberResponse> {
    public final HomePresenter presenter;

    public PresenterCallback(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<MemberResponse> call, Response<MemberResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            presenter.view.handlePushData(response.body().data);
        } else {
            // The error text comes from ApiClient.message, built from the failed response.
            presenter.view.showMessage(ApiClient.message(response), true);
        }
    }

    @Override
    public void onFailure(Call<MemberResponse> call, Throwable t) {
        presenter.view.showMessage(String.valueOf(t.getMessage()), true);
    }
}
