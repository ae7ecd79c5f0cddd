/*
 * Builds the list for the category bar and records the member's points on the presenter.
 */
package f8;

import d8.RewardCategories;

import java.util.ArrayList;

/** Turns the categories reply into the category bar: "All" (no id) first, then the server's categories. */
public final class CategoriesRequest {
    public final RewardPresenter presenter;
    public final String allTitle;

    public CategoriesRequest(RewardPresenter presenter, String allTitle) {
        this.presenter = presenter;
        this.allTitle = allTitle;
    }

    public final void onLoaded(RewardCategories body) {
        ArrayList<RewardCategories.Item> list = new ArrayList<>();
        // The first entry gets only a name, and its id and code stay null. Example: server
        // categories Food and Drinks give All, Food, Drinks.
        RewardCategories.Item all = new RewardCategories.Item();
        all.name = allTitle;
        list.add(all);
        // body.data must not be null, since addAll would throw.
        list.addAll(body.data);
        presenter.points = body.point;
        presenter.view.onCategoriesLoaded(list);
    }

    public final void onError(String message) {
        presenter.showError(message);
    }
}
