/*
 * Binds HistoryActivity's entries into row_history rows through Holder, which looks up the five
 * views once. Only reservation entries react: a row tap and cancel both report to listener. Cancel
 * shows only for status pending or accepted. notifyDataChanged refreshes every row after items is
 * replaced.
 */
package s7;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelledex.bevfood.R;

import d8.HistoryResponse;

import java.util.ArrayList;

/** HistoryActivity's rows. A reservation row opens its details; a pending or accepted one can be cancelled. */
public final class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.Holder> {
    public final Context context;
    public ArrayList<HistoryResponse.HistoryItem> items = new ArrayList<>();
    public ItemListener listener;

    public interface ItemListener {
        void onItemClick(HistoryResponse.HistoryItem item);

        void onCancelClick(HistoryResponse.HistoryItem item);
    }

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    public final void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_history, parent, false));
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        HistoryResponse.HistoryItem item = items.get(position);
        boolean reservation = "reservation".equals(item.type);
        holder.title.setText(item.title);
        holder.detail.setText(item.detail);
        holder.date.setText(item.date);
        holder.status.setText(item.statusText);
        // A null colour falls back to black. Color.parseColor throws IllegalArgumentException for
        // text it cannot parse.
        holder.status.setTextColor(Color.parseColor(item.color != null ? item.color : "#000000"));
        // A reservation with status accepted shows cancel; any other status, or any entry that is
        // not a reservation, hides it.
        holder.cancel.setVisibility(reservation && ("pending".equals(item.status) || "accepted".equals(item.status)) ? View.VISIBLE : View.GONE);
        // The cancel listener is reset on every bind, hidden or not, so it always refers to the
        // row's current item.
        holder.cancel.setOnClickListener(v -> listener.onCancelClick(item));
        // Other types get a null listener, so a recycled row that showed a reservation stops
        // reacting to taps.
        holder.itemView.setOnClickListener(reservation ? v -> listener.onItemClick(item) : null);
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView detail;
        public final TextView date;
        public final TextView status;
        public final Button cancel;

        public Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tvTitle);
            detail = view.findViewById(R.id.tvDetail);
            date = view.findViewById(R.id.tvDate);
            status = view.findViewById(R.id.tvStatus);
            cancel = view.findViewById(R.id.btnCancel);
        }
    }
}
