/*
 * Two-level rewards list: an optional points header, then one section per category. Each section
 * builds its own horizontal PromotionAdapter over the category's items. Views come from
 * PromotionAdapter.holder. Taps on rewards go to listener, which each inner adapter receives. See
 * all reports the category's index in items to reloadListener.
 */
package s7;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b8.CategoryItem;

import com.pelledex.bevfood.R;

import java.util.ArrayList;

/**
 * Every category as a section (name, "See all", a row of its rewards), below a header with the
 * member's points when showHeader is set.
 */
public final class AllPromotionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public boolean showHeader;
    public int points;
    public PromotionAdapter.Listener listener;
    public Listener reloadListener;
    public ArrayList<CategoryItem> items = new ArrayList<>();

    public interface Listener {
        void scrollToCategory(int position);
    }

    public AllPromotionsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Positions are offset by this value: with the header shown, position 0 is the header and
     * category i sits at i + 1.
     */
    public final int headerRows() {
        return showHeader ? 1 : 0;
    }

    @Override
    public final int getItemCount() {
        return items.size() + headerRows();
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 0 is the header and type 1 a section; onCreateViewHolder picks the layout from it.
        return position < headerRows() ? 0 : 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return PromotionAdapter.holder(parent, viewType == 0 ? R.layout.item_reward_title : R.layout.item_reward_section);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < headerRows()) {
            ((TextView) holder.itemView).setText(context.getString(R.string.text_my_points, points));
            return;
        }
        // With the header shown, position 3 maps to section 2.
        int section = position - headerRows();
        CategoryItem item = items.get(section);
        ((TextView) holder.itemView.findViewById(R.id.text_name)).setText(item.getCategory().getName());
        // section is captured on each bind, so a recycled row reports the category it now shows.
        // reloadListener is read at tap time.
        holder.itemView.findViewById(R.id.text_see_all).setOnClickListener(v -> reloadListener.scrollToCategory(section));
        RecyclerView row = (RecyclerView) holder.itemView.findViewById(R.id.recyclerview);
        // A new inner adapter is made on every bind, so a recycled section never keeps the last
        // category's rewards. listener is copied now, so it must be set before binding.
        PromotionAdapter adapter = new PromotionAdapter(context);
        adapter.items = item.getItems();
        adapter.listener = listener;
        row.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        row.setAdapter(adapter);
    }
}
