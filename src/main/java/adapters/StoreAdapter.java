/*
 * Binds rows of the store list: each shows a circular logo, the name, the address and the distance
 * text, and a tap passes that store to listener. The owner replaces items and then has to notify
 * the adapter.
 */
package adapters;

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

import models.StoreData;

/** StoreLocatorActivity's rows: logo, name, address and distance; a tap opens the store. */
public final class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.Holder> {
    public final Context context;
    public ArrayList<StoreData.Store> items = new ArrayList<>();
    /**
     * Called directly on each tap, so it has to be set before the list can be tapped.
     */
    public OnStoreClickListener listener;

    public interface OnStoreClickListener {
        void onStoreClick(StoreData.Store store);
    }

    public StoreAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_store, parent, false));
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        StoreData.Store store = items.get(position);
        // H crops to a circle; with no logo URL the placeholder shows directly, and a failed load
        // shows it too.
        g5_2.H(holder.logo, store.getLogoUrl(), R.mipmap.image_placeholder);
        holder.name.setText(store.getName());
        holder.address.setText(store.getAddress());
        // The distance text is shown as the store object supplies it; no formatting happens here.
        holder.distance.setText(store.getDistance());
        // The lambda captures the store bound at this position, so a reused holder reports the
        // store it now shows.
        holder.itemView.setOnClickListener(v -> listener.onStoreClick(store));
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView logo;
        public final TextView name;
        public final TextView address;
        public final TextView distance;

        public Holder(View view) {
            super(view);
            logo = view.findViewById(R.id.ivShopLogo);
            name = view.findViewById(R.id.tvShopName);
            address = view.findViewById(R.id.tvShopLocation);
            distance = view.findViewById(R.id.tvDistance);
        }
    }
}
