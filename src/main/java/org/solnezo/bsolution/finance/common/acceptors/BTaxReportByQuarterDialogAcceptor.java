/*
 * Fills the parameter map for a quarterly tax report and builds its document subreport.
 * readParameters adds to the organization parameters a trimmed IDN and values read from system
 * variables: the tax office name, a person name split into two lines, an activity text, three
 * per-month employee counts, bank account ids and a document marker. prepareData then uses YEAR,
 * QUARTER and those values to query outgoing payment and cash documents for the quarter's months
 * into a subreport data source with a TAX_AMOUNT total. It also sums incoming payments and cash
 * from the first quarter through the chosen one into SALE_AMOUNT. prepareData relies on the
 * BANK_ACCOUNTS and GOV_TAX_DOCUMENT_MARKER keys that readParameters puts; without them both are
 * null.
 */
package org.solnezo.bsolution.finance.common.acceptors;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.solnezo.bsolution.base.common.acceptors.OrganizationDialogAcceptor;
import org.solnezo.framework.core.data.Variable;
import org.solnezo.framework.core.exception.ApplicationException;
import org.solnezo.framework.report.ReportEngine;
import org.solnezo.framework.util.DateUtils;
import org.solnezo.framework.util.MoneyEnvironment;
import org.solnezo.framework.util.StringUtils;

public class BTaxReportByQuarterDialogAcceptor extends OrganizationDialogAcceptor {
	
	@Override
	public Map<String, Object> readParameters() throws ApplicationException {
		Map<String, Object> parameters = super.readParameters();
		
		// BASE PARAMETERS
		
		readIDNParameters(parameters);
		
		// SYSTEM PARAMETERS
		
		readSystemVariables(parameters);
		return parameters;
	}
	
	/**
	 * With no system variables this returns before adding any key, so every report field filled
	 * from variables stays unset.
	 */
	protected void readSystemVariables(Map<String, Object> parameters) throws ApplicationException {
		
		List<Variable> variables = getSystemVariables();
		if (variables == null || variables.isEmpty()) {
			return;
		}
		
		parameters.put("GOV_TAX_ORGANIZATION_NAME", getSystemVariableStringValue(variables, "GOV_TAX_ORGANIZATION_NAME"));
		readPersonName(variables, parameters);
		readOrganizationActivity(variables, parameters);
		readEmployeeCount(variables, parameters);
		
		parameters.put("BANK_ACCOUNTS", getBankAccounts(variables));
		parameters.put("GOV_TAX_DOCUMENT_MARKER", getSystemVariableStringValue(variables, "GOV_TAX_DOCUMENT_MARKER"));
		
	}
	
	/**
	 * Picks the name in rising priority. First comes ORGANIZATION_NAME cut by
	 * StringUtils.getLastWords to 3 words, then a non-empty PERSON_NAME replaces it, then a
	 * non-empty PERSON_NAME_R replaces both, so PERSON_NAME_R wins whenever it is set.
	 */
	protected void readPersonName(List<Variable> variables, Map<String, Object> parameters) throws ApplicationException {
		
	    String personName = (String) parameters.get("ORGANIZATION_NAME");
	    if (!isEmpty(personName)) {
	      personName = StringUtils.getLastWords(personName, 3);
	    }
	    
	    // PERSON_NAME
	    String value = getSystemVariableStringValue(variables, "PERSON_NAME");
	    if (!isEmpty(value)) {
	    	personName = value;
	    }
	
	    // PERSON_NAME_R
	    value = getSystemVariableStringValue(variables, "PERSON_NAME_R");
	    if (!isEmpty(value)) {
	    	personName = value;
	    }
	    
	    // When every source is empty, none of the PERSON_NAME keys is put.
	    if (isEmpty(personName)) {
	    	return;
	    }
	    
	    parameters.put("PERSON_NAME", personName);
	
	    // TWO LINE    
	    
	    // 1-2 line
	    String[] lines = StringUtils.getTwoLines(personName, 14);
	    parameters.put("PERSON_NAME_1", lines[0]);
	    parameters.put("PERSON_NAME_2", lines[1]);
	}
	
