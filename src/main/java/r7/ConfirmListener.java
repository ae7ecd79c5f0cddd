/*
 * Groups the clicks of the code-entry flow. Index 4 on LuckyDrawCodeActivity gathers the typed
 * codes, has the server check them, then opens the confirm screen with the returned statuses.
 * Index 1 there submits only the valid codes and opens the success screen. Both calls go through
 * send, which handles loading, the 401 path and errors, and use body, which builds the shared
 * request map. Index 0 just finishes, and other values do nothing.
 */
package r7;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelledex.bevfood.LuckyDrawCodeActivity;
import com.pelledex.bevfood.LuckyDrawCodeConfirmActivity;
import com.pelledex.bevfood.LuckyDrawCodeSuccessActivity;
import com.pelledex.bevfood.R;

import d8.CodeStatus;
import d8.LuckyDrawCampaign;
import d8.LuckyDrawPrize;
import d8.LuckyDrawResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import t7.ApiClient;
import t7.ApiService;

/** Merged click actions of the code screens: index chooses the action, target is its screen. */
public final class ConfirmListener implements View.OnClickListener {
    public final Activity target;
    public final int index;

    public ConfirmListener(Activity target, int index) {
        this.target = target;
        this.index = index;
    }

    /**
     * Receives the reply body. send calls it only when the response carries a non-null body.
     */
    public interface Done<R> {
        void run(R reply);
    }

    /** Sends call with the loading shown: a reply goes to done, a 401 to login, a refusal's message to a toast. */
    public static <R extends LuckyDrawResponse<?>> void send(BaseActivity activity, Call<R> call, Done<R> done) {
        // Loading is shown before enqueue, and onResponse hides it before choosing any branch, so
        // done, the login handler and the error all run with the spinner gone.
        activity.showLoading();
        call.enqueue(new Callback<R>() {
            @Override
            public void onResponse(Call<R> c, Response<R> response) {
                activity.hideLoading();
                // A present body means success whatever the status code; the 401 check only
                // applies when the body is null.
                if (response.body() != null) {
                    done.run(response.body());
                } else if (response.code() == 401) {
                    activity.handleUnauthorized(true);
                } else {
                    activity.showError(ApiClient.message(response), true);
                }
            }

            @Override
            public void onFailure(Call<R> c, Throwable t) {
                activity.showError(String.valueOf(t.getMessage()), true);
            }
        });
    }

    public static ApiService service() {
        return ApiClient.Companion.getInstance().service;
    }

    /**
     * A missing campaign or prize is sent as an empty-string id rather than null. title may be
     * null, as in the check call, and codes is put as given.
     */
    public static Map<String, Object> body(LuckyDrawCampaign campaign, LuckyDrawPrize prize, String title, Object codes) {
        Map<String, Object> body = new HashMap<>();
        body.put("campaignId", campaign == null ? "" : campaign.getId());
        body.put("prizeId", prize == null ? "" : prize.getId());
        body.put("title", title);
        body.put("codes", codes);
        return body;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: // LuckyDrawCodeConfirmActivity button_back
                target.finish();
                break;
            case 1: { // LuckyDrawCodeConfirmActivity btConfirm: the valid codes are redeemed
                LuckyDrawCodeConfirmActivity a = (LuckyDrawCodeConfirmActivity) target;
                List<String> codes = new ArrayList<>();
                for (Object o : a.codeStatuses) {
                    // Comparing with Boolean.TRUE makes a null validity count as invalid, without
                    // unboxing.
                    if (Boolean.TRUE.equals(((CodeStatus) o).isValid())) {
                        codes.add(((CodeStatus) o).getCode());
                    }
                }
                // The title is read from tvTitle once and used both in the request and as the
                // success screen's PARAM_TITLE.
                String title = ((TextView) a.getCachedView(R.id.tvTitle)).getText().toString();
                send(a, service().submitCodes(ApiClient.bearer(), body(a.luckyDraw, a.prize, title, codes)), reply -> {
                    Intent intent = new Intent(a, LuckyDrawCodeSuccessActivity.class);
                    intent.putExtra("PARAM_TITLE", title);
                    // reply.data is copied into an ArrayList because putParcelableArrayListExtra
                    // takes only that type.
                    intent.putParcelableArrayListExtra("PARAM_CODE_SUBMIT", new ArrayList<>(reply.data));
                    a.startActivityForResult(intent, 909);
                });
                break;
            }
            case 4: { // LuckyDrawCodeActivity btConfirm: the typed codes (empty rows skipped) are checked
                LuckyDrawCodeActivity a = (LuckyDrawCodeActivity) target;
                List<String> codes = new ArrayList<>();
                // Rows etCode1 to etCode10 are looked up by resource name (i = 3 resolves
                // etCode3), so the layout needs all ten ids. Codes are trimmed, and blank rows are
                // skipped without leaving gaps.
                for (int i = 1; i < 11; i++) {
                    String code = ((EditText) a.findViewById(a.getResources().getIdentifier("etCode" + i, "id", a.getPackageName()))).getText().toString().trim();
                    if (!code.isEmpty()) {
                        codes.add(code);
                    }
                }
                // With no code at all, no request is sent; break leaves the switch after the
                // toast.
                if (codes.isEmpty()) {
                    Toast.makeText(a, R.string.lucky_draw_no_code, Toast.LENGTH_LONG).show();
                    break;
                }
                send(a, service().checkCodes(ApiClient.bearer(), body(a.luckyDraw, a.prize, null, codes)), reply -> {
                    Intent intent = new Intent(a, LuckyDrawCodeConfirmActivity.class);
                    intent.putExtra("PARAM_LUCKY_DRAW", a.luckyDraw);
                    intent.putExtra("PARAM_PRIZE", a.prize);
                    intent.putExtra("PARAM_REDEEM_OPTION_INDEX", a.redeemOptionIndex);
                    intent.putParcelableArrayListExtra("PARAM_CODE_STATUS", new ArrayList<>(reply.data));
                    a.startActivityForResult(intent, 909);
                });
                break;
            }
        }
    }
}
