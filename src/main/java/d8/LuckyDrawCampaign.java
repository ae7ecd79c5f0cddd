/*
 * Holds one campaign and the member's state in it, and passes between components as a Parcelable:
 * four strings first, then four boxed values written with writeValue.
 */
package d8;

import android.os.Parcel;
import android.os.Parcelable;

/* A lucky-draw campaign (also read as Campaign / LuckyDraw). */
public class LuckyDrawCampaign implements Parcelable {
    public String id;
    public String name;
    public String bannerUrl;
    public String content;
    /**
     * The flags and drawsLeft are boxed so that null stays distinct from false or 0, and it
     * survives the parcel because writeValue records a null tag.
     */
    public Boolean registered;
    public Boolean termsAccepted;
    public Boolean hidePrizes;
    public Integer drawsLeft;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getBannerUrl() { return bannerUrl; }
    public String getContent() { return content; }
    public Boolean getRegistered() { return registered; }
    public Boolean getTermsAccepted() { return termsAccepted; }
    public Boolean getHidePrizes() { return hidePrizes; }
    public Integer getDrawsLeft() { return drawsLeft; }

    public int describeContents() { return 0; }

    /**
     * Any change to the field order here must be mirrored in createFromParcel, which reads by
     * position; a mismatch would shift every later value.
     */
    public void writeToParcel(Parcel p, int flags) {
        p.writeString(id); p.writeString(name); p.writeString(bannerUrl); p.writeString(content);
        p.writeValue(registered); p.writeValue(termsAccepted); p.writeValue(hidePrizes); p.writeValue(drawsLeft);
    }

    public static final Parcelable.Creator<LuckyDrawCampaign> CREATOR = new Parcelable.Creator<LuckyDrawCampaign>() {
        public LuckyDrawCampaign createFromParcel(Parcel p) {
            LuckyDrawCampaign c = new LuckyDrawCampaign();
            c.id = p.readString(); c.name = p.readString(); c.bannerUrl = p.readString(); c.content = p.readString();
            // This class's loader is handed to readValue for the four boxed values.
            ClassLoader l = LuckyDrawCampaign.class.getClassLoader();
            c.registered = (Boolean) p.readValue(l); c.termsAccepted = (Boolean) p.readValue(l);
            c.hidePrizes = (Boolean) p.readValue(l); c.drawsLeft = (Integer) p.readValue(l);
            return c;
        }
        public LuckyDrawCampaign[] newArray(int n) { return new LuckyDrawCampaign[n]; }
    };
}