	/**
	 * Same pattern as the person name, but with a split width of 90. If no activity variable
	 * matches, no ORGANIZATION_ACTIVITY keys are put.
	 */
	protected void readOrganizationActivity(List<Variable> variables, Map<String, Object> parameters) throws ApplicationException {
		
	    String organizationActivity = getOrganizationActivity(variables, parameters);
	    if (isEmpty(organizationActivity)) {
	    	return;
	    }
	    
	    parameters.put("ORGANIZATION_ACTIVITY", organizationActivity);

	    // TWO LINE    
	    
	    // 1-2 line
	    String[] lines = StringUtils.getTwoLines(organizationActivity, 90);
	    parameters.put("ORGANIZATION_ACTIVITY_1", lines[0]);
	    parameters.put("ORGANIZATION_ACTIVITY_2", lines[1]);
	}
	
	/**
	 * Builds candidate variable names from most to least specific. With YEAR y and QUARTER q the
	 * list is ORGANIZATION_ACTIVITY_YQ_y_q, ORGANIZATION_ACTIVITY_Y_y, ORGANIZATION_ACTIVITY. A
	 * missing QUARTER drops the first name, and a missing YEAR leaves only the plain name.
	 */
	protected String getOrganizationActivity(List<Variable> variables, Map<String, Object> parameters) {
		List<String> activityVars = new ArrayList<>();
		Integer year = (Integer) parameters.get("YEAR");
		Integer quarter = (Integer) parameters.get("QUARTER");
		if (year != null && quarter != null) {
			activityVars.add(new StringBuilder("ORGANIZATION_ACTIVITY_YQ_")
					.append(year)
					.append("_")
					.append(quarter)
					.toString());			
		}
		if (year != null) {
			activityVars.add(new StringBuilder("ORGANIZATION_ACTIVITY_Y_")
					.append(year)
					.toString());
		}
		activityVars.add("ORGANIZATION_ACTIVITY");
		
		return getSystemVariableStringValue(variables, activityVars, true);
	}
	
	/**
	 * Starts from EMPLOYEE_COUNT, and a non-null EMPLOYEE_COUNT_Y_year replaces it. Each of the
	 * quarter's three months may then have its own EMPLOYEE_COUNT_YM_year_month, falling back to
	 * that yearly or base value. Without YEAR, or with QUARTER missing or outside 1..4, all three
	 * EMPLOYEE_COUNT_n keys get the same value, which may be null.
	 */
	protected void readEmployeeCount(List<Variable> variables, Map<String, Object> parameters) throws ApplicationException {
		
	    Integer employeeCount = getSystemVariableIntegerValue(variables, "EMPLOYEE_COUNT");
	    String prefix = "EMPLOYEE_COUNT_";
	    Integer year = (Integer) parameters.get("YEAR");
	    if (year == null) {
	    	putEmployeeCount(parameters, prefix, employeeCount);
	    	return;
	    }
	    
	    Integer employeeCountYear = getSystemVariableIntegerValue(variables, new StringBuilder("EMPLOYEE_COUNT_Y_")
	    		                                                            .append(year)
	    		                                                            .toString());
	    if (employeeCountYear != null) {
	    	employeeCount = employeeCountYear;
	    }
	    
	    Integer quarter = (Integer) parameters.get("QUARTER");
	    Integer[] month = getMonthListByQuarter(quarter);
	    if (month == null || month.length == 0) {
	    	putEmployeeCount(parameters, prefix, employeeCount);
	    	return;
	    }
	    
	    // Indexes 0 to 2 rely on getMonthListByQuarter returning a three-element array whenever it
	    // is non-null.
	    Integer employeeCountMonth_1 = getSystemVariableIntegerValue(variables, new StringBuilder("EMPLOYEE_COUNT_YM_")
                                                                              .append(year)
                                                                              .append("_")
                                                                              .append(month[0])
                                                                              .toString());
	    Integer employeeCountMonth_2 = getSystemVariableIntegerValue(variables, new StringBuilder("EMPLOYEE_COUNT_YM_")
			                                                                      .append(year)
                                                                                  .append("_")
			                                                                      .append(month[1])
                                                                                  .toString());
	    Integer employeeCountMonth_3 = getSystemVariableIntegerValue(variables, new StringBuilder("EMPLOYEE_COUNT_YM_")
			                                                                      .append(year)
			                                                                      .append("_")
	                                                                              .append(month[2])
			                                                                      .toString());
	    
	    putEmployeeCount(parameters,
	    		         prefix,
	    		         employeeCount, 
	    		         employeeCountMonth_1, 
	    		         employeeCountMonth_2, 
	    		         employeeCountMonth_3);
	}
	
