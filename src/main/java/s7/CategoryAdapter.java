/*
 * Category bar of the rewards screen. An entry is highlighted when its position equals selected. A
 * tap goes through select, which moves the highlight, redraws every entry and tells listener.
 * selected starts at 0, so the first entry is highlighted until another is chosen.
 */
package s7;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelledex.bevfood.R;

import d8.RewardCategories;

import java.util.ArrayList;

/** The category bar of the rewards screen; the selected entry is highlighted. */
public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public ArrayList<RewardCategories.Item> items = new ArrayList<>();
    public Listener listener;
    public int selected;

    public interface Listener {
        void onCategorySelected(RewardCategories.Item item);
    }

    public CategoryAdapter(Context context) {
        this.context = context;
    }

    /** Highlights entry position and tells the listener. */
    public final void select(int position) {
        selected = position;
        notifyDataSetChanged();
        // listener must be set before the first tap; it gets the item at the new position.
        listener.onCategorySelected(items.get(position));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return PromotionAdapter.holder(parent, R.layout.item_reward_category);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        view.setText(items.get(position).getName());
        view.setSelected(position == selected);
        view.setBackgroundColor(position == selected ? context.getResources().getColor(R.color.colorAccent) : Color.TRANSPARENT);
        // The position is read at tap time, not bind time, so a row that moved reports where it is
        // now.
        view.setOnClickListener(v -> select(holder.getAdapterPosition()));
    }
}
