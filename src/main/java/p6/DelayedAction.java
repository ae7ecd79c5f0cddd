/*
 * One Runnable covers the delayed steps of several screens: the caller posts it with an index that
 * picks the step and a target that is the screen it acts on. Cases 1, 2 and 4 empty the PIN fields
 * and then redraw their backgrounds. Case 3 hands the member's points to the reward list and
 * selects the first menu entry.
 */
package p6;

import com.pelledex.bevfood.RewardActivity;

/** Delayed actions of several screens in one class: index chooses the action, target is its screen. */
public final class DelayedAction implements Runnable {
    public final int index;
    public final Object target;

    public DelayedAction(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void run() {
        // The cast in each case requires target to be the screen that the case names. An index
        // outside 1 to 4 does nothing.
        switch (index) {
            case 1: { // PinAndFringerPrintActivity: blank the pins after an error
                com.pelledex.bevfood.PinAndFringerPrintActivity a = (com.pelledex.bevfood.PinAndFringerPrintActivity) target;
                a.clearPinFields();
                a.updatePinBackgrounds();
                break;
            }
            case 2: { // ReSetPinActivity: blank the pins after a full entry
                com.pelledex.bevfood.ReSetPinActivity a = (com.pelledex.bevfood.ReSetPinActivity) target;
                a.clearPinFields();
                a.updatePinBackgrounds();
                break;
            }
            case 3: { // RewardActivity: show the member's points and select "All"
                RewardActivity activity = (RewardActivity) target;
                // The points are set on the list adapter before the menu selection is made.
                activity.getListAdapter().points = activity.presenter.points;
                activity.getAdapterMenu().select(0);
                break;
            }
            case 4: { // SetPinActivity: blank the pins after a full entry
                com.pelledex.bevfood.SetPinActivity a = (com.pelledex.bevfood.SetPinActivity) target;
                a.clearPinFields();
                a.updatePinBackgrounds();
                break;
            }
        }
    }
}