	/**
	 * Writes EMPLOYEE_COUNT_1, _2 and _3 with one value so the report always finds all three keys.
	 */
	protected void putEmployeeCount(Map<String, Object> parameters,
		                            String prefix,
		                            Integer employeeCount) {
	    parameters.put(prefix + "1", employeeCount);
	    parameters.put(prefix + "2", employeeCount);
	    parameters.put(prefix + "3", employeeCount);
	}
	
	/**
	 * Each month slot uses its own count when present, otherwise the fallback. For example, counts
	 * (null, 7, null) with fallback 5 give 5, 7, 5.
	 */
	protected void putEmployeeCount(Map<String, Object> parameters,
			                        String prefix,
			                        Integer employeeCount,
			                        Integer employeeCountMonth_1, 
			                        Integer employeeCountMonth_2, 
			                        Integer employeeCountMonth_3) {
	    parameters.put(prefix + "1", employeeCountMonth_1 == null ? employeeCount : employeeCountMonth_1);
	    parameters.put(prefix + "2", employeeCountMonth_2 == null ? employeeCount : employeeCountMonth_2);
	    parameters.put(prefix + "3", employeeCountMonth_3 == null ? employeeCount : employeeCountMonth_3);
	}
	
	/**
	 * An empty IDN leaves both keys untouched. Otherwise the trimmed value overwrites
	 * ORGANIZATION_IDN and is also stored under IDN.
	 */
	protected void readIDNParameters(Map<String, Object> parameters) {
		// IDN
	    String idn = (String) parameters.get("ORGANIZATION_IDN");
	    if (isEmpty(idn)) {
	      return;
	    }	    
	    idn = idn.trim();
	    parameters.put("ORGANIZATION_IDN", idn);
	    parameters.put("IDN", idn); // same as the organisation
	}
	
	/**
	 * Collects the integer values of the variables that getSystemVariablesByPrefix returns for
	 * GOV_TAX_BANK_ACCOUNT_ID, skipping nulls. It returns null rather than an empty array when
	 * nothing remains. prepareData turns that null into a null account line, so payment documents
	 * are then selected without an account filter.
	 */
	protected Integer[] getBankAccounts(List<Variable> variables) {
		
		
		if (variables == null) {
			return null;
		}
		
		List<Variable> accountVariables = getSystemVariablesByPrefix(variables, "GOV_TAX_BANK_ACCOUNT_ID");
		
		if (accountVariables == null || accountVariables.isEmpty()) {
			return null;
		}

		List<Integer> accounts = new ArrayList<Integer>();
		
		Integer accountId = null;
		for (Variable accountVariable: accountVariables) {
			accountId = accountVariable.getIntegerValue();
			if (accountId == null) {
				continue;
			}
			accounts.add(accountId);
		}
	    
		if (accounts.isEmpty()) {
			return null;
		}
		return accounts.toArray(new Integer[0]);
	}
	
