/*
 * Retrofit callback for the slip confirm screen's info request. It hides loading, then replaces
 * the activity's pendingNames with the reply's sources. A 401 goes to handleUnauthorized, and a
 * missing body shows the server's message.
 */
package r7;

import t7.ApiClient;
import com.pelledex.bevfood.LuckyDrawSlipConfirmActivity;

import d8.LuckyDrawResponse;
import d8.UploadResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The slip info reply: the places the slip may come from become the choices of tvSource. */
public final class ConfirmResultCallback implements Callback<UploadResult> {
    public final LuckyDrawSlipConfirmActivity activity;

    public ConfirmResultCallback(LuckyDrawSlipConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<UploadResult> call, Response<UploadResult> response) {
        activity.hideLoading();
        UploadResult body = response.body();
        if (body != null && body.data() != null && body.data().sources != null) {
            // Clearing before addAll replaces the list rather than appending, so a repeated
            // request leaves nothing from an earlier reply.
            activity.pendingNames.clear();
            activity.pendingNames.addAll(body.data().sources);
        } else if (response.code() == 401) {
            activity.handleUnauthorized(true);
        } else if (body == null) {
            activity.showError(ApiClient.message(response), true);
        }
    }

    @Override
    public final void onFailure(Call<UploadResult> call, Throwable t) {
        activity.showError(String.valueOf(t.getMessage()), true);
    }
}
