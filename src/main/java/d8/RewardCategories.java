/*
 * Holds the category list reply together with the member's point balance.
 */
package d8;

import java.util.ArrayList;

/** The reward categories and the member's points. */
public final class RewardCategories {
    public String message;
    /**
     * CategoriesRequest copies this into presenter.points before handing the categories on.
     */
    public int point;
    public ArrayList<Item> data = new ArrayList<>();

    public static final class Item {
        public String id;
        public String name;
        public String code;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
