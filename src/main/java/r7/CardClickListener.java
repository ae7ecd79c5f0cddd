/*
 * Switches a card tap on index. Only case 2 acts: it stores data under the KEY_MEMBER_CARD
 * preference key, then finishes the target activity.
 */
package r7;

import android.app.Activity;
import android.view.View;

import j8.PreferenceStore;

import y7.Strings;

/** A tap on a card. 2 (SelectCardActivity): the card becomes the current card. */
public final class CardClickListener implements View.OnClickListener {
    public final int index;
    public final Object data;
    public final Object target;

    public CardClickListener(int index, Object data, Object target) {
        this.index = index;
        this.data = data;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Any index other than 2 falls through the switch and does nothing.
        switch (index) {
            case 2:
                PreferenceStore.put(data, Strings.get("KEY_MEMBER_CARD"));
                ((Activity) target).finish();
                break;
        }
    }
}
