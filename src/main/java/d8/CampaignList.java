/*
 * Plain holder; CampaignRequest passes both lists to the view unchanged, null included.
 */
package d8;

import java.util.List;

/* The campaigns reply: the campaigns with the member's state and the banner pictures. */
public class CampaignList {
    public List<LuckyDrawCampaign> campaigns;
    public List<String> banners;
}
