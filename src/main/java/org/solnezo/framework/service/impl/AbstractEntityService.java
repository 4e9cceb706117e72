package org.solnezo.framework.service.impl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.solnezo.framework.core.exception.DAOException;
import org.solnezo.framework.core.exception.FinderException;
import org.solnezo.framework.util.StringUtils;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * Entity service on the platform DataSource (set as the bean property dataSource).
 */
public abstract class AbstractEntityService<T, ID> extends JdbcDaoSupport {

	/**
	 * The entity bean class that this service reads.
	 */
	protected abstract Class getEntityClass();

	/**
	 * Reads the entity's row with the given id; FinderException when there is none.
	 */
	public T findById(ID id) throws DAOException, FinderException {
		List<T> list = find("id", id);
		if (list.isEmpty()) {
			throw new FinderException(getEntityClass().getName() + " [" + id + "] not found");
		}
		return list.get(0);
	}

	public List<T> findAll() throws DAOException {
		return find(null, null);
	}

	private List<T> find(String propertyPath, Object value) throws DAOException {
		Connection cn = getConnection();
		try {
			return findAll(cn, getEntityClass(), propertyPath, value);
		} catch (SQLException ex) {
			throw new DAOException(ex);
		} finally {
			releaseConnection(cn);
		}
	}

	/**
	 * The entities' row-to-bean mapping. An entity class is stored in the table of its name's words
	 * (SystemPreference in SYSTEM_PREFERENCE), a property path in the column of its words
	 * (paymentDocument.id in PAYMENT_DOCUMENT_ID), and each column fills the bean property of its
	 * name. Rows whose column holds the value are read; with no property path, all rows.
	 */
	public static <E> List<E> findAll(Connection cn, Class<E> entityClass, String propertyPath, Object value) throws SQLException {
		String sql = "SELECT * FROM " + getSQLName(entityClass.getSimpleName());
		if (propertyPath != null) {
			sql += " WHERE " + getSQLName(propertyPath) + " = ?";
		}
		PreparedStatement pstm = cn.prepareStatement(sql);
		try {
			if (propertyPath != null) {
				pstm.setObject(1, value);
			}
			ResultSet rs = pstm.executeQuery();
			RowMapper mapper = new BeanPropertyRowMapper(entityClass);
			List<E> list = new ArrayList<E>();
			while (rs.next()) {
				list.add((E) mapper.mapRow(rs, list.size()));
			}
			return list;
		} finally {
			pstm.close();
		}
	}

	/**
	 * The SQL name of a class or property name: its words in upper case joined by '_'.
	 */
	public static String getSQLName(String name) {
		return name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").replace('.', '_').toUpperCase();
	}

	public boolean isEmpty(String str) {
		return StringUtils.isEmpty(str);
	}

}
