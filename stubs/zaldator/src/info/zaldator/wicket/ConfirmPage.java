// Stand-in for a page of the outside Zaldator application: plain, no content.
package info.zaldator.wicket;

import org.apache.wicket.markup.html.WebPage;

public abstract class ConfirmPage extends BasePage {

    public ConfirmPage(WebPage previous, String heading, String warning, String[] lines) {
    }

    public abstract void onConfirm();
}
