/*
 * Shows one two-line row per ID-check result: type and number, then result and date.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelledex.bevfood.R;

import java.util.ArrayList;

import model.ResultData;

/** Rows of the ID-check results. */
public final class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list passed in is kept by reference, so the caller's later changes show once the adapter
     * is notified.
     */
    public final ArrayList<ResultData.ResultItem> items;

    public ResultAdapter(ArrayList<ResultData.ResultItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_verify_result, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass is enough; the text views are
        // looked up again on each bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each line joins two fields with a single space, e.g. values A and B show as "A B".
        ResultData.ResultItem item = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.text_title)).setText(item.id_type + " " + item.id_number);
        ((TextView) holder.itemView.findViewById(R.id.text_detail)).setText(item.result + " " + item.date);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