	/**
	 * Two month sets are used: the quarter's own months for the outgoing documents, and every
	 * month from quarter 1 through the chosen quarter for income. With QUARTER 3 the income line
	 * holds nine months. A missing QUARTER makes both lines null, so no documents are queried,
	 * both amounts come out 0, and the subreport gets only blank rows.
	 */
	@Override
	public void prepareData(Map parameters) throws ApplicationException {
		
		Integer year = (Integer) parameters.get("YEAR");
		Integer quarter = (Integer) parameters.get("QUARTER");
		// Months by quarter
		Integer[] months = getMonthListByQuarter(quarter);
		// Progress Months by quarter
		Integer[] progressMonths = getProgressMonthListByQuarter(quarter);
		
		Integer[] bankAccounts = (Integer[]) parameters.get("BANK_ACCOUNTS");
		String marker = (String) parameters.get("GOV_TAX_DOCUMENT_MARKER");
		
		
	    // MONTH LINE
	    String monthLine = getStringLine(months);
	    // PROGRESS MONTH LINE (from the first quarter up to the current one)
	    String progressMonthLine = getStringLine(progressMonths);
		
	    String accountLine = getStringLine(bankAccounts);
	    
	    // SUBREPORT DATA SOURCE
		Object subreportDataSource = createSubreportDataSource(year, monthLine, accountLine, marker, parameters);
		parameters.put("SUBREPORT_DATA_SOURCE", subreportDataSource);  
		
		// Income amount (from the first quarter up to the current one)
		
		double paymentIncomeAmount = getPaymentIncomeAmount(year, progressMonthLine, parameters);
		double cashIncomeAmount = getCashIncomeAmount(year, progressMonthLine, parameters);
		// SALE_AMOUNT is cumulative for the year up to the quarter, while TAX_AMOUNT covers only
		// the quarter's own months.
		double incomeAmount = paymentIncomeAmount + cashIncomeAmount;
		
	    // Rounded to money, so the binary rounding noise of the summed amounts is dropped.
	    parameters.put("SALE_AMOUNT", BigDecimal.valueOf(MoneyEnvironment.roundMoney(incomeAmount)));
	}
	
	/**
	 * Returns null for a null quarter or one outside 1..4. Otherwise DateUtils fills exactly three
	 * slots.
	 */
	protected Integer[] getMonthListByQuarter(Integer quarter) {
		if (quarter == null || quarter < 1 || quarter > 4) {
			return null;
		}
		Integer[] month = new Integer[3];
	    DateUtils.populateMonthListByQuarter(quarter, month);
	    return month;
	}
	
