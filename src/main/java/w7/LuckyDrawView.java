/*
 * Takes a message with a flag, the campaigns as a raw List, or banner image strings.
 */
package w7;

import java.util.List;

/** The campaign list screen as its presenter sees it. */
public interface LuckyDrawView {
    void showMessage(String message, boolean show);

    void onCampaignsLoaded(List campaigns);

    void showBanners(List<String> bannerImages);
}
