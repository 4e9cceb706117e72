// Stand-in for a page of the outside Zaldator application: plain, no content.
package info.zaldator.wicket;

import org.apache.wicket.markup.html.WebPage;

public class SpaceAllocatePage extends BasePage {

    public SpaceAllocatePage(long spaceId, WebPage previous) {
    }
}
