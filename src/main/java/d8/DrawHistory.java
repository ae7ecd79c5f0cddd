/*
 * Plain fields only; draws is a primitive int, so it is 0 when unset.
 */
package d8;

/* One submission of the member in a campaign (a code or a slip) and the draws it gave. */
public class DrawHistory {
    public String type;
    public String title;
    public String code;
    public String purchaseDate;
    public String purchaseAt;
    public int draws;
    public String createdAt;
}
