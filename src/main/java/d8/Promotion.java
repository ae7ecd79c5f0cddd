/*
 * Holds one promotion with getters over its fields, plus Response and ListResponse envelopes for
 * the single and list replies.
 */
package d8;

import java.util.ArrayList;

/** A promotion, or a reward when it costs points. */
public final class Promotion {
    public String id;
    /**
     * Has no getter; it is read as a public field.
     */
    public String categoryId;
    public String title;
    public String detail;
    public String imageUrl;
    public String shareUrl;
    /**
     * The points needed; 0 when missing, since it is a primitive int.
     */
    public int point;
    /** Items left (numeric text); a promotion opened from a link is available when above 0. */
    public String quantity;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getPoint() {
        return point;
    }

    public String getQuantity() {
        return quantity;
    }

    public static final class Response {
        public String message;
        public Promotion data;
    }

    public static final class ListResponse {
        public String message;
        /**
         * Starts empty, as in the other list replies.
         */
        public ArrayList<Promotion> data = new ArrayList<>();
    }
}
