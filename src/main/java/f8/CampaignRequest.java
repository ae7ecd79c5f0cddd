/*
 * Routes the campaigns reply to the presenter's view and reports every problem with the error flag
 * set to true.
 */
package f8;

import t7.ApiClient;
import d8.CampaignList;
import d8.LuckyDrawResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The campaigns reply: the list and the banners to the view, or the refusal's message. */
public final class CampaignRequest implements Callback<LuckyDrawResponse<CampaignList>> {
    public final LuckyDrawPresenter presenter;

    public CampaignRequest(LuckyDrawPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResponse(Call<LuckyDrawResponse<CampaignList>> call, Response<LuckyDrawResponse<CampaignList>> response) {
        LuckyDrawResponse<CampaignList> body = response.body();
        // A missing body uses the text ApiClient.message derives from the response; a body without
        // data uses the server's own message.
        if (body == null || body.data == null) {
            presenter.view.showMessage(body == null ? ApiClient.message(response) : body.message, true);
            return;
        }
        // Campaigns are delivered before banners.
        presenter.view.onCampaignsLoaded(body.data.campaigns);
        presenter.view.showBanners(body.data.banners);
    }

    @Override
    public final void onFailure(Call<LuckyDrawResponse<CampaignList>> call, Throwable t) {
        // String.valueOf turns a null throwable message into the text "null".
        presenter.view.showMessage(String.valueOf(t.getMessage()), true);
    }
}
