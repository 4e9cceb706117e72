/*
 * Exposes database table metadata and bulk data transfer over the data source that Spring's
 * JdbcDaoSupport supplies. Each public method takes a connection, does one piece of work, turns
 * any failure into ApplicationException and releases the connection in finally. getTableNames
 * reads names straight from DatabaseMetaData. The load, insert, update, column and primary-key
 * methods hand the connection and table to the shared SQLTransferHelper instance.
 */
package org.solnezo.bsolution.base.server.services;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.solnezo.bsolution.base.common.services.TransferService;
import org.solnezo.framework.core.dataset.DataSet;
import org.solnezo.framework.core.exception.ApplicationException;
import org.solnezo.framework.datawarehouse.FieldMapping;
import org.solnezo.framework.datawarehouse.SQLTransferHelper;
import org.solnezo.framework.datawarehouse.TransferInfo;
import org.solnezo.framework.datawarehouse.TransferResult;
import org.solnezo.framework.datawarehouse.convert.dataimport.IDataSetImporter;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

/** 
 * Service for data transfer
 * 
 */

public class TransferServiceImpl extends JdbcDaoSupport implements TransferService {
	
	public TransferServiceImpl() {
		super();
	}
	
	
	/**
	 * Returns one row per table reported by DatabaseMetaData.getTables, with the name from column
	 * 3, TABLE_NAME, in slot 0 and slot 1 left null. Example: tables A and B give {{"A", null},
	 * {"B", null}}. As in JDBC, null arguments do not narrow the search.
	 */
	public String[][] getTableNames(String catalog, String schemaPattern, String tableNamePattern, String[] types) throws ApplicationException {
		
		ResultSet          rs = null;
		Connection         cn = null;
		
		try {
			cn = getConnection();
			DatabaseMetaData md = cn.getMetaData();
			rs = md.getTables(catalog, schemaPattern, tableNamePattern, types);

			List<String> tables = new ArrayList<String>();
			
			String name = null;
			
			
			while (rs.next()) {
				
				name = rs.getString(3);
			
				tables.add(name);
				
			}
			
			int size = tables.size();
			String[][] names = new String[size][2];
			
			for (int i=0; i<size; i++) {
				names[i][0] = tables.get(i);
			}
			
			return names;
			
		} catch(SQLException ex) {
			throw new ApplicationException(ex);
		} finally {
			close(rs);
			releaseConnection(cn);
		}
		
	}
	
	
	/**
	 * All plain tables, with no catalog, schema or name filter and type TABLE only.
	 */
	public String[][] getTableNames() throws ApplicationException {
		return getTableNames(null, null, null, new String[] {"TABLE"});
	}
	
	
	public DataSet loadDataSet(String tableName) throws ApplicationException {
		
		Connection cn = null;
		try {
			cn = getConnection();
			return SQLTransferHelper.getInstance().loadDataSet(cn, tableName);
		    } catch(Exception ex) {
			throw new ApplicationException(ex);
		 } finally {
			releaseConnection(cn);
		}
		
	}


	public void insertDataSet(DataSet dataSet, String tableName,
			List<FieldMapping> mapping) throws ApplicationException {
		Connection cn = null;
		try {
			cn = getConnection();
			SQLTransferHelper.getInstance().insertDataSet(cn, dataSet, tableName, mapping);
		    } catch(Exception ex) {
			throw new ApplicationException(ex);
		 } finally {
			releaseConnection(cn);
		}	
	}

	public TransferResult updateTable(DataSet dataSet, TransferInfo transferInfo) throws ApplicationException {

		Connection cn = null;
		try {
			cn = getConnection();
			return SQLTransferHelper.getInstance().updateTable(cn, dataSet, transferInfo);
		    } catch(Exception ex) {
			throw new ApplicationException(ex);
		 } finally {
			releaseConnection(cn);
		}		
	}
	
	
	protected DatabaseMetaData getDatabaseMetaData() throws SQLException {
		return getConnection().getMetaData();
	}
	
	/**
	 * Close errors are ignored so they cannot replace an exception raised in the caller's try
	 * block; a null result set is allowed.
	 */
	protected void close(ResultSet rs) {
		if (rs == null) {
			return;
		}
		try {
			rs.close();
		} catch (SQLException e) {
		}
	}
	
	public DataSet getColumnsDataSet(String tableName) throws ApplicationException {
		Connection cn = null;
		try {
			cn = getConnection();
			return SQLTransferHelper.getInstance().getColumnsDataSet(cn, null, null, tableName);
		    } catch(Exception ex) {
			throw new ApplicationException(ex);
		} finally {
			releaseConnection(cn);
		}
		
	}
	
	
	
	public DataSet getPrimaryKeysDataSet(String tableName) throws ApplicationException {
		Connection cn = null;
		try {
			cn = getConnection();
			return SQLTransferHelper.getInstance().getPrimaryKeysDataSet(cn, null, null, tableName);
		    } catch(Exception ex) {
			throw new ApplicationException(ex);
		} finally {
			releaseConnection(cn);
		}
	}

	
	/**
	 * No importer is returned for any table name.
	 */
	public IDataSetImporter getDataSetImporter(String tableName) throws ApplicationException {
		return null;
	}
	
    
}
