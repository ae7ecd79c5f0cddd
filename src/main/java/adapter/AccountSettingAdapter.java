/*
 * Backs an expandable list of profile settings: groups are maps whose "title" names them, and
 * children maps each title to its rows. Counts, rows and views all go through rows(), so a group
 * and its rows are linked only by that title text. Each row's EditText writes its text back into
 * the same SettingItem object held in children, which is where the activity can read the edited
 * values.
 */
package adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.pelledex.bevfood.AccountSettingActivity;
import com.pelledex.bevfood.R;

import java.util.ArrayList;
import java.util.HashMap;

/** The profile groups (key "title") and their rows; an edit is written back into its row's value. */
public final class AccountSettingAdapter extends BaseExpandableListAdapter {
    public final AccountSettingActivity activity;
    public ArrayList<HashMap<String, Object>> groups = new ArrayList<>();
    /**
     * Keyed by the exact text of a group's "title"; a group whose title has no entry here shows no
     * rows.
     */
    public HashMap<String, ArrayList<AccountSettingActivity.SettingItem>> children = new HashMap<>();

    public AccountSettingAdapter(AccountSettingActivity activity) {
        this.activity = activity;
    }

    public ArrayList<AccountSettingActivity.SettingItem> rows(int group) {
        // String.valueOf turns a missing title into the text "null", so the lookup misses instead
        // of throwing; e.g. a group {"title": "Contact"} reads children.get("Contact").
        ArrayList<AccountSettingActivity.SettingItem> rows = children.get(String.valueOf(groups.get(group).get("title")));
        // An empty list keeps getChildrenCount at 0 and avoids a null dereference for groups
        // without rows.
        return rows == null ? new ArrayList<>() : rows;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int group) {
        return rows(group).size();
    }

    @Override
    public Object getGroup(int group) {
        return groups.get(group);
    }

    @Override
    public Object getChild(int group, int child) {
        return rows(group).get(child);
    }

    @Override
    public long getGroupId(int group) {
        // Ids are plain positions, and hasStableIds is false, so the list does not rely on them
        // across data changes.
        return group;
    }

    @Override
    public long getChildId(int group, int child) {
        return child;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int group, int child) {
        return true;
    }

    @Override
    public View getGroupView(int group, boolean expanded, View view, ViewGroup parent) {
        if (view == null) {
            // Group views are reused; only the title text is reset on reuse.
            view = LayoutInflater.from(activity).inflate(R.layout.item_setting_group, parent, false);
        }
        ((TextView) view).setText(String.valueOf(groups.get(group).get("title")));
        return view;
    }

    /** A new row view each time, so its watcher writes into its own row. */
    @Override
    public View getChildView(int group, int child, boolean last, View view, ViewGroup parent) {
        AccountSettingActivity.SettingItem item = rows(group).get(child);
        view = LayoutInflater.from(activity).inflate(R.layout.item_setting, parent, false);
        ((TextView) view.findViewById(R.id.setting_title)).setText(item.getTitle());
        EditText edit = view.findViewById(R.id.setting_value);
        // The text is set before the watcher is attached, so filling the field does not count as
        // an edit.
        edit.setText(item.getValue());
        // A disabled field still shows the value but cannot be typed into, so that row's value
        // stays as loaded.
        edit.setEnabled(item.getEditable());
        edit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                item.setValue(s.toString());
            }
        });
        return view;
    }
}
