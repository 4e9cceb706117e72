// Stand-in for a page of the outside Zaldator application: plain, no content.
package info.zaldator.wicket;

public class ConfigFormPage extends BasePage {

    public ConfigFormPage(String param, String value) {
    }
}
