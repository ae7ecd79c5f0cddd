/*
 * Context-menu action for a long-pressed image in the announcement WebView. It hands the hit-test
 * result's URL to the system DownloadManager, saving into the public Downloads folder, and shows a
 * toast.
 */
package r7;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Toast;

import com.pelledex.bevfood.LuckyDrawAnnounceActivity;

/** "Save - Download Image": the pressed picture of the announcement to Downloads. */
public final class DownloadListener implements MenuItem.OnMenuItemClickListener {
    public final WebView.HitTestResult result;
    public final LuckyDrawAnnounceActivity activity;

    public DownloadListener(WebView.HitTestResult result, LuckyDrawAnnounceActivity activity) {
        this.result = result;
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        Uri uri = Uri.parse(result.getExtra());
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The system notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file name is the URL's last path segment, so ".../img/prize.png" is saved as
        // prize.png.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        Toast.makeText(activity, "Downloading Image...", Toast.LENGTH_LONG).show();
        // Returning true consumes the menu click.
        return true;
    }
}
