package org.solnezo.framework.erm;

import java.beans.PropertyDescriptor;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.solnezo.framework.core.data.SimpleBean;
import org.solnezo.framework.service.impl.AbstractEntityService;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.jdbc.UncategorizedSQLException;

/**
 * Entity manager that the procedures' runtime hands on: saves and reads entity beans on one JDBC
 * connection, with AbstractEntityService's table, column and row-to-bean mapping. A reference to
 * another bean is stored in the column of its id (reasonDocument in REASON_DOCUMENT_ID). The new
 * id of an inserted bean comes from the table's identity column. SQL errors are thrown unchecked.
 */
public class EntityManager {

	private final Connection connection;

	public EntityManager(Connection connection) {
		this.connection = connection;
	}

	public void insert(Object entity) {
		Map<String, Object> values = getColumnValues(entity);
		boolean newId = values.get("ID") == null;
		if (newId) {
			values.remove("ID");
		}
		StringBuilder params = new StringBuilder("?");
		for (int i = 1; i < values.size(); i++) {
			params.append(", ?");
		}
		String sql = "INSERT INTO " + getTableName(entity.getClass()) + " (" + join(values.keySet(), "") + ") VALUES (" + params + ")";
		Object id = execute(sql, new ArrayList<Object>(values.values()), newId);
		if (newId) {
			new BeanWrapperImpl(entity).setPropertyValue("id", id);
		}
	}

	public void update(Object entity) {
		Map<String, Object> values = getColumnValues(entity);
		Object id = values.remove("ID");
		List<Object> params = new ArrayList<Object>(values.values());
		params.add(id);
		String sql = "UPDATE " + getTableName(entity.getClass()) + " SET " + join(values.keySet(), " = ?") + " WHERE ID = ?";
		execute(sql, params, false);
	}

	public void delete(Object entity) {
		Object id = new BeanWrapperImpl(entity).getPropertyValue("id");
		execute("DELETE FROM " + getTableName(entity.getClass()) + " WHERE ID = ?", Arrays.asList(id), false);
	}

	/**
	 * Null when there is no row with the id.
	 */
	public <T> T loadById(Class<T> entityClass, Integer id) {
		List<T> list = findAll(entityClass, "id", id);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * The entities whose property path (such as "paymentDocument.id") holds the value.
	 */
	public <T> List<T> findAll(Class<T> entityClass, String propertyPath, Object value) {
		try {
			return AbstractEntityService.findAll(connection, entityClass, propertyPath, value);
		} catch (SQLException ex) {
			throw new UncategorizedSQLException("findAll", getTableName(entityClass), ex);
		}
	}

	private static String join(Set<String> columns, String suffix) {
		StringBuilder buf = new StringBuilder();
		for (String column : columns) {
			buf.append(buf.length() == 0 ? "" : ", ").append(column).append(suffix);
		}
		return buf.toString();
	}

	private static String getTableName(Class entityClass) {
		return AbstractEntityService.getSQLName(entityClass.getSimpleName());
	}

	/**
	 * The bean's values by the table's columns, for the table's columns only.
	 */
	private Map<String, Object> getColumnValues(Object entity) {
		Set<String> columns = new HashSet<String>();
		String sql = "SELECT * FROM " + getTableName(entity.getClass()) + " WHERE 1 = 0";
		try {
			Statement stm = connection.createStatement();
			try {
				ResultSetMetaData md = stm.executeQuery(sql).getMetaData();
				for (int i = 1; i <= md.getColumnCount(); i++) {
					columns.add(md.getColumnName(i).toUpperCase());
				}
			} finally {
				stm.close();
			}
		} catch (SQLException ex) {
			throw new UncategorizedSQLException("getColumnValues", sql, ex);
		}
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		BeanWrapper bean = new BeanWrapperImpl(entity);
		for (PropertyDescriptor pd : bean.getPropertyDescriptors()) {
			if (pd.getReadMethod() == null) {
				continue;
			}
			String name = pd.getName();
			Object value = bean.getPropertyValue(name);
			if (SimpleBean.class.isAssignableFrom(pd.getPropertyType())) {
				name += ".id";
				value = value == null ? null : ((SimpleBean) value).getId();
			} else if (!BeanUtils.isSimpleProperty(pd.getPropertyType())) {
				continue;
			}
			String column = AbstractEntityService.getSQLName(name);
			if (columns.contains(column)) {
				values.put(column, value);
			}
		}
		return values;
	}

	/**
	 * Runs the statement with the parameters; returns the generated key when asked for.
	 */
	private Object execute(String sql, List<Object> params, boolean generatedKey) {
		try {
			PreparedStatement pstm = generatedKey ? connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS) : connection.prepareStatement(sql);
			try {
				for (int i = 0; i < params.size(); i++) {
					pstm.setObject(i + 1, params.get(i));
				}
				pstm.executeUpdate();
				if (!generatedKey) {
					return null;
				}
				ResultSet rs = pstm.getGeneratedKeys();
				return rs.next() ? rs.getInt(1) : null;
			} finally {
				pstm.close();
			}
		} catch (SQLException ex) {
			throw new UncategorizedSQLException("execute", sql, ex);
		}
	}

}
