// Stand-in for a page of the outside Zaldator application: plain, no content.
package info.zaldator.wicket;

public class UserListPage extends BasePage {

    private String searchText;

    public void clearSearchText() {
        searchText = null;
    }
}
