/*
 * Holds one reservation reply: the JSON "data" object is bound to booking, and Booking exposes
 * each field through a plain getter with no conversion. Every value except occasions is kept as
 * text, so date and guestCount arrive unparsed and any formatting is left to the caller.
 */
package d8;

import b8.ReservationOptions;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** One reservation as the server sends it. */
public final class BookingResponse {
    /**
     * Without a "data" key in the reply, booking and getBooking() stay null.
     */
    @SerializedName("data")
    public Booking booking;

    public Booking getBooking() {
        return booking;
    }

    public static final class Booking {
        public String id;
        public String status;
        public String statusText;
        public String color;
        public String branch;
        public String date;
        public String guestCount;
        public String name;
        public String phone;
        public String email;
        public String specialRequest;
        /**
         * The only structured field; its items use the Occasion type from ReservationOptions.
         */
        public ArrayList<ReservationOptions.Occasion> occasions;
        public String callNumber;

        public String getId() { return id; }
        public String getStatus() { return status; }
        public String getStatusText() { return statusText; }
        public String getColor() { return color; }
        public String getBranch() { return branch; }
        public String getDate() { return date; }
        public String getGuestCount() { return guestCount; }
        public String getName() { return name; }
        public String getPhone() { return phone; }
        public String getEmail() { return email; }
        public String getSpecialRequest() { return specialRequest; }
        public ArrayList<ReservationOptions.Occasion> getOccasions() { return occasions; }
        public String getCallNumber() { return callNumber; }
    }
}
