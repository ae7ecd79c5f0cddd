/*
 * Holds a prize and its list of PrizeItem options, parcelled as two strings followed by a typed
 * list.
 */
package d8;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/* A prize of a campaign (also read as Prize) with its redeem options. */
public class LuckyDrawPrize implements Parcelable {
    public String id;
    public String name;
    public List<PrizeItem> options;

    public String getId() { return id; }
    public String getName() { return name; }
    public List<PrizeItem> getOptions() { return options; }

    /**
     * Example: id 7, name Cup and one option give LuckyDrawPrize(id=7, name=Cup,
     * options=[PrizeItem(title=..., redeemType=qr_redeem)]), using PrizeItem.toString for each
     * option.
     */
    public String toString() { return "LuckyDrawPrize(id=" + id + ", name=" + name + ", options=" + options + ")"; }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel p, int flags) {
        p.writeString(id); p.writeString(name); p.writeTypedList(options);
    }

    public static final Parcelable.Creator<LuckyDrawPrize> CREATOR = new Parcelable.Creator<LuckyDrawPrize>() {
        public LuckyDrawPrize createFromParcel(Parcel p) {
            LuckyDrawPrize c = new LuckyDrawPrize();
            c.id = p.readString(); c.name = p.readString();
            // createTypedArrayList rebuilds each option with PrizeItem.CREATOR; a null list
            // written by writeTypedList comes back as null.
            c.options = p.createTypedArrayList(PrizeItem.CREATOR);
            return c;
        }
        public LuckyDrawPrize[] newArray(int n) { return new LuckyDrawPrize[n]; }
    };
}
