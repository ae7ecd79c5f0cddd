/*
 * Reward screen callbacks: the category list, then each category's promotions, once when loaded
 * and again when its shelf is updated.
 */
package w7;

import d8.Promotion;
import d8.RewardCategories;

import java.util.ArrayList;

public interface RewardView {
    void onCategoriesLoaded(ArrayList<RewardCategories.Item> list);

    void onCategoryItemsLoaded(RewardCategories.Item item, ArrayList<Promotion> list);

    void onShelfItemUpdated(RewardCategories.Item item, ArrayList<Promotion> list);
}
