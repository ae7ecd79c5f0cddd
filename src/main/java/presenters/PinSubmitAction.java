/*
 * Callback for the member update that carries a new PIN. It keeps the RegisterRequest that was
 * sent, so on success the view receives that same pin.
 */
package presenters;

import d8.MemberResponse;

import requests.RegisterRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The member update that carries a changed PIN: on success the screen keeps the new encoded PIN. */
public final class PinSubmitAction implements Callback<MemberResponse> {
    public final PinPresenter2 presenter;
    public final RegisterRequest register;

    public PinSubmitAction(PinPresenter2 presenter, RegisterRequest register) {
        this.presenter = presenter;
        this.register = register;
    }

    @Override
    public final void onResponse(Call<MemberResponse> call, Response<MemberResponse> response) {
        // Any 2xx reply counts as success, even one without a body.
        if (response.isSuccessful()) {
            presenter.view.changePasscode(register.pin);
        } else {
            // Errors and failures are only shown; changePasscode is not called for them.
            presenter.view.showMessage(t7.ApiClient.message(response));
        }
    }

    @Override
    public final void onFailure(Call<MemberResponse> call, Throwable t) {
        presenter.view.showMessage(String.valueOf(t.getMessage()));
    }
}
