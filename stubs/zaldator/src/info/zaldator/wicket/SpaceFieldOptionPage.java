// Stand-in for a page of the outside Zaldator application: plain, no content.
package info.zaldator.wicket;

import info.zaldator.domain.Field;
import info.zaldator.domain.Space;

import org.apache.wicket.markup.html.WebPage;

public class SpaceFieldOptionPage extends BasePage {

    public SpaceFieldOptionPage(Space space, Field field, String option, WebPage previous) {
    }
}
