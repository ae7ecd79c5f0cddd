/*
 * Immutable request body pairing the PIN with the phone number and push token; all three are fixed
 * at construction and none is checked for null.
 */
package c8;

/** Body of the PIN login. */
public final class PinSubmitBody {
    public final String pass_code;
    public final String phone_no;
    public final String fcm_token;

    public PinSubmitBody(String passCode, String phoneNo, String fcmToken) {
        this.pass_code = passCode;
        this.phone_no = phoneNo;
        this.fcm_token = fcmToken;
    }
}
