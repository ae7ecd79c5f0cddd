/*
 * Builds the more tab. onCreateView wires each entry to an Intent prepared once, and onViewCreated
 * calls reloadData, which fills in the name and picture from the member in PreferenceStore.
 * picture keeps the last loaded picture value, so a tap on the user image can pass it to
 * ShowImageActivity as url.
 */
package fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.internal.measurement.g5_2;
import com.pelledex.bevfood.AccountSettingActivity;
import com.pelledex.bevfood.HistoryActivity;
import com.pelledex.bevfood.NotificationActivity;
import com.pelledex.bevfood.R;
import com.pelledex.bevfood.SetPinActivity;
import com.pelledex.bevfood.ShowImageActivity;
import com.pelledex.bevfood.StoreLocatorActivity;
import com.pelledex.bevfood.VerifyIDActivity;

import d8.MemberData;

import j8.PreferenceStore;

import y7.Strings;

/** The more tab: the stored member's name and picture, and the entries to the profile and service screens. */
public final class MoreFragment extends Fragment {
    /**
     * Starts empty, so a tap before reloadData, or with no stored picture, passes an empty url.
     */
    public String picture = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        // The Intents are built once here with getActivity() and reused on every tap.
        open(view, R.id.more_account, new Intent(getActivity(), AccountSettingActivity.class));
        open(view, R.id.more_notification, new Intent(getActivity(), NotificationActivity.class));
        open(view, R.id.more_store, new Intent(getActivity(), StoreLocatorActivity.class));
        open(view, R.id.more_history, new Intent(getActivity(), HistoryActivity.class));
        // Opens the same SetPinActivity used for setting a PIN, with changePin set to true.
        open(view, R.id.more_change_pin, new Intent(getActivity(), SetPinActivity.class).putExtra("changePin", true));
        open(view, R.id.more_verify_id, new Intent(getActivity(), VerifyIDActivity.class));
        // Reads picture at tap time, so it gets the value reloadData set last.
        view.findViewById(R.id.img_user).setOnClickListener(v -> startActivity(new Intent(getActivity(), ShowImageActivity.class).putExtra("url", picture)));
        return view;
    }

    public void open(View root, int id, Intent intent) {
        root.findViewById(id).setOnClickListener(v -> startActivity(intent));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView has returned, so getView() is not null inside reloadData here.
        reloadData();
    }

    public void reloadData() {
        MemberData member = (MemberData) PreferenceStore.get(Strings.get("Member"));
        if (getView() == null || member == null || member.getInfo() == null) {
            return;
        }
        MemberData.MemberInfo info = member.getInfo();
        ((TextView) getView().findViewById(R.id.text_name)).setText(info.firstName + " " + info.lastName);
        // A null picture becomes the same empty value the field starts with.
        picture = info.picture == null ? "" : info.picture;
        g5_2.I((ImageView) getView().findViewById(R.id.img_user), picture, R.mipmap.user_picture);
    }
}
