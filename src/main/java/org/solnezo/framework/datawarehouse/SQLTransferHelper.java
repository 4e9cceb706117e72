/*
 * Copies DataSet rows into JDBC tables and reads tables and their column or primary key metadata
 * into DataSets. Every read goes through createDataSet, which copies the whole ResultSet into
 * memory and closes it. Writes build SQL text from FieldMapping lists, resolve each mapping's
 * source field to a column index once, and bind each row's values by position through setValues.
 * updateTable splits the mapping into key and value columns by the table's primary key, tries an
 * UPDATE per row and inserts the row when none matched.
 */
package org.solnezo.framework.datawarehouse;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.solnezo.framework.core.dataset.DataSet;

/**
 * Moves data sets between JDBC tables and reads table metadata as data sets.
 */
public class SQLTransferHelper {

	private static SQLTransferHelper instance = new SQLTransferHelper();

	public static SQLTransferHelper getInstance() {
		return instance;
	}

	public DataSet loadDataSet(Connection cn, String tableName) throws SQLException {
		Statement stm = cn.createStatement();
		try {
			return createDataSet(stm.executeQuery("SELECT * FROM " + tableName));
		} finally {
			stm.close();
		}
	}

	/**
	 * Inserts each row into the table, the mapped source fields into their target columns.
	 */
	public void insertDataSet(Connection cn, DataSet dataSet, String tableName, List<FieldMapping> mapping) throws SQLException {
		// Source indexes are resolved once for all rows; a source field absent from the data set
		// yields -1, and binding a row then throws an ArrayIndexOutOfBoundsException.
		int[] sources = getSourceIndexes(dataSet, mapping);
		PreparedStatement pstm = cn.prepareStatement(getInsertSQL(tableName, mapping));
		try {
			for (int i = 0; i < dataSet.getRowCount(); i++) {
				setValues(pstm, dataSet.getRow(i), sources, 0);
				pstm.executeUpdate();
			}
		} finally {
			pstm.close();
		}
	}

	/**
	 * Updates the rows found by the table's primary key and inserts the rows not found.
	 */
	public TransferResult updateTable(Connection cn, DataSet dataSet, TransferInfo transferInfo) throws SQLException {
		String tableName = transferInfo.getTableName();
		List<FieldMapping> mapping = transferInfo.getMapping();
		DataSet keys = getPrimaryKeysDataSet(cn, null, null, tableName);
		List<FieldMapping> keyMapping = new ArrayList<FieldMapping>();
		List<FieldMapping> valueMapping = new ArrayList<FieldMapping>();
		for (FieldMapping m : mapping) {
			boolean isKey = false;
			for (int i = 0; i < keys.getRowCount(); i++) {
				// A mapping is a key when its target column equals any primary key column,
				// ignoring case; with key ID, id->ID goes to keyMapping and code->CODE to
				// valueMapping.
				isKey |= m.getTargetField().equalsIgnoreCase((String) keys.getValue(i, "COLUMN_NAME"));
			}
			(isKey ? keyMapping : valueMapping).add(m);
		}
		// With value column NAME and key ID this yields UPDATE T SET NAME = ? WHERE ID = ?; SET
		// parameters come first, so key parameters start at offset values.length.
		StringBuilder sql = new StringBuilder("UPDATE ").append(tableName).append(" SET ");
		appendColumns(sql, valueMapping, ", ");
		sql.append(" WHERE ");
		appendColumns(sql, keyMapping, " AND ");

		int[] values = getSourceIndexes(dataSet, valueMapping);
		int[] keyValues = getSourceIndexes(dataSet, keyMapping);
		int[] sources = getSourceIndexes(dataSet, mapping);
		TransferResult result = new TransferResult();
		PreparedStatement updateStm = cn.prepareStatement(sql.toString());
		PreparedStatement insertStm = cn.prepareStatement(getInsertSQL(tableName, mapping));
		try {
			for (int i = 0; i < dataSet.getRowCount(); i++) {
				Object[] row = dataSet.getRow(i);
				setValues(updateStm, row, values, 0);
				setValues(updateStm, row, keyValues, values.length);
				// A zero update count means no row has this key, so the row is inserted with every
				// mapped field; a matched row counts as an update and skips the insert.
				if (updateStm.executeUpdate() > 0) {
					result.setUpdateCount(result.getUpdateCount() + 1);
					continue;
				}
				setValues(insertStm, row, sources, 0);
				insertStm.executeUpdate();
				result.setInsertCount(result.getInsertCount() + 1);
			}
		} finally {
			updateStm.close();
			insertStm.close();
		}
		return result;
	}

	/**
	 * A null column pattern in getColumns returns every column of the matching tables, one row
	 * each.
	 */
	public DataSet getColumnsDataSet(Connection cn, String catalog, String schema, String tableName) throws SQLException {
		return createDataSet(cn.getMetaData().getColumns(catalog, schema, tableName, null));
	}

	public DataSet getPrimaryKeysDataSet(Connection cn, String catalog, String schema, String tableName) throws SQLException {
		return createDataSet(cn.getMetaData().getPrimaryKeys(catalog, schema, tableName));
	}

	/**
	 * Reads all rows and closes the result set.
	 */
	private DataSet createDataSet(ResultSet rs) throws SQLException {
		try {
			ResultSetMetaData md = rs.getMetaData();
			String[] columns = new String[md.getColumnCount()];
			for (int i = 0; i < columns.length; i++) {
				// Labels rather than names are taken, so query aliases survive; JDBC columns are
				// 1-based while DataSet columns are 0-based.
				columns[i] = md.getColumnLabel(i + 1);
			}
			DataSet dataSet = new DataSet(columns);
			while (rs.next()) {
				Object[] row = new Object[columns.length];
				for (int i = 0; i < columns.length; i++) {
					row[i] = rs.getObject(i + 1);
				}
				dataSet.addRow(row);
			}
			return dataSet;
		} finally {
			rs.close();
		}
	}

	private String getInsertSQL(String tableName, List<FieldMapping> mapping) {
		// For table T and mappings a->X, b->Y this yields INSERT INTO T (X, Y) VALUES (?, ?), with
		// columns and placeholders in mapping order.
		StringBuilder sql = new StringBuilder("INSERT INTO ").append(tableName).append(" (");
		StringBuilder params = new StringBuilder();
		for (int i = 0; i < mapping.size(); i++) {
			sql.append(i > 0 ? ", " : "").append(mapping.get(i).getTargetField());
			params.append(i > 0 ? ", ?" : "?");
		}
		return sql.append(") VALUES (").append(params).append(")").toString();
	}

	private void appendColumns(StringBuilder sql, List<FieldMapping> mapping, String separator) {
		for (int i = 0; i < mapping.size(); i++) {
			sql.append(i > 0 ? separator : "").append(mapping.get(i).getTargetField()).append(" = ?");
		}
	}

	private int[] getSourceIndexes(DataSet dataSet, List<FieldMapping> mapping) {
		int[] indexes = new int[mapping.size()];
		for (int i = 0; i < indexes.length; i++) {
			indexes[i] = dataSet.getColumnIndex(mapping.get(i).getSourceField());
		}
		return indexes;
	}

	private void setValues(PreparedStatement pstm, Object[] row, int[] sources, int offset) throws SQLException {
		for (int i = 0; i < sources.length; i++) {
			// JDBC parameters are 1-based; the offset lets the WHERE parameters follow the SET
			// parameters in the same statement.
			pstm.setObject(offset + i + 1, row[sources[i]]);
		}
	}

}
