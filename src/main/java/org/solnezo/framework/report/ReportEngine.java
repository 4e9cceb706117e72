package org.solnezo.framework.report;

import net.sf.jasperreports.engine.data.JRMapArrayDataSource;

/**
 * The report engine (JasperReports) as the report acceptors use it.
 */
public class ReportEngine {

	/**
	 * A report data source over the rows, each a Map of field name to value.
	 */
	public Object createDataSourceByMapArray(Object[] rows) {
		return new JRMapArrayDataSource(rows);
	}

}
