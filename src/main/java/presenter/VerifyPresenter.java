/*
 * Sends the member's ID number and type with the bearer token. On success the view opens the
 * result page from the HTML in data.html; otherwise it shows the error.
 */
package presenter;

import contract.VerifyCallback;

import java.util.HashMap;

import kotlin.Unit;

import r7.BaseActivity;

import t7.ApiClient;
import t7.ApiResponseCallback;

/** The ID check: the server compares the ID with the member's and answers with its result page. */
public final class VerifyPresenter {
    public final VerifyCallback view;

    public VerifyPresenter(VerifyCallback view) {
        this.view = view;
    }

    public final void verify(String idNumber, boolean nationalId) {
        HashMap<String, String> body = new HashMap<>();
        body.put("id_number", idNumber);
        // Only two types are ever sent: "national_id" when nationalId is true, else "passport".
        body.put("id_type", nationalId ? "national_id" : "passport");
        // In both outcomes the loading overlay is hidden first, so the view must also be a
        // BaseActivity.
        ApiClient.Companion.getInstance().service.verifyId(ApiClient.bearer(), body).enqueue(new ApiResponseCallback((reply, error) -> {
            ((BaseActivity) view).hideLoading();
            if (error != null) {
                view.showMessage(error);
            } else {
                view.navigateToResult(reply.getAsJsonObject("data").get("html").getAsString());
            }
            return Unit.INSTANCE;
        }));
    }
}
