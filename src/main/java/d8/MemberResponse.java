/*
 * Reply envelope: a numeric code, message text and a MemberData payload.
 */
package d8;

public class MemberResponse {
    public int code;
    public String message;
    public MemberData data;
}
