// Stand-in for the outside Zaldator application's session: the user, the current space and the search.
package info.zaldator.wicket;

import info.zaldator.domain.ItemSearch;
import info.zaldator.domain.Space;
import info.zaldator.domain.User;

import org.apache.wicket.Request;
import org.apache.wicket.protocol.http.WebSession;

public class ZaldatorSession extends WebSession {

    private User user;
    private Space currentSpace;
    private ItemSearch itemSearch;

    public ZaldatorSession(Request request) {
        super(request);
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setCurrentSpace(Space currentSpace) {
        this.currentSpace = currentSpace;
    }

    public ItemSearch getItemSearch() {
        return itemSearch;
    }

    public void setItemSearch(ItemSearch itemSearch) {
        this.itemSearch = itemSearch;
    }
}
