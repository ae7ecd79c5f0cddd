/*
 * Request body that carries only the campaign id, set at construction.
 */
package d8;

public class AnnouncementRequest {
    public String campaignId;

    public AnnouncementRequest(String campaignId) {
        this.campaignId = campaignId;
    }
}
