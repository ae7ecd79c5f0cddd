/*
 * Lists cards with image and name, highlighting the one at index selected; a tap moves the
 * highlight and hands the card to listener. Callers read the choice back with getSelected.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.g5_2;
import com.pelledex.bevfood.R;

import java.util.ArrayList;

import model.CardItem;

/** The cards to choose from; a tap marks the card chosen. */
public final class CardAdapter extends RecyclerView.Adapter<CardAdapter.Holder> {
    public final Context context;
    public OnItemClickListener listener;
    public ArrayList<CardItem> items = new ArrayList<>();
    /**
     * -1 means nothing chosen yet; getSelected turns any out-of-range index into null.
     */
    public int selected = -1;

    public interface OnItemClickListener {
        void onItemClick(CardItem item);
    }

    public CardAdapter(Context context) {
        this.context = context;
    }

    public CardItem getSelected() {
        return selected < 0 || selected >= items.size() ? null : items.get(selected);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_card, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CardItem item = items.get(position);
        // An empty image URL shows the placeholder at once; a failed load shows it too.
        g5_2.J(holder.image, item.imageUrl, R.mipmap.layer_1434);
        holder.name.setText(item.name);
        holder.itemView.setBackgroundResource(position == selected ? R.color.card_selected : android.R.color.transparent);
        holder.itemView.setOnClickListener(v -> {
            // The holder's current position is used, not the one bound earlier, because rows can
            // move after binding; for a row being removed this gives -1, and getSelected then
            // returns null.
            selected = holder.getAdapterPosition();
            // A full refresh rebinds both the old and the new row: with selected 2, tapping row 0
            // turns row 2 transparent and highlights row 0.
            notifyDataSetChanged();
            listener.onItemClick(item);
        });
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView name;

        public Holder(View view) {
            super(view);
            image = view.findViewById(R.id.card_image);
            name = view.findViewById(R.id.card_name);
        }
    }
}
