/*
 * A card type the server offers to a new member; toString shows only its type and name.
 */
package model;

/** A card the new member can choose (a card type). */
public final class CardItem {
    public String type;
    public String name;
    public String imageUrl;

    @Override
    public String toString() {
        return "CardItem(type=" + type + ", name=" + name + ")";
    }
}
