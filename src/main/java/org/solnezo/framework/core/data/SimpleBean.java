package org.solnezo.framework.core.data;

import java.io.Serializable;

/**
 * Base bean with an Integer id, null until the bean is saved.
 */
public class SimpleBean implements Serializable {

	private Integer id;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

}
