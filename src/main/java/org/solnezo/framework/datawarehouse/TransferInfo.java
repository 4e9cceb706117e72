package org.solnezo.framework.datawarehouse;

import java.io.Serializable;
import java.util.List;

/**
 * The target of an update: the table and the field mapping; the table's primary key finds the rows.
 */
public class TransferInfo implements Serializable {

	private String tableName;

	private List<FieldMapping> mapping;

	public TransferInfo(String tableName, List<FieldMapping> mapping) {
		this.tableName = tableName;
		this.mapping = mapping;
	}

	public String getTableName() {
		return tableName;
	}

	public List<FieldMapping> getMapping() {
		return mapping;
	}

}
