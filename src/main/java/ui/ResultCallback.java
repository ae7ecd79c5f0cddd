/*
 * Handles the reply to the member's ID-check request, which arrives as a body and an error string.
 * It first hides the loading view. It then either shows the error, or replaces the screen's
 * results with the body's data array and refreshes the list.
 */
package ui;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelledex.bevfood.VerifyIDResultActivity;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import model.ResultData;

/** The member's ID-check results: they replace the list on the results screen. */
public final class ResultCallback implements Function2<JsonObject, String, Unit> {
    public final VerifyIDResultActivity activity;

    public ResultCallback(VerifyIDResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Unit invoke(JsonObject body, String error) {
        activity.hideLoading();
        if (error != null) {
            activity.showError(error, true);
        } else {
            // The list is cleared first, so the results of one reply never pile onto those of an
            // earlier reply.
            activity.results.clear();
            activity.results.addAll(Arrays.asList(new Gson().fromJson(body.get("data"), ResultData.ResultItem[].class)));
            activity.adapter.notifyDataSetChanged();
        }
        return Unit.INSTANCE;
    }
}
