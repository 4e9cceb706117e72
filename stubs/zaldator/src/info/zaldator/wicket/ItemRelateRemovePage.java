// Stand-in for a page of the outside Zaldator application: plain, no content.
package info.zaldator.wicket;

import info.zaldator.domain.ItemItem;

public class ItemRelateRemovePage extends BasePage {

    public ItemRelateRemovePage(long itemId, ItemItem itemItem) {
    }
}
