/*
 * Launches the promotion detail screen with the promotion as JSON when run, so the caller decides
 * when by posting or running it.
 */
package base;

import android.content.Intent;

import com.google.gson.Gson;
import com.pelledex.bevfood.BrowsableActivity;
import com.pelledex.bevfood.PromotionDetailActivity;

import d8.Promotion;

/** Opens the linked promotion's detail screen; its result (1104) comes back to BrowsableActivity. */
public final class DelayedOpen implements Runnable {
    public final BrowsableActivity activity;
    public final Promotion data;
    public final boolean available;

    public DelayedOpen(BrowsableActivity activity, Promotion data, boolean available) {
        this.activity = activity;
        this.data = data;
        this.available = available;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, PromotionDetailActivity.class);
        intent.putExtra("data", new Gson().toJson(data));
        // available becomes "isReward", which decides whether the detail screen shows its redeem
        // button.
        intent.putExtra("isReward", available);
        activity.startActivityForResult(intent, 1104);
    }
}
