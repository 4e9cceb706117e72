// Stand-in for a page of the outside Zaldator application: plain, no content.
package info.zaldator.wicket;

public class IndexRebuildPage extends BasePage {

    public IndexRebuildPage(boolean success) {
    }
}
