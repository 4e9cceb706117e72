// Stand-in for the outside Zaldator application's user.
package info.zaldator.domain;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

public class User implements Serializable {

    private long id;
    private String loginName;
    private Set<UserSpaceRole> userSpaceRoles = new LinkedHashSet<UserSpaceRole>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /** A null space gives the role in every space. */
    public void addSpaceWithRole(Space space, String roleKey) {
        userSpaceRoles.add(new UserSpaceRole(this, space, roleKey));
    }

    public Set<UserSpaceRole> getUserSpaceRoles() {
        return userSpaceRoles;
    }

    public void setUserSpaceRoles(Set<UserSpaceRole> userSpaceRoles) {
        this.userSpaceRoles = userSpaceRoles;
    }
}
