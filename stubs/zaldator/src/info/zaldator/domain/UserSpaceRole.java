// Stand-in for the outside Zaldator application's role of a user in a space.
package info.zaldator.domain;

import java.io.Serializable;

public class UserSpaceRole implements Serializable {

    private final User user;
    private final Space space;
    private final String roleKey;

    public UserSpaceRole(User user, Space space, String roleKey) {
        this.user = user;
        this.space = space;
        this.roleKey = roleKey;
    }

    public Space getSpace() {
        return space;
    }

    public String getRoleKey() {
        return roleKey;
    }
}
