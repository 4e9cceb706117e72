/*
 * Reads every row of SYS_ENTITY in id order through the JdbcTemplate of the configured DataSource.
 * Each row becomes an EntityConfig, and the rows come back as a list of IEntityConfig. Spring's
 * DataAccessException is turned into ApplicationException.
 */
package org.solnezo.framework.platform.service.impl;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.solnezo.framework.config.object.EntityConfig;
import org.solnezo.framework.config.object.IEntityConfig;
import org.solnezo.framework.core.exception.ApplicationException;
import org.solnezo.framework.platform.ISystemEntityService;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/**
 * The entities of the table SYS_ENTITY.
 */
public class SystemEntityServiceImpl extends JdbcDaoSupport implements ISystemEntityService {

	private static final String SQL = "SELECT ID, CODE, NAME, CONFIG_ID, CLASS_NAME, IS_MASTER, IS_SUPPORT_CACHE, IS_CACHE, CACHE_EXPIRE_TIME FROM SYS_ENTITY ORDER BY ID";

	public List<IEntityConfig> getEntities() throws ApplicationException {
		try {
			// The column indexes below follow the order of the SELECT list in SQL, so a change to
			// one needs the same change in the other.
			return getJdbcTemplate().query(SQL, new RowMapper() {
				public Object mapRow(ResultSet rs, int row) throws SQLException {
					EntityConfig entity = new EntityConfig();
					entity.setId(rs.getString(1));
					entity.setCode(rs.getString(2));
					entity.setName(rs.getString(3));
					entity.setConfigId(rs.getString(4));
					entity.setClassName(rs.getString(5));
					// Only the exact value Y gives true. N, a lower-case y and NULL all give
					// false.
					entity.setMaster("Y".equals(rs.getString(6)));
					entity.setSupportCache("Y".equals(rs.getString(7)));
					entity.setCache("Y".equals(rs.getString(8)));
					// getLong returns 0 for NULL, so a missing expire time and zero look the same.
					entity.setCacheExpireTime(rs.getLong(9));
					return entity;
				}
			});
		} catch (DataAccessException ex) {
			throw new ApplicationException(ex);
		}
	}

}
