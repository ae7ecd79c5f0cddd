/*
 * Shows promotions as fixed-width item_reward cards in a RecyclerView and passes taps to a
 * Listener. onCreateViewHolder inflates through the static holder helper and then forces the card
 * width. onBindViewHolder fills the card with the static bind helper, which ShelfItemAdapter also
 * uses, and then attaches the open and share handlers. The caller fills items, sets listener and
 * notifies the adapter, and the item count is always the list size.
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

import d8.Promotion;

import java.util.ArrayList;

/** A row of promotions (one section of the combined rewards list). */
public final class PromotionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * The caller fills or replaces this list. getItemCount and onBindViewHolder read it directly,
     * so a change shows only after a notify call.
     */
    public ArrayList<Promotion> items = new ArrayList<>();
    /**
     * Must be set before the first tap, because the click lambdas call it without a null check.
     */
    public Listener listener;

    public interface Listener {
        void onPromotionClick(Promotion promotion);

        void onShareClick(Promotion promotion);
    }

    public PromotionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = holder(parent, R.layout.item_reward);
        // The width is set after inflation, so every card in the row gets the reward_item_w
        // dimension whatever width the layout file declares.
        holder.itemView.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen.reward_item_w);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Promotion promotion = items.get(position);
        View view = bind(holder.itemView, promotion);
        // Each bind replaces the click handlers with new lambdas that capture this position's
        // promotion, so a recycled view never fires for the item it showed before.
        view.setOnClickListener(v -> listener.onPromotionClick(promotion));
        view.findViewById(R.id.text_share).setOnClickListener(v -> listener.onShareClick(promotion));
    }

    /**
     * Both adapters use this helper. The anonymous subclass exists because RecyclerView.ViewHolder
     * is abstract. Inflating with attachToRoot false keeps the parent's layout params and leaves
     * attaching the view to RecyclerView.
     */
    public static RecyclerView.ViewHolder holder(ViewGroup parent, int layout) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    /** Shows a promotion in an item_reward view: image, title and its points (none for a plain promotion). */
    public static View bind(View view, Promotion promotion) {
        String imageUrl = promotion.getImageUrl();
        // A null image URL is passed on as an empty string, together with a mipmap resource id.
        g5_2.G((ImageView) view.findViewById(R.id.image), imageUrl == null ? "" : imageUrl, R.mipmap.layer_1434);
        ((TextView) view.findViewById(R.id.text_title)).setText(promotion.getTitle());
        TextView point = (TextView) view.findViewById(R.id.text_point);
        // The point text is always set, and the next line only switches its visibility. For
        // example, 50 points shows the formatted text_reward_point string, while 0 or fewer points
        // hides the view with GONE.
        point.setText(view.getContext().getString(R.string.text_reward_point, promotion.getPoint()));
        point.setVisibility(promotion.getPoint() > 0 ? View.VISIBLE : View.GONE);
        // Returns the same view it was given, so callers can go on to attach their own handlers to
        // it.
        return view;
    }
}
