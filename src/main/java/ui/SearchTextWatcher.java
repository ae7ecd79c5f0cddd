/*
 * Filters the store list as the user types. afterTextChanged saves the text on the screen, and
 * filter then rebuilds the adapter's items from the screen's full store list. filter reads only
 * the saved query and the stores, so every call with the same state gives the same list.
 */
package ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelledex.bevfood.StoreLocatorActivity;

import java.util.ArrayList;
import java.util.Locale;

import models.StoreData;

/** The search box: shows the loaded stores whose name or address holds the text. */
public final class SearchTextWatcher implements TextWatcher {
    public final StoreLocatorActivity activity;

    public SearchTextWatcher(StoreLocatorActivity activity) {
        this.activity = activity;
    }

    public static void filter(StoreLocatorActivity activity) {
        // The query is trimmed and lower-cased in the root locale. An empty query is contained in
        // every string, so it shows all stores.
        String query = activity.searchQuery.trim().toLowerCase(Locale.ROOT);
        ArrayList<StoreData.Store> shown = new ArrayList<>();
        for (StoreData.Store store : activity.stores) {
            // The name and address are joined with a space, so a query can match across the end of
            // the name and the start of the address.
            if ((store.name + " " + store.address).toLowerCase(Locale.ROOT).contains(query)) {
                shown.add(store);
            }
        }
        // A new list replaces the items, so filtering never changes activity.stores itself.
        activity.getAdapter().items = shown;
        activity.getAdapter().notifyDataSetChanged();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        activity.searchQuery = s.toString();
        filter(activity);
    }
}
