/*
 * Declares table-level data transfer: listing tables, loading a table into a DataSet, inserting a
 * DataSet through field mappings, updating a table from a DataSet as a TransferInfo describes, and
 * describing a table's columns and primary keys as DataSets. Every method reports failure as
 * ApplicationException.
 */
package org.solnezo.bsolution.base.common.services;

import java.util.List;

import org.solnezo.framework.core.dataset.DataSet;
import org.solnezo.framework.core.exception.ApplicationException;
import org.solnezo.framework.datawarehouse.FieldMapping;
import org.solnezo.framework.datawarehouse.TransferInfo;
import org.solnezo.framework.datawarehouse.TransferResult;
import org.solnezo.framework.datawarehouse.convert.dataimport.IDataSetImporter;
import org.solnezo.framework.service.Service;

public interface TransferService extends Service {

	public String[][] getTableNames() throws ApplicationException;

	/**
	 * The filter arguments are in the same order as those of JDBC DatabaseMetaData.getTables:
	 * catalog, schema pattern, table name pattern and table types.
	 */
	public String[][] getTableNames(String catalog, String schemaPattern, String tableNamePattern, String[] types) throws ApplicationException;

	public DataSet loadDataSet(String tableName) throws ApplicationException;

	public void insertDataSet(DataSet dataSet, String tableName, List<FieldMapping> mapping) throws ApplicationException;

	public TransferResult updateTable(DataSet dataSet, TransferInfo transferInfo) throws ApplicationException;

	public DataSet getColumnsDataSet(String tableName) throws ApplicationException;

	public DataSet getPrimaryKeysDataSet(String tableName) throws ApplicationException;

	public IDataSetImporter getDataSetImporter(String tableName) throws ApplicationException;

}
