/*
 * One click listener class shared by several screens; index picks the action and target is the
 * activity it acts on.
 */
package base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelledex.bevfood.MainCardSelectorActivity;

/** Merged click actions of the registration and card screens: index chooses the action, target is its screen. */
public final class NavClickListener implements View.OnClickListener {
    public final Activity target;
    public final int index;

    public NavClickListener(Activity target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: // CardRegisterConfirmActivity button_back
                target.finish();
                break;
            case 1: // CardRegisterSuccessActivity btNext
                // RESULT_OK is set before finish so the confirm screen, which started this one for
                // request 909, receives it.
                target.setResult(Activity.RESULT_OK);
                target.finish();
                break;
            case 2: // CompleteRegisterActivity button_register_done: the card screen registers the member from these extras
                // All of this screen's extras are copied across unchanged; this screen stays open
                // underneath.
                target.startActivity(new Intent(target, MainCardSelectorActivity.class).putExtras(target.getIntent()));
                break;
        }
    }
}
