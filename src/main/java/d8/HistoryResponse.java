/*
 * Holds a list reply whose JSON "data" array binds to items. HistoryItem crosses component
 * boundaries by parcelling itself as one JSON string written and read with Gson, so every field
 * Gson sees survives without being listed in order.
 */
package d8;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** A history list from the server: vouchers, points or reservations. */
public final class HistoryResponse {
    @SerializedName("data")
    public ArrayList<HistoryItem> items;

    public ArrayList<HistoryItem> getItems() {
        return items;
    }

    /** One row; a reservation row is what ReservationDetailActivity opens. Parcelled as JSON. */
    public static final class HistoryItem implements Parcelable {
        public String id;
        public String type;
        public String title;
        public String detail;
        public String date;
        public String bookingNo;
        public String status;
        public String statusText;
        public String color;

        /** The empty item (Kotlin's default-arguments constructor). */
        public HistoryItem(int mask) {
            // The mask is ignored; only id, title and bookingNo get empty strings, and the rest
            // stay null. Gson cannot call this constructor because it takes an argument, so the
            // items Gson builds keep null wherever the JSON lacks a field.
            id = "";
            title = "";
            bookingNo = "";
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getBookingNo() {
            return bookingNo;
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel dest, int flags) {
            // A new Gson is made on each call; a field added later is carried along with no change
            // here.
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<HistoryItem> CREATOR = new Creator<HistoryItem>() {
            public HistoryItem createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), HistoryItem.class);
            }

            public HistoryItem[] newArray(int size) {
                return new HistoryItem[size];
            }
        };
    }
}
