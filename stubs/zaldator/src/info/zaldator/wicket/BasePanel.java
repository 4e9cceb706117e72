// Stand-in for the outside Zaldator application: the base of its plain panels, whose markup they share.
package info.zaldator.wicket;

import org.apache.wicket.markup.html.panel.Panel;

public class BasePanel extends Panel {

    public BasePanel(String id) {
        super(id);
    }
}
