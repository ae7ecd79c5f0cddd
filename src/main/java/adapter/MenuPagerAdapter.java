/*
 * Supplies the home pager with fragments kept in a list, one page per entry, in insertion order.
 */
package adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/** The home screen's pages, in the order they are added. */
public final class MenuPagerAdapter extends FragmentPagerAdapter {
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    public MenuPagerAdapter(FragmentManager fm, Context context) {
        // Only the visible page reaches resumed; the others stay at most started. The context is
        // not kept.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        // The same instance comes back each time; the pager asks only when it holds no fragment
        // for that position.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
