package org.solnezo.framework.platform.service.impl;

import java.io.Serializable;

import javax.sql.DataSource;

import org.solnezo.framework.core.exception.ApplicationException;
import org.solnezo.framework.platform.service.CompressionExecutor;
import org.solnezo.framework.platform.service.PeriodCreator;
import org.solnezo.framework.platform.service.ServiceFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Creates a period: takes its id from the sequence SYS_PERIOD_SEQ, hands it to each executor as
 * the parameter PERIOD_ID, then runs each executor's before, main and after phases.
 */
public class DefaultPeriodCreator implements PeriodCreator {

	public static final String PERIOD_ID = "PERIOD_ID";

	public Integer createPeriod(CompressionExecutor[] executors, Serializable data) throws ApplicationException {
		Integer periodId = createPeriodId();
		for (CompressionExecutor executor : executors) {
			executor.setParameter(PERIOD_ID, periodId);
			executor.beforeCompression(data);
			executor.compression(data);
			executor.afterCompression(data);
		}
		return periodId;
	}

	private Integer createPeriodId() throws ApplicationException {
		DataSource dataSource = (DataSource) ServiceFactory.getServiceLocator().getService(DataSource.class);
		try {
			return new JdbcTemplate(dataSource).queryForInt("SELECT NEXT VALUE FOR SYS_PERIOD_SEQ");
		} catch (DataAccessException ex) {
			throw new ApplicationException(ex);
		}
	}

}
