/*
 * Holds one ID-check row: the ID type and number, the result text and the date.
 */
package model;

/** The member's ID checks, as the results screen lists them. */
public class ResultData {
    public static class ResultItem {
        public String id_type;
        public String id_number;
        public String result;
        public String date;
    }
}
