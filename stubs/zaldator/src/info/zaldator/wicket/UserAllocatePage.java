// Stand-in for a page of the outside Zaldator application: plain, no content.
package info.zaldator.wicket;

import org.apache.wicket.markup.html.WebPage;

public class UserAllocatePage extends BasePage {

    public UserAllocatePage(long userId, WebPage previous) {
    }
}
