// Stand-in for the outside Zaldator application's dialog panel: its "dialog" starts hidden.
package info.zaldator.wicket.yui;

import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.panel.Panel;

public class YuiDialog extends Panel {

    public YuiDialog(String id) {
        super(id);
        add(new WebMarkupContainer("dialog").setVisible(false));
    }
}
