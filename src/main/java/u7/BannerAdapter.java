/*
 * Feeds a pager with one fragment per image URL. getItem puts the URL in the fragment's arguments
 * rather than in a field, because the state adapter can destroy and recreate fragments, and
 * arguments survive that while fields do not. Each BannerFragment builds a center-cropped
 * ImageView, loads the URL into it, and on a tap opens the image viewer with the same URL.
 */
package u7;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.gms.internal.measurement.g5_2;
import com.pelledex.bevfood.LuckyDrawImageViewerActivity;

import java.util.List;

/** One page a banner picture; a tap shows it in the image viewer. */
public final class BannerAdapter extends FragmentStatePagerAdapter {
    public final List<String> images;

    public BannerAdapter(FragmentManager fm, List<String> images) {
        // Only the visible page is moved to resumed; off-screen pages stay capped at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.images = images;
    }

    @Override
    public int getCount() {
        // The list is read live, so changing it needs notifyDataSetChanged.
        return images.size();
    }

    @Override
    public Fragment getItem(int position) {
        BannerFragment fragment = new BannerFragment();
        Bundle args = new Bundle();
        args.putString("url", images.get(position));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The class is static with an implicit no-argument constructor, so the framework can recreate
     * it from its saved arguments.
     */
    public static final class BannerFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            // requireArguments throws when the fragment has no arguments, so instances must come
            // from getItem.
            String url = requireArguments().getString("url");
            ImageView view = new ImageView(inflater.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            g5_2.J(view, url, null);
            // startActivity here is the fragment's own, so a tap needs the fragment to be
            // attached.
            view.setOnClickListener(v -> startActivity(new Intent(getContext(), LuckyDrawImageViewerActivity.class).putExtra("PARAM_IMAGE_URL", url)));
            return view;
        }
    }
}
