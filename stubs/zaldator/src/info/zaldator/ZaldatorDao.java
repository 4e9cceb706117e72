// Stand-in for the outside Zaldator application's data access: keeps spaces, users and items in
// the database behind the DataSource (its tables are made on start).
package info.zaldator;

import info.zaldator.domain.Counts;
import info.zaldator.domain.CountsHolder;
import info.zaldator.domain.Item;
import info.zaldator.domain.ItemItem;
import info.zaldator.domain.Space;
import info.zaldator.domain.User;
import info.zaldator.domain.UserSpaceRole;

import javax.sql.DataSource;

import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;

/**
 * Keeps spaces, users, items and item links in tables that the constructor creates if they are
 * absent. Each store method treats id 0 as new, takes the next value of the ids sequence, and then
 * merges the row by id. A user's roles and an item's outgoing links are deleted and inserted
 * again, so the stored rows match the object's current set.
 */
public class ZaldatorDao {

    private final SimpleJdbcTemplate jdbc;

    public ZaldatorDao(DataSource dataSource) {
        jdbc = new SimpleJdbcTemplate(dataSource);
        jdbc.getJdbcOperations().execute("create sequence if not exists ids;"
                + "create table if not exists spaces(id bigint primary key, prefix_code varchar(255),"
                + " name varchar(255));"
                + "create table if not exists users(id bigint primary key, login_name varchar(255));"
                + "create table if not exists user_space_roles(user_id bigint references users,"
                + " space_id bigint references spaces, role_key varchar(255));"
                + "create table if not exists items(id bigint primary key, space_id bigint references spaces,"
                + " logged_by bigint references users, status int, summary varchar(255), detail varchar(4000),"
                + " time_stamp timestamp);"
                + "create table if not exists item_items(item_id bigint references items,"
                + " related_item_id bigint references items, relation_type int)");
    }

    private long nextId() {
        return jdbc.queryForLong("select next value for ids");
    }

    public void storeSpace(Space space) {
        if (space.getId() == 0) {
            space.setId(nextId());
        }
        jdbc.update("merge into spaces key(id) values(?, ?, ?)", space.getId(), space.getPrefixCode(), space.getName());
    }

    public void storeUser(User user) {
        if (user.getId() == 0) {
            user.setId(nextId());
        }
        jdbc.update("merge into users key(id) values(?, ?)", user.getId(), user.getLoginName());
        jdbc.update("delete from user_space_roles where user_id = ?", user.getId());
        for (UserSpaceRole role : user.getUserSpaceRoles()) {
            Long spaceId = role.getSpace() == null ? null : role.getSpace().getId();
            jdbc.update("insert into user_space_roles values(?, ?, ?)", user.getId(), spaceId, role.getRoleKey());
        }
    }

    /** Stores the item and the relations it holds as source; its relating set is their reverse side. */
    public void storeItem(Item item) {
        if (item.getId() == 0) {
            item.setId(nextId());
        }
        jdbc.update("merge into items key(id) values(?, ?, ?, ?, ?, ?, ?)", item.getId(), item.getSpace().getId(),
                item.getLoggedBy().getId(), item.getStatus(), item.getSummary(), item.getDetail(), item.getTimeStamp());
        jdbc.update("delete from item_items where item_id = ?", item.getId());
        for (ItemItem link : item.getRelatedItems()) {
            jdbc.update("insert into item_items values(?, ?, ?)", item.getId(), link.getRelatedItem().getId(),
                    link.getType());
        }
    }

    public Item loadItem(long id) {
        Item item = loadItemRow(id);
        // Matches links where the item is on either side. As source, the target is added through
        // addRelated; as target, the link goes into the relating items. Each linked item is loaded
        // as a bare row, without its own links.
        for (long[] link : jdbc.query("select * from item_items where ? in (item_id, related_item_id)",
                (rs, row) -> new long[] {rs.getLong(1), rs.getLong(2), rs.getInt(3)}, id)) {
            if (link[0] == id) {
                item.addRelated(loadItemRow(link[1]), (int) link[2]);
            } else {
                item.getRelatingItems().add(new ItemItem(loadItemRow(link[0]), item, (int) link[2]));
            }
        }
        return item;
    }

    private Item loadItemRow(long id) {
        return jdbc.queryForObject("select i.*, s.prefix_code, s.name, u.login_name from items i join spaces s"
                + " on s.id = i.space_id join users u on u.id = i.logged_by where i.id = ?", (rs, row) -> {
            Item item = new Item();
            item.setId(id);
            item.setStatus(rs.getInt("status"));
            item.setSummary(rs.getString("summary"));
            item.setDetail(rs.getString("detail"));
            item.setTimeStamp(rs.getTimestamp("time_stamp"));
            item.setSpace(new Space());
            item.getSpace().setId(rs.getLong("space_id"));
            item.getSpace().setPrefixCode(rs.getString("prefix_code"));
            item.getSpace().setName(rs.getString("name"));
            item.setLoggedBy(new User());
            item.getLoggedBy().setId(rs.getLong("logged_by"));
            item.getLoggedBy().setLoginName(rs.getString("login_name"));
            return item;
        }, id);
    }

    /** Per space the user has a role in: all its items, and those the user logged. */
    public CountsHolder loadCountsForUser(User user) {
        CountsHolder holder = new CountsHolder();
        jdbc.query("select space_id, count(*), count(case when logged_by = ? then 1 end) from items where space_id in"
                + " (select space_id from user_space_roles where user_id = ?) group by space_id",
                (rs, row) -> holder.getCounts().put(rs.getLong(1), new Counts(rs.getInt(2), rs.getInt(3))),
                user.getId(), user.getId());
        return holder;
    }
}
