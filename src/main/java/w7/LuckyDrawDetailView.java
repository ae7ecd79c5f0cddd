/*
 * Takes a message with a flag, or the prize list to show.
 */
package w7;

import d8.LuckyDrawPrize;

import java.util.List;

/** The campaign detail screen as its presenter sees it. */
public interface LuckyDrawDetailView {
    void showMessage(String message, boolean show);

    void showPrizes(List<LuckyDrawPrize> prizes);
}
