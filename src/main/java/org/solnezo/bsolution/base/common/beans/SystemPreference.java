package org.solnezo.bsolution.base.common.beans;

import java.io.Serializable;

/**
 * The system preference record (table SYSTEM_PREFERENCE); only row 1 is kept.
 */
public class SystemPreference implements Serializable {

	private Integer id;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

}