	/**
	 * For quarter 1 this equals getMonthListByQuarter. For higher quarters it concatenates the
	 * three months of each quarter from 1 up, so quarter 4 yields 12 entries.
	 */
	protected Integer[] getProgressMonthListByQuarter(Integer quarter) {
		
		// quarter: 1, 2, 3, 4
		
		if (quarter == null || quarter < 1 || quarter > 4) {
			return null;
		}
		
		Integer[] month = null;
		
		if (quarter == 1) {
			month = new Integer[3];
		    DateUtils.populateMonthListByQuarter(quarter, month);
		    return month;			
		}
		
		List<Integer> list = new ArrayList<Integer>();
		
		for (int q = 1; q <= quarter; q++) {
			month = new Integer[3];
			DateUtils.populateMonthListByQuarter(q, month);
			list.add(month[0]);
			list.add(month[1]);
			list.add(month[2]);			
		}
		return list.toArray(new Integer[0]);
	}
	
	
	/**
	 * A null report engine returns null before any query, so TAX_AMOUNT is not put in that case.
	 */
	protected Object createSubreportDataSource(Integer year, String monthLine, String accountsLine, String marker, Map parameters) throws ApplicationException {
		
		// Report Engine
		ReportEngine reportEngine = getReportEngine(parameters);
		if (reportEngine == null) {
			return null;
		}	
		
		// Data
		int selectMode = accountsLine != null && accountsLine.trim().length() > 0 ? 1 : 2;
		List<Object[]> paymentRows = getTaxDocumentRows(selectMode, "PAYMENT_OUTCOME", year, monthLine, accountsLine, parameters);
		// Cash documents are always queried without an account filter.
		List<Object[]> cashRows = getTaxDocumentRows(2, "CASH_OUTCOME", year, monthLine, null, parameters);
		
		// Build Rows
		List<Object[]> rows = new ArrayList<Object[]>();
		int rowCount = 0;
		Object[] row = null;
		// Column 3 of the query is P.PAYMENT_MISSING; this index is what addDocumentsWithMarker
		// receives with the marker.
		int markedColumnIndex = 3;
		
		
		// Payment rows come first and cash rows after, each sorted by date only within its own
		// query, so the combined list is not sorted by date overall.
		if (paymentRows != null && !paymentRows.isEmpty()) {
			if (selectMode == 1) {
				rows.addAll(paymentRows);
			} else {
				addDocumentsWithMarker(rows, paymentRows, marker, markedColumnIndex);
			}
		}
		if (cashRows != null && !cashRows.isEmpty()) {
			addDocumentsWithMarker(rows, cashRows, marker, markedColumnIndex);
		}
		
	    final int MIN_ROW_COUNT = 3;
		
		rowCount = rows == null ? 0 : rows.size();
		
		
		// COLUMNS
		
		final String DOCUMENT_NO      = "DOCUMENT_NO";    // 0
		final String DOCUMENT_DATE    = "DOCUMENT_DATE";  // 1
		final String DOCUMENT_TYPE    = "DOCUMENT_TYPE";    // 4
		
	    final String DOCUMENT_LINE      = "DOCUMENT_LINE";  // Empty document line
		
		Map<String, Object> rowMap = null;
		
		List<Map> data = new ArrayList<Map>();
		
		double taxAmount = 0;
		
		// Column 2 (TOTAL_WITH_TAX) is summed into the tax total and skipped when null. Column 3
		// is not copied. Column 4 is the source table name, which becomes DOCUMENT_TYPE.
		for (int i = 0; i < rowCount; i++) {
			row = rows.get(i);

			rowMap = new HashMap<String, Object>();
			rowMap.put(DOCUMENT_NO,   row[0]);
			rowMap.put(DOCUMENT_DATE, row[1]);
			if (row[2] != null) {
				taxAmount += ((Number) row[2]).doubleValue();
			}
			rowMap.put(DOCUMENT_TYPE, row[4]);
			
			data.add(rowMap);
		}
		
		// Pads the subreport to at least three entries with maps holding only an empty
		// DOCUMENT_LINE. One document gets two blank maps added; four or more get none.
		if (rowCount < MIN_ROW_COUNT) {
			for (int i = rowCount; i < MIN_ROW_COUNT; i++) {
				rowMap = new HashMap<String, Object>();
				rowMap.put(DOCUMENT_LINE,   "");
				data.add(rowMap);
			}
		}
		
		// The sum is rounded to money before wrapping, which drops the rounding noise of adding
		// doubles.
		parameters.put("TAX_AMOUNT", BigDecimal.valueOf(MoneyEnvironment.roundMoney(taxAmount)));
		
		Object[] mapArray = data.toArray(new Object[0]);
		return reportEngine.createDataSourceByMapArray(mapArray);
	}
	
	/**
	 * Joins the non-null elements with ", " and skips nulls without leaving gaps. For example, {1,
	 * null, 3} gives "1, 3". A null or empty array, or one with only nulls, gives null.
	 */
	protected String getStringLine(Integer[] elements) {
		
		if (elements == null || elements.length == 0) {
			return null;
		}
		
	    int count = 0;
	    StringBuffer buf = null;
	    Integer element = null;
	    
	    for (int i = 0; i < elements.length; i++) {
	    	element = elements[i];
	    	if (element != null) {
	    		count++;
	    		if (buf == null) {
	    			buf = new StringBuffer();
	    		}
	    		// count, not i, decides the separator, so a leading null does not produce a
	    		// leading comma.
	    		if (count > 1) {
	    			buf.append(", ");
	    		}
	    		buf.append(element);
	    	}
	    }
	    return buf == null ? null : buf.toString();
	}

