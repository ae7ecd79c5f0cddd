/*
 * Lists notification entries by title and date; a tap shows the full message in a dialog and, for
 * an unread entry, asks the NotificationActivity's presenter to mark it read. The entry's read
 * flag is not changed here, so its title stays bold until items is replaced and refresh is called.
 */
package adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelledex.bevfood.NotificationActivity;
import com.pelledex.bevfood.R;

import java.util.ArrayList;

import model.NotificationItem;

/** The notifications, unread ones in bold; opening one shows it and marks it read. */
public final class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Holder> {
    public final Context context;
    /**
     * Assigning this field alone does not redraw; refresh must follow.
     */
    public ArrayList<NotificationItem.Entry> items = new ArrayList<>();

    public NotificationAdapter(Context context) {
        this.context = context;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        NotificationItem.Entry entry = items.get(position);
        holder.title.setText(entry.title);
        // The typeface is set in both cases because a reused holder keeps the style of the entry
        // it showed before.
        holder.title.setTypeface(null, entry.read ? Typeface.NORMAL : Typeface.BOLD);
        holder.date.setText(entry.date);
        holder.itemView.setOnClickListener(v -> {
            new AlertDialog.Builder(context).setTitle(entry.title).setMessage(entry.message).setPositiveButton(R.string.text_ok, null).show();
            // The cast needs this adapter to be built with a NotificationActivity as its context;
            // entries already read send no request.
            if (!entry.read) {
                ((NotificationActivity) context).presenter.markRead(entry.id);
            }
        });
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView date;

        public Holder(View view) {
            super(view);
            title = view.findViewById(R.id.text_title);
            date = view.findViewById(R.id.text_date);
        }
    }
}
