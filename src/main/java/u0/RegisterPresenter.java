/*
 * Stores the RegisterView given at construction in a final field. The class defines no methods of
 * its own.
 */
package u0;

import w7.RegisterView;

/** The registration screens' presenter: it keeps its screen (the screens send nothing through it). */
public final class RegisterPresenter {
    public final RegisterView view;

    public RegisterPresenter(RegisterView view) {
        this.view = view;
    }
}
