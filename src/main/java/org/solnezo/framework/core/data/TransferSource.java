package org.solnezo.framework.core.data;

/**
 * A named source of data transfer (table TRANSFER_SOURCE).
 */
public class TransferSource extends SimpleBean {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
