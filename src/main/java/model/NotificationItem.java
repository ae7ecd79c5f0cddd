/*
 * The server's notification reply: an optional message text plus the entries, each with an id,
 * title, text, date and read flag.
 */
package model;

import java.util.ArrayList;

/** The member's notifications as the server lists them. */
public final class NotificationItem {
    public String message;
    public ArrayList<Entry> data;

    public static final class Entry {
        public String id;
        public String title;
        public String message;
        public String date;
        public boolean read;
    }
}
