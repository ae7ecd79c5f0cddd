/*
 * Holds the card list reply and, in Result, the single card returned after registering one.
 */
package d8;

import java.util.ArrayList;

/** The member's cards as the server lists them; Card is also the current card stored under KEY_MEMBER_CARD. */
public final class SavedCards {
    public String message;
    /**
     * Has no initializer, unlike other list replies, so it is null when missing and CardCallback
     * passes that null on to showCards.
     */
    public ArrayList<Card> data;

    public static final class Card {
        /**
         * id and type have no getters.
         */
        public String id;
        public String cardNo;
        public String type;
        public String name;
        public String imageUrl;
        public String qrUrl;
        public String barcodeUrl;

        public String getCardNo() { return cardNo; }
        public String getName() { return name; }
        public String getImageUrl() { return imageUrl; }
        public String getQrUrl() { return qrUrl; }
        public String getBarcodeUrl() { return barcodeUrl; }
    }

    /** Reply of registerCard: the new card. */
    public static final class Result {
        public String message;
        public Card data;
    }
}
