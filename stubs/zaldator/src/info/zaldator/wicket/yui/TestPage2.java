// Stand-in for a page of the outside Zaldator application: plain, no content.
package info.zaldator.wicket.yui;

import info.zaldator.wicket.BasePage;

public class TestPage2 extends BasePage {

    public TestPage2(String name, String description) {
    }
}
