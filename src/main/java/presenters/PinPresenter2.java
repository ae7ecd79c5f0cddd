/*
 * Holds the set-PIN screen's listener, which PinSubmitAction reports the PIN update to.
 */
package presenters;

import listeners.PinListener;

/** Reports the change-PIN member update to the set-PIN screen. */
public final class PinPresenter2 {
    public final PinListener view;

    public PinPresenter2(PinListener view) {
        this.view = view;
    }
}
