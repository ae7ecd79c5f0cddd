/*
 * Pairs one reward category with its promotions as one section of a sectioned rewards list.
 */
package b8;

import d8.Promotion;
import d8.RewardCategories;

import java.util.ArrayList;

/** One section of the combined rewards list: a category and its rewards. */
public final class CategoryItem {
    public RewardCategories.Item category;
    /**
     * Starts empty, so a section without rewards reads as an empty list rather than null, unless
     * setItems is given null.
     */
    public ArrayList<Promotion> items = new ArrayList<>();

    public RewardCategories.Item getCategory() {
        return category;
    }

    public void setCategory(RewardCategories.Item category) {
        this.category = category;
    }

    public ArrayList<Promotion> getItems() {
        return items;
    }

    public void setItems(ArrayList<Promotion> items) {
        this.items = items;
    }
}
