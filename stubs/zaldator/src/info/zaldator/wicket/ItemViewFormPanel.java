// Stand-in for a panel of the outside Zaldator application: plain, no content.
package info.zaldator.wicket;

import info.zaldator.domain.Item;
import info.zaldator.domain.ItemSearch;

public class ItemViewFormPanel extends BasePanel {

    public ItemViewFormPanel(String id, Item item, ItemSearch itemSearch) {
        super(id);
    }
}
