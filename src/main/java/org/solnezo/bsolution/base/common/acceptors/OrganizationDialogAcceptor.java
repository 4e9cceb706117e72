package org.solnezo.bsolution.base.common.acceptors;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.solnezo.bsolution.base.common.services.SystemVariableService;
import org.solnezo.framework.core.data.Variable;
import org.solnezo.framework.core.exception.ApplicationException;
import org.solnezo.framework.platform.service.ServiceFactory;
import org.solnezo.framework.report.ReportEngine;
import org.solnezo.framework.util.StringUtils;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;

/**
 * Acceptor of a report dialog that asks for an organization, a year and a quarter. The dialog
 * hands in the values it shows, then calls readParameters and prepareData.
 */
public class OrganizationDialogAcceptor {

	private String organizationName;

	private String organizationIdn;

	private Integer year;

	private Integer quarter;

	public void setOrganization(String organizationName, String organizationIdn) {
		this.organizationName = organizationName;
		this.organizationIdn = organizationIdn;
	}

	public void setYear(Integer year) {
		this.year = year;
	}

	public void setQuarter(Integer quarter) {
		this.quarter = quarter;
	}

	/**
	 * The dialog's values: ORGANIZATION_NAME, ORGANIZATION_IDN, YEAR and QUARTER.
	 */
	public Map<String, Object> readParameters() throws ApplicationException {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("ORGANIZATION_NAME", organizationName);
		parameters.put("ORGANIZATION_IDN", organizationIdn);
		parameters.put("YEAR", year);
		parameters.put("QUARTER", quarter);
		return parameters;
	}

	/**
	 * Adds the report's data to the parameters read.
	 */
	public void prepareData(Map parameters) throws ApplicationException {
	}

	public boolean isEmpty(String str) {
		return StringUtils.isEmpty(str);
	}

	protected List<Variable> getSystemVariables() throws ApplicationException {
		SystemVariableService service = (SystemVariableService) ServiceFactory.getServiceLocator().getService(SystemVariableService.class);
		return service.findAll();
	}

	protected Variable getSystemVariable(List<Variable> variables, String name) {
		for (Variable variable : variables) {
			if (name.equals(variable.getName())) {
				return variable;
			}
		}
		return null;
	}

	protected String getSystemVariableStringValue(List<Variable> variables, String name) {
		Variable variable = getSystemVariable(variables, name);
		return variable == null ? null : variable.getStringValue();
	}

	/**
	 * The value of the first variable in the names' order that has one; with skipEmpty an empty
	 * value counts as none.
	 */
	protected String getSystemVariableStringValue(List<Variable> variables, List<String> names, boolean skipEmpty) {
		for (String name : names) {
			String value = getSystemVariableStringValue(variables, name);
			if (value != null && !(skipEmpty && isEmpty(value))) {
				return value;
			}
		}
		return null;
	}

	protected Integer getSystemVariableIntegerValue(List<Variable> variables, String name) {
		Variable variable = getSystemVariable(variables, name);
		return variable == null ? null : variable.getIntegerValue();
	}

	protected List<Variable> getSystemVariablesByPrefix(List<Variable> variables, String prefix) {
		List<Variable> list = new ArrayList<Variable>();
		for (Variable variable : variables) {
			if (variable.getName() != null && variable.getName().startsWith(prefix)) {
				list.add(variable);
			}
		}
		return list;
	}

	/**
	 * Adds the rows whose value in the column contains the marker; none when there is no marker.
	 */
	protected void addDocumentsWithMarker(List<Object[]> rows, List<Object[]> documents, String marker, int column) {
		if (isEmpty(marker)) {
			return;
		}
		for (Object[] document : documents) {
			if (document[column] != null && document[column].toString().contains(marker)) {
				rows.add(document);
			}
		}
	}

	/**
	 * The rows of the query on the platform's database, each an array of its columns.
	 */
	protected List<Object[]> getSQLResult(String sql, Map parameters) throws ApplicationException {
		DataSource dataSource = (DataSource) ServiceFactory.getServiceLocator().getService(DataSource.class);
		try {
			return new JdbcTemplate(dataSource).query(sql, new RowMapper() {
				public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
					Object[] row = new Object[rs.getMetaData().getColumnCount()];
					for (int i = 0; i < row.length; i++) {
						row[i] = rs.getObject(i + 1);
					}
					return row;
				}
			});
		} catch (DataAccessException ex) {
			throw new ApplicationException(ex);
		}
	}

	/**
	 * The first column of the query's first row; null when there is no row.
	 */
	protected Object getSQLValue(String sql, Map parameters) throws ApplicationException {
		List<Object[]> rows = getSQLResult(sql, parameters);
		return rows.isEmpty() ? null : rows.get(0)[0];
	}

	protected ReportEngine getReportEngine(Map parameters) {
		return new ReportEngine();
	}

}
