/*
 * Only keeps the view; this class sends no request itself.
 */
package f8;

import w7.LuckyDrawDetailView;

/** Presenter of the campaign detail: DetailCallback reports the prizes reply to its view. */
public final class LuckyDrawDetailPresenter {
    public final LuckyDrawDetailView view;

    public LuckyDrawDetailPresenter(LuckyDrawDetailView view) {
        this.view = view;
    }
}
