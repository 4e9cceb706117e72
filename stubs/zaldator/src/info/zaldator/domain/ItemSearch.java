// Stand-in for the outside Zaldator application's item search: whose, where, which columns and which page.
package info.zaldator.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ItemSearch implements Serializable {

    private final User user;
    private final Space space;
    private final List<ColumnHeading> columnHeadings = new ArrayList<ColumnHeading>();
    private String relatingItemRefId;
    private int pageSize;
    private int currentPage;
    private boolean showDetail;
    private boolean showHistory;

    public ItemSearch(User user, Space space) {
        this.user = user;
        this.space = space;
        for (String name : new String[] {"id", "summary", "detail", "loggedBy", "status", "timeStamp"}) {
            columnHeadings.add(new ColumnHeading(name));
        }
    }

    public List<ColumnHeading> getColumnHeadings() {
        return columnHeadings;
    }

    public void setRelatingItemRefId(String relatingItemRefId) {
        this.relatingItemRefId = relatingItemRefId;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }

    public void setShowHistory(boolean showHistory) {
        this.showHistory = showHistory;
    }
}
