// Stand-in for a page of the outside Zaldator application: plain, no content.
package info.zaldator.wicket;

import org.apache.wicket.PageParameters;

public class ItemViewPage extends BasePage {

    public ItemViewPage(PageParameters parameters) {
    }
}
