/*
 * Campaign list of the lucky-draw screens. shown filters the raw campaigns on every call: it keeps
 * all of them, or with mineOnly only those whose registered flag is TRUE. The count and every bind
 * use that filtered list, so positions index it and not campaigns. A tapped row hands its campaign
 * to listener.
 */
package s7;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.g5_2;
import com.pelledex.bevfood.R;

import d8.LuckyDrawCampaign;

import java.util.ArrayList;
import java.util.List;

/** The campaign rows (banner, name, the member's draws left); mineOnly keeps the registered ones. */
public final class LuckyDrawAdapter extends RecyclerView.Adapter<LuckyDrawAdapter.Holder> {
    public interface OnItemClickListener {
        void openCampaign(LuckyDrawCampaign campaign);
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }

    public final Context context;
    public boolean mineOnly;
    public OnItemClickListener listener;
    /**
     * Raw, untyped list. shown casts every element to LuckyDrawCampaign, and a null list shows as
     * empty.
     */
    public List campaigns = new ArrayList();

    public LuckyDrawAdapter(Context context, boolean mineOnly) {
        this.context = context;
        this.mineOnly = mineOnly;
    }

    public final List<LuckyDrawCampaign> shown() {
        List<LuckyDrawCampaign> list = new ArrayList<>();
        if (campaigns != null) for (Object o : campaigns) {
            LuckyDrawCampaign c = (LuckyDrawCampaign) o;
            // A null registered flag counts as not registered, so that campaign is hidden while
            // mineOnly is set.
            if (!mineOnly || Boolean.TRUE.equals(c.getRegistered())) {
                list.add(c);
            }
        }
        return list;
    }

    @Override
    public final int getItemCount() {
        // The filter is rebuilt here and again in every bind. After campaigns or mineOnly change,
        // the adapter must be notified before the count changes.
        return shown().size();
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_lucky_draw, parent, false));
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        LuckyDrawCampaign campaign = shown().get(position);
        View view = holder.itemView;
        g5_2.J((ImageView) view.findViewById(R.id.ivBanner), campaign.getBannerUrl(), null);
        ((TextView) view.findViewById(R.id.tvCampaignName)).setText(campaign.getName());
        // A null draws-left count is shown as 0.
        Integer draws = campaign.getDrawsLeft();
        ((TextView) view.findViewById(R.id.tvDrawsLeft)).setText(context.getString(R.string.campaign_draws_left, draws == null ? 0 : draws));
        // listener is read when the row is tapped, so it must be set by then.
        view.setOnClickListener(v -> listener.openCampaign(campaign));
    }
}
