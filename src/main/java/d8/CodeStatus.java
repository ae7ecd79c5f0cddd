/*
 * Carries the result of one code check and can pass between components as a Parcelable.
 */
package d8;

import android.os.Parcel;
import android.os.Parcelable;

/* The server's check of one typed or scanned code: status valid, used or unknown. */
public class CodeStatus implements Parcelable {
    public String code;
    public String status;
    public Boolean valid;

    public String getCode() { return code; }
    public String getStatus() { return status; }
    public Boolean isValid() { return valid; }

    public int describeContents() { return 0; }

    /**
     * The write order code, status, valid must match the read order in createFromParcel;
     * writeValue keeps a null valid as null instead of false.
     */
    public void writeToParcel(Parcel p, int flags) {
        p.writeString(code); p.writeString(status); p.writeValue(valid);
    }

    public static final Parcelable.Creator<CodeStatus> CREATOR = new Parcelable.Creator<CodeStatus>() {
        public CodeStatus createFromParcel(Parcel p) {
            CodeStatus c = new CodeStatus();
            // A null loader is enough for reading a Boolean.
            c.code = p.readString(); c.status = p.readString(); c.valid = (Boolean) p.readValue(null);
            return c;
        }
        public CodeStatus[] newArray(int n) { return new CodeStatus[n]; }
    };
}
