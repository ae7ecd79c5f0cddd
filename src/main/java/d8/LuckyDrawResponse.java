/*
 * A generic envelope; T is the payload, such as CampaignList or a prize list.
 */
package d8;

/* The lucky-draw replies: {"code","message","data"}. */
public class LuckyDrawResponse<T> {
    public int code;
    public String message;
    public T data;
}
