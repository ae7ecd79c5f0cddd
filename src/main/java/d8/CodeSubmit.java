/*
 * Carries one accepted code and its remaining draw count as a Parcelable.
 */
package d8;

import android.os.Parcel;
import android.os.Parcelable;

/* A code the server accepted, with the member's draws left in the campaign after it. */
public class CodeSubmit implements Parcelable {
    public String code;
    /**
     * Boxed, so a missing count stays null rather than becoming 0.
     */
    public Integer drawsLeft;

    public String getCode() { return code; }
    public Integer getDrawsLeft() { return drawsLeft; }

    public int describeContents() { return 0; }

    public void writeToParcel(Parcel p, int flags) {
        // The field order code, drawsLeft must match createFromParcel; writeValue keeps a null
        // count as null.
        p.writeString(code); p.writeValue(drawsLeft);
    }

    public static final Parcelable.Creator<CodeSubmit> CREATOR = new Parcelable.Creator<CodeSubmit>() {
        public CodeSubmit createFromParcel(Parcel p) {
            CodeSubmit c = new CodeSubmit();
            c.code = p.readString(); c.drawsLeft = (Integer) p.readValue(null);
            return c;
        }
        public CodeSubmit[] newArray(int n) { return new CodeSubmit[n]; }
    };
}
