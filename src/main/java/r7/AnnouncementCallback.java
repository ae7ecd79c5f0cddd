/*
 * Shows the announcement HTML from a lucky-draw reply in the screen's WebView and keeps the text
 * on the activity. A 401 sends the member back to login, while an empty body or a failure shows
 * the error.
 */
package r7;

import t7.ApiClient;
import android.webkit.WebView;

import com.pelledex.bevfood.LuckyDrawAnnounceActivity;
import com.pelledex.bevfood.R;

import d8.LuckyDrawResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The announcement reply: its HTML in the screen's WebView, long-press to save a picture. */
public final class AnnouncementCallback implements Callback<LuckyDrawResponse<String>> {
    public final LuckyDrawAnnounceActivity activity;

    public AnnouncementCallback(LuckyDrawAnnounceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<LuckyDrawResponse<String>> call, Response<LuckyDrawResponse<String>> response) {
        // The overlay is hidden first so that every branch ends without it.
        activity.hideLoading();
        // This is checked before the body, so an expired session logs the member out instead of
        // showing an error.
        if (response.code() == 401) {
            activity.handleUnauthorized(true);
            return;
        }
        if (response.body() == null) {
            activity.showError(ApiClient.message(response), true);
            return;
        }
        activity.announcementText = response.body().data;
        WebView webView = (WebView) activity.findViewCached(R.id.webView);
        // The android_res base URL lets the HTML refer to app resources by relative path.
        // String.valueOf turns missing data into the text "null".
        webView.loadDataWithBaseURL("file:///android_res/", String.valueOf(activity.announcementText), "text/html", "utf-8", null);
        // Registering the WebView makes a long press open the activity's context menu.
        activity.registerForContextMenu(webView);
    }

    @Override
    public final void onFailure(Call<LuckyDrawResponse<String>> call, Throwable t) {
        activity.showError(String.valueOf(t.getMessage()), true);
    }
}
