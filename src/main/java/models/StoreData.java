/*
 * Gson fills the store list from the server reply. Each Store can be put into an Intent or Bundle
 * as a Parcelable. It does this by writing itself as one JSON string, which Gson reads back on the
 * other side.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The store list from the server, nearest first. */
public final class StoreData {
    /**
     * Reads the reply's "data" array into stores. The list stays null when the reply has no such
     * key.
     */
    @SerializedName("data")
    public ArrayList<Store> stores;

    /** One store; parcelled as JSON. */
    public static final class Store implements Parcelable {
        public String id;
        public String brandCode;
        public String shopCode;
        public String name;
        public String address;
        public String addressLine1;
        public String addressLine2;
        public String openingHours;
        public String phone;
        public String distance;
        public String message;
        /**
         * Boxed so that a missing value stays null. isMessageVisible can therefore return null,
         * and a caller that unboxes it must check first.
         */
        public Boolean messageVisible;
        public String logoUrl;
        public String coverUrl;
        public boolean reservable;
        /**
         * These primitive coordinates read as 0.0 when the reply leaves them out.
         */
        public double latitude;
        public double longitude;

        public String getName() { return name; }
        public String getAddress() { return address; }
        public String getAddressLine1() { return addressLine1; }
        public String getAddressLine2() { return addressLine2; }
        public String getOpeningHours() { return openingHours; }
        public String getPhone() { return phone; }
        public String getDistance() { return distance; }
        public String getMessage() { return message; }
        public Boolean isMessageVisible() { return messageVisible; }
        public String getLogoUrl() { return logoUrl; }
        public String getCoverUrl() { return coverUrl; }
        public boolean isReservable() { return reservable; }

        /**
         * No file descriptors are written, so the flags are 0.
         */
        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel dest, int flags) {
            // The whole store goes into a single string. createFromParcel reads exactly that one
            // string, so the two sides must stay in step.
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<Store> CREATOR = new Creator<Store>() {
            public Store createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), Store.class);
            }

            public Store[] newArray(int size) {
                return new Store[size];
            }
        };
    }
}
