// Stand-in for the outside Zaldator application's column of the item list.
package info.zaldator.domain;

import java.io.Serializable;

public class ColumnHeading implements Serializable {

    private final String name;
    private FilterCriteria filterCriteria;
    private boolean visible;

    public ColumnHeading(String name) {
        this.name = name;
    }

    public void setFilterCriteria(FilterCriteria filterCriteria) {
        this.filterCriteria = filterCriteria;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
