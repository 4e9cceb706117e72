package org.solnezo.framework.core.dataset;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Tabular data: named columns and rows of values in column order.
 */
public class DataSet implements Serializable {

	private String[] columnNames;

	private List<Object[]> rows = new ArrayList<Object[]>();

	public DataSet(String[] columnNames) {
		this.columnNames = columnNames;
	}

	/**
	 * Case-insensitive; -1 when no column has the name.
	 */
	public int getColumnIndex(String columnName) {
		for (int i = 0; i < columnNames.length; i++) {
			if (columnNames[i].equalsIgnoreCase(columnName)) {
				return i;
			}
		}
		return -1;
	}

	public void addRow(Object[] row) {
		rows.add(row);
	}

	public int getRowCount() {
		return rows.size();
	}

	public Object[] getRow(int index) {
		return rows.get(index);
	}

	public Object getValue(int rowIndex, String columnName) {
		return rows.get(rowIndex)[getColumnIndex(columnName)];
	}

}
