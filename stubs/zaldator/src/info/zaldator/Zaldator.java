// Stand-in for the outside Zaldator application's service; it hands on to ZaldatorDao and keeps
// neither attachments nor the history of who changed an item.
package info.zaldator;

import info.zaldator.domain.CountsHolder;
import info.zaldator.domain.Item;
import info.zaldator.domain.User;

import org.apache.wicket.markup.html.form.upload.FileUpload;

public class Zaldator {

    private final ZaldatorDao dao;

    public Zaldator(ZaldatorDao dao) {
        this.dao = dao;
    }

    public void storeItem(Item item, FileUpload fileUpload) {
        dao.storeItem(item);
    }

    public Item loadItem(long id) {
        return dao.loadItem(id);
    }

    public void updateItem(Item item, User user) {
        dao.storeItem(item);
    }

    public CountsHolder loadCountsForUser(User user) {
        return dao.loadCountsForUser(user);
    }
}
