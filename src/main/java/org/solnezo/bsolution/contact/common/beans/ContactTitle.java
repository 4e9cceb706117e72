/*
 * Contact reference bean that adds a name to SimpleBean; ContactHeader extends it with the full
 * name.
 */
package org.solnezo.bsolution.contact.common.beans;

import org.solnezo.framework.core.data.SimpleBean;

/**
 * Contact reference: id and name.
 */
public class ContactTitle extends SimpleBean {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
