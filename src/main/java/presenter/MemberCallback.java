/*
 * Handles a member fetch made through an AccountSettingPresenter and reaches the view through that
 * presenter. A 2xx reply with a body hands its data to saveMember; anything else shows the
 * server's message or the exception text.
 */
package presenter;

import d8.MemberResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import t7.ApiClient;

/** The member fetched again after a profile update: it is stored by the view. */
public final class MemberCallback implements Callback<MemberResponse> {
    public final AccountSettingPresenter presenter;

    public MemberCallback(AccountSettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<MemberResponse> call, Response<MemberResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            // A body is required: a 2xx reply without one takes the error branch.
            presenter.view.saveMember(response.body().data);
        } else {
            presenter.view.showMessage(ApiClient.message(response));
        }
    }

    @Override
    public void onFailure(Call<MemberResponse> call, Throwable t) {
        presenter.view.showMessage(String.valueOf(t.getMessage()));
    }
}
