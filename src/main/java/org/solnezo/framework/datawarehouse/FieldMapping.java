package org.solnezo.framework.datawarehouse;

import java.io.Serializable;

/**
 * Maps a field of the source data set to a column of the target table.
 */
public class FieldMapping implements Serializable {

	private String sourceField;

	private String targetField;

	public FieldMapping(String sourceField, String targetField) {
		this.sourceField = sourceField;
		this.targetField = targetField;
	}

	public String getSourceField() {
		return sourceField;
	}

	public String getTargetField() {
		return targetField;
	}

}
