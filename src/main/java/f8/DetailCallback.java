/*
 * Routes the prizes reply to the detail presenter's view, always with the error flag true for
 * failures.
 */
package f8;

import t7.ApiClient;
import d8.LuckyDrawPrize;
import d8.LuckyDrawResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The prizes reply: the prizes to the view, or the refusal's message. */
public final class DetailCallback implements Callback<LuckyDrawResponse<List<LuckyDrawPrize>>> {
    public final LuckyDrawDetailPresenter presenter;

    public DetailCallback(LuckyDrawDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResponse(Call<LuckyDrawResponse<List<LuckyDrawPrize>>> call, Response<LuckyDrawResponse<List<LuckyDrawPrize>>> response) {
        LuckyDrawResponse<List<LuckyDrawPrize>> body = response.body();
        // Only a missing body counts as an error; the body's own message is not shown here.
        if (body == null) {
            presenter.view.showMessage(ApiClient.message(response), true);
            return;
        }
        // A body with null data still yields a list, so showPrizes gets an empty list instead of
        // null.
        presenter.view.showPrizes(body.data == null ? new ArrayList<>() : body.data);
    }

    @Override
    public final void onFailure(Call<LuckyDrawResponse<List<LuckyDrawPrize>>> call, Throwable t) {
        presenter.view.showMessage(String.valueOf(t.getMessage()), true);
    }
}
