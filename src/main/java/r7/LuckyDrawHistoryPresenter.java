/*
 * Fills the lucky-draw history list from the server's reply. The loading indicator is hidden
 * first. A 401 then goes to the screen's unauthorized handling, and a missing body shows the error
 * message. Otherwise the list is rebuilt from scratch. A network failure shows the throwable's
 * message.
 */
package r7;

import t7.ApiClient;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelledex.bevfood.LuckyDrawHistoryActivity;
import com.pelledex.bevfood.R;

import d8.DrawHistory;
import d8.LuckyDrawResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The history reply: one row a submission (code or slip) in the screen's list. */
public final class LuckyDrawHistoryPresenter implements Callback<LuckyDrawResponse<List<DrawHistory>>> {
    public final LuckyDrawHistoryActivity activity;

    public LuckyDrawHistoryPresenter(LuckyDrawHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<LuckyDrawResponse<List<DrawHistory>>> call, Response<LuckyDrawResponse<List<DrawHistory>>> response) {
        activity.hideLoading();
        // 401 is checked before the body because Retrofit leaves body() null for a non-2xx reply.
        // Without this check the reply would only show as a plain error.
        if (response.code() == 401) {
            activity.handleUnauthorized(true);
            return;
        }
        if (response.body() == null) {
            activity.showError(ApiClient.message(response), true);
            return;
        }
        LinearLayout list = (LinearLayout) activity.getCachedView(R.id.historyContainer);
        // Old rows are removed first so a repeated reply does not append duplicates. A null data
        // list leaves the list empty.
        list.removeAllViews();
        if (response.body().data != null) for (DrawHistory entry : response.body().data) {
            TextView row = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_draw_history, list, false);
            // An entry with a code shows the code. An entry with a null code shows place and date
            // joined by a space, so place "Mall" and date d give "Mall d".
            row.setText(activity.getString(R.string.draw_history_row, entry.title,
                    entry.code != null ? entry.code : entry.purchaseAt + " " + entry.purchaseDate, entry.createdAt, entry.draws));
            list.addView(row);
        }
    }

    @Override
    public final void onFailure(Call<LuckyDrawResponse<List<DrawHistory>>> call, Throwable t) {
        // String.valueOf turns a null message into the text "null" instead of throwing.
        activity.showError(String.valueOf(t.getMessage()), true);
    }
}
