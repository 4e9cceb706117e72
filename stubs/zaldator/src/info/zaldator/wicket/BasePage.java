// Stand-in for the outside Zaldator application: the base of its plain pages, whose markup they share.
package info.zaldator.wicket;

import org.apache.wicket.markup.html.WebPage;

public class BasePage extends WebPage {
}
