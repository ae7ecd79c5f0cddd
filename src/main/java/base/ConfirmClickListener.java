/*
 * Handles two clicks on CardRegisterConfirmActivity: index 0 starts the card registration request,
 * index 1 flips the consent checkbox.
 */
package base;

import android.view.View;
import android.widget.CheckBox;

import com.pelledex.bevfood.CardRegisterConfirmActivity;
import com.pelledex.bevfood.R;

import t7.ApiClient;

/** CardRegisterConfirmActivity: 0 registers the card for the member, 1 (the consent text) ticks the box. */
public final class ConfirmClickListener implements View.OnClickListener {
    public final CardRegisterConfirmActivity activity;
    public final int index;

    public ConfirmClickListener(CardRegisterConfirmActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                // CardRegisterCallback hides the loading view on success; the request carries the
                // chosen card type, the screen's language and the bearer header.
                activity.showLoading();
                ApiClient.Companion.getInstance().service.registerCard(activity.cardType, activity.getLang(), ApiClient.bearer()).enqueue(new CardRegisterCallback(activity));
                break;
            // Toggling fires the box's checked-change listener, so the confirm button follows just
            // as if the box itself were tapped.
            case 1:
                ((CheckBox) activity.findCachedViewById(R.id.checkbox)).toggle();
                break;
        }
    }
}
