/*
 * Holds the parsed reply of member registration, filled from the reply's fields.
 */
package api;

import java.util.ArrayList;

import model.CardItem;

/** Reply of registerUser: the new member, its token and the cards it can choose. */
public final class RegisterResponse {
    public String message;
    public Data data;

    public static final class Data {
        public int id;
        public String idCard;
        public String accessToken;
        /**
         * Null when the reply carries no card list.
         */
        public ArrayList<CardItem> cards;
    }
}
