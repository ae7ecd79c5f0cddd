/*
 * Shows the list of saved cards, or an error message.
 */
package w7;

import java.util.ArrayList;

import d8.SavedCards;

public interface SelectCardView {
    void showCards(ArrayList<SavedCards.Card> list);

    void showError(String message);
}
