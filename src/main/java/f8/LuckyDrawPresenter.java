/*
 * Only holds the view for the campaigns reply; it makes no request itself.
 */
package f8;

import w7.LuckyDrawView;

/** Presenter of the campaign list: CampaignRequest reports the campaigns reply to its view. */
public final class LuckyDrawPresenter {
    public final LuckyDrawView view;

    public LuckyDrawPresenter(LuckyDrawView view) {
        this.view = view;
    }
}
