// Stand-in for a panel of the outside Zaldator application: plain, no content.
package info.zaldator.wicket;

public class ItemRefIdFormPanel extends BasePanel {

    public ItemRefIdFormPanel(String id) {
        super(id);
    }
}
