package org.solnezo.framework.datawarehouse;

import java.io.Serializable;

/**
 * Counts of the rows that a transfer updated and inserted.
 */
public class TransferResult implements Serializable {

	private int updateCount;

	private int insertCount;

	public int getUpdateCount() {
		return updateCount;
	}

	public void setUpdateCount(int updateCount) {
		this.updateCount = updateCount;
	}

	public int getInsertCount() {
		return insertCount;
	}

	public void setInsertCount(int insertCount) {
		this.insertCount = insertCount;
	}

}
