// Stand-in for a page of the outside Zaldator application: plain, no content.
package info.zaldator.wicket;

import info.zaldator.domain.Space;

import org.apache.wicket.markup.html.WebPage;

public class SpaceRolePage extends BasePage {

    public SpaceRolePage(Space space, String roleKey, WebPage previous) {
    }
}
