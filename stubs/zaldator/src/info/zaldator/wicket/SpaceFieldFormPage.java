// Stand-in for a page of the outside Zaldator application: plain, no content.
package info.zaldator.wicket;

import info.zaldator.domain.Field;
import info.zaldator.domain.Space;

import org.apache.wicket.markup.html.WebPage;

public class SpaceFieldFormPage extends BasePage {

    public SpaceFieldFormPage(Space space, Field field, WebPage previous) {
    }
}
