/*
 * Holds only the view that PinTokenCallback and PinLoginRequest report to.
 */
package f8;

import w7.PinSetView;

/** Reports the new-PIN calls of the reset screen to it. */
public final class PinPresenter {
    public final PinSetView view;

    public PinPresenter(PinSetView view) {
        this.view = view;
    }
}
