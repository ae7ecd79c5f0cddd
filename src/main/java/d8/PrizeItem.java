/*
 * Holds one redeem option as three strings, parcelled in the order title, description, redeemType
 * and read back in that same order.
 */
package d8;

import android.os.Parcel;
import android.os.Parcelable;

/* One redeem option of a prize (also read as PrizeOption); redeemType: photo_redeem, qr_redeem, barcode_redeem. */
public class PrizeItem implements Parcelable {
    public String title;
    public String description;
    /**
     * Kept as raw text, not an enum, so an unexpected type passes through unchanged and
     * comparisons must match the exact string.
     */
    public String redeemType;

    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getRedeemType() { return redeemType; }

    /**
     * Leaves description out, so two options that differ only in description print the same.
     */
    public String toString() { return "PrizeItem(title=" + title + ", redeemType=" + redeemType + ")"; }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel p, int flags) {
        p.writeString(title); p.writeString(description); p.writeString(redeemType);
    }

    public static final Parcelable.Creator<PrizeItem> CREATOR = new Parcelable.Creator<PrizeItem>() {
        public PrizeItem createFromParcel(Parcel p) {
            PrizeItem c = new PrizeItem();
            c.title = p.readString(); c.description = p.readString(); c.redeemType = p.readString();
            return c;
        }
        public PrizeItem[] newArray(int n) { return new PrizeItem[n]; }
    };
}
