// Stand-in for the outside Zaldator application's relation from one item to another.
package info.zaldator.domain;

import java.io.Serializable;

public class ItemItem implements Serializable {

    private final Item item;
    private final Item relatedItem;
    private final int type;

    public ItemItem(Item item, Item relatedItem, int type) {
        this.item = item;
        this.relatedItem = relatedItem;
        this.type = type;
    }

    public Item getRelatedItem() {
        return relatedItem;
    }

    public int getType() {
        return type;
    }
}
