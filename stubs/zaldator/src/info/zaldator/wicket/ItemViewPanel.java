// Stand-in for a panel of the outside Zaldator application: plain, no content.
package info.zaldator.wicket;

public class ItemViewPanel extends BasePanel {

    public ItemViewPanel(String id, long itemId) {
        super(id);
    }
}
