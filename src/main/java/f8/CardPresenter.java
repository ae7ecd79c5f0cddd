/*
 * Holds only the view; CardCallback reads presenter.view to deliver cards or errors.
 */
package f8;

import w7.SelectCardView;

/** Passes the member's cards (fetched by ApiClient.fetchCards) to the card chooser. */
public final class CardPresenter {
    public final SelectCardView view;

    public CardPresenter(SelectCardView view) {
        this.view = view;
    }
}
