/*
 * Holds the home screen's view, which PresenterCallback sends the fetched member to.
 */
package presenter;

import contract.HomeView;

public final class HomePresenter {
    public final HomeView view;

    public HomePresenter(HomeView view) {
        this.view = view;
    }
}
