/*
 * Restyles the home tabs as the selection changes. Each tab's MODE argument, read from the
 * fragment at its position in the menu adapter, picks an icon pair by index in ICONS and
 * ACTIVE_ICONS, and the text colour marks the selected state.
 */
package base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.internal.measurement.g5_2;
import com.google.android.material.tabs.TabLayout;
import com.pelledex.bevfood.HomeActivity;
import com.pelledex.bevfood.R;

/** Colours the selected home tab and gives it the active icon of its MODE; the others get the normal ones. */
public final class PagerTabListener implements TabLayout.OnTabSelectedListener {
    /**
     * Indexed by MODE 0 to 4; both arrays have to keep the same length and order.
     */
    public static final int[] ICONS = {R.drawable.ic_card, R.drawable.ic_delivery, R.drawable.ic_my_coupon, R.drawable.ic_booking, R.drawable.ic_more};
    public static final int[] ACTIVE_ICONS = {R.drawable.ic_card_active, R.drawable.ic_delivery_active, R.drawable.ic_my_coupon_active, R.drawable.ic_booking_active, R.drawable.ic_more_active};
    public final HomeActivity activity;

    public PagerTabListener(HomeActivity activity) {
        this.activity = activity;
    }

    public void style(TabLayout.Tab tab, boolean selected) {
        View view = tab.getCustomView();
        if (view == null) {
            // Tabs without a custom view are left unstyled.
            return;
        }
        Bundle args = activity.getMenuAdapter().getItem(tab.getPosition()).getArguments();
        // A fragment without arguments, or without "MODE", counts as mode 0, the card icon.
        int mode = args != null ? args.getInt("MODE", 0) : 0;
        ((TextView) view.findViewById(R.id.tab_text)).setTextColor(activity.getResources().getColor(selected ? R.color.salem : R.color.color_normal_menu_tab));
        // A mode outside 0 to 4 keeps whatever icon the view already has; only the text colour
        // changes.
        if (mode >= 0 && mode < ICONS.length) {
            // The empty URL makes G set the resource directly, e.g. mode 2 selected shows
            // ic_my_coupon_active.
            g5_2.G((ImageView) view.findViewById(R.id.tab_image), "", selected ? ACTIVE_ICONS[mode] : ICONS[mode]);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        style(tab, true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        style(tab, false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
