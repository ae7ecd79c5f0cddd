/*
 * Fixes T to SlipData and adds code(), message() and data() accessors over the inherited fields.
 */
package d8;

/* The slip replies (upload, info, confirm). */
public class UploadResult extends LuckyDrawResponse<SlipData> {
    public int code() { return code; }
    public String message() { return message; }
    public SlipData data() { return data; }
}
