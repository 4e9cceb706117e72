// Stand-in for a panel of the outside Zaldator application: plain, no content.
package info.zaldator.wicket;

import info.zaldator.domain.Counts;
import info.zaldator.domain.UserSpaceRole;

public class DashboardRowExpandedPanel extends BasePanel {

    public DashboardRowExpandedPanel(String id, UserSpaceRole userSpaceRole, Counts counts) {
        super(id);
    }
}
