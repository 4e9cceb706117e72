// Stand-in for a page of the outside Zaldator application: plain, no content.
package info.zaldator.wicket;

import info.zaldator.domain.User;

public class UserFormPage extends BasePage {

    public UserFormPage(User user) {
    }
}
