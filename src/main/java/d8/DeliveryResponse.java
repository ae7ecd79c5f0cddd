/*
 * Holds a message and a list of Item entries (title, url, imageUrl); data starts out empty.
 */
package d8;

import java.util.ArrayList;

/** The delivery services listed on the delivery tab; each opens its page in the app's browser. */
public class DeliveryResponse {
    public String message;
    public ArrayList<Item> data = new ArrayList<>();

    public static class Item {
        public String title;
        public String url;
        public String imageUrl;
    }
}
