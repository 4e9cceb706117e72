// Stand-in for a panel of the outside Zaldator application: plain, no content.
package info.zaldator.wicket;

import info.zaldator.domain.ItemSearch;

public class ItemSearchFormPanel extends BasePanel {

    public ItemSearchFormPanel(String id, ItemSearch itemSearch, boolean expanded) {
        super(id);
    }
}