	/**
	 * Mode 1 adds a PARTNER_BANK_ACCOUNT_ID IN filter and mode 2 omits it. Any other mode returns
	 * null.
	 */
	protected List<Object[]> getTaxDocumentRows(int mode, String table, Integer year, String monthLine, String accountsLine, Map parameters) throws ApplicationException {
		// 1 - By bank accounts
		// 2 - Without bank account filter
		
		if (mode < 1 || mode > 2) {
			return null;
		}
	    
		// Null year or month line gives null, which the caller treats the same as no documents.
		if (year == null || monthLine == null) {
			return null;
		}
		if (mode == 1 && accountsLine == null) {
			return null;
		}
		
		// The table name is used both as the joined table and as a quoted literal in column 4, so
		// each row records which table it came from. Year, months and accounts are concatenated
		// directly into the statement text.
		String sql = new StringBuilder("SELECT ")
		                         .append("D.DOCUMENT_NO, ") // 0
		                         .append("D.DOCUMENT_DATE, ") // 1 
		                         .append("F.TOTAL_WITH_TAX, ") // 2 
		                         .append("P.PAYMENT_MISSING, ") // 3
		                         .append("'").append(table).append("'").append(" ") // 4
		                         .append("FROM V_DOCUMENT D ")
		                         .append("INNER JOIN FINANCE_DOCUMENT F ON F.ID = D.ID ")
		                         .append("INNER JOIN ").append(table).append(" P ON P.ID = D.ID ")
		                         .append("WHERE D.DOCUMENT_YEAR = ").append(year).append(" ")
		                         .append("AND D.DOCUMENT_MONTH IN (").append(monthLine).append(") ")
		                         .append(mode == 1 ? new StringBuilder().append("AND P.PARTNER_BANK_ACCOUNT_ID IN (").append(accountsLine).append(")").toString()  : "")
		                         .append(" ")
		                         .append("ORDER BY D.DOCUMENT_DATE")
		                         .toString();
		
		return getSQLResult(sql, parameters);
	}

	
	/**
	 * Same period and joins as the cash variant, differing only in the joined table.
	 */
	protected double getPaymentIncomeAmount(Integer year, String monthLine, Map parameters) throws ApplicationException {
		return getAmount("PAYMENT_INCOME", year, monthLine, parameters);
	}
	
	protected double getCashIncomeAmount(Integer year, String monthLine, Map parameters) throws ApplicationException {
		return getAmount("CASH_INCOME", year, monthLine, parameters);
	}
		
	/**
	 * Returns 0 when any input is null, without running a query.
	 */
	protected double getAmount(String table, Integer year, String monthLine, Map parameters) throws ApplicationException {
		
		if (table == null || year == null || monthLine == null) {
			return 0;
		}
	    
		String sql = new StringBuilder("SELECT SUM(F.TOTAL_WITH_TAX) ")
		                         .append("FROM V_DOCUMENT D ")
		                         .append("INNER JOIN FINANCE_DOCUMENT F ON F.ID = D.ID ")
		                         .append("INNER JOIN ").append(table).append(" P ON P.ID = D.ID ")
		                         .append("WHERE D.DOCUMENT_YEAR = ").append(year).append(" ")
		                         .append("AND D.DOCUMENT_MONTH IN (").append(monthLine).append(")")
		                         .toString();

		Object value = getSQLValue(sql, parameters);
	    // SQL SUM yields NULL when no rows match, which is mapped to 0 here.
	    return value == null ? 0 : ((Number) value).doubleValue();
	}
	

}
