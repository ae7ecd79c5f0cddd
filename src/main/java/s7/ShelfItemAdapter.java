/*
 * Lists one category's promotions, optionally preceded by a single title row that shows
 * categoryTitle. titleRows is the offset used everywhere: it is added to the count, it picks view
 * type 0 for the title position, and it is subtracted when a position is mapped to items. Cards
 * are inflated and filled by PromotionAdapter's static helpers, and taps go to a Listener that
 * must be set first.
 */
package s7;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelledex.bevfood.R;

import d8.Promotion;

import java.util.ArrayList;

/** The promotions of one category, below a title row when showTitle is set. */
public final class ShelfItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public boolean showTitle;
    public Listener listener;
    public ArrayList<Promotion> items = new ArrayList<>();
    public String categoryTitle = "";
    public String categoryCode = "";

    public interface Listener {
        void openPromotion(Promotion promotion);

        void sharePromotion(Promotion promotion);
    }

    public ShelfItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns 1 when showTitle is set and 0 otherwise. Toggling showTitle shifts every position,
     * so the adapter must be notified afterwards.
     */
    public final int titleRows() {
        return showTitle ? 1 : 0;
    }

    @Override
    public final int getItemCount() {
        return items.size() + titleRows();
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 0 is the title row and type 1 is a promotion card.
        return position < titleRows() ? 0 : 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unlike PromotionAdapter, this adapter does not override the card width, so the card
        // keeps the width from its layout.
        return PromotionAdapter.holder(parent, viewType == 0 ? R.layout.item_reward_title : R.layout.item_reward);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < titleRows()) {
            ((TextView) holder.itemView).setText(categoryTitle);
            return;
        }
        // With a title row, position 3 maps to items index 2; without one, it maps to index 3.
        Promotion promotion = items.get(position - titleRows());
        View view = PromotionAdapter.bind(holder.itemView, promotion);
        view.setOnClickListener(v -> listener.openPromotion(promotion));
        view.findViewById(R.id.text_share).setOnClickListener(v -> listener.sharePromotion(promotion));
    }
}
