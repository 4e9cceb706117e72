// Stand-in for the outside Zaldator application's item.
package info.zaldator.domain;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

public class Item implements Serializable {

    private long id;
    private int status;
    private Date timeStamp;
    private String summary;
    private String detail;
    private Space space;
    private User loggedBy;
    private Set<ItemItem> relatedItems = new LinkedHashSet<ItemItem>();
    private Set<ItemItem> relatingItems = new LinkedHashSet<ItemItem>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public Space getSpace() {
        return space;
    }

    public void setSpace(Space space) {
        this.space = space;
    }

    public User getLoggedBy() {
        return loggedBy;
    }

    public void setLoggedBy(User loggedBy) {
        this.loggedBy = loggedBy;
    }

    public void addRelated(Item relatedItem, int type) {
        relatedItems.add(new ItemItem(this, relatedItem, type));
    }

    public Set<ItemItem> getRelatedItems() {
        return relatedItems;
    }

    public Set<ItemItem> getRelatingItems() {
        return relatingItems;
    }

    public void setRelatingItems(Set<ItemItem> relatingItems) {
        this.relatingItems = relatingItems;
    }
}
