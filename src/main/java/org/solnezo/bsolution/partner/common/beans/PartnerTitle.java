/*
 * Partner reference bean whose name backs IPartnerTitle.getName; the setter exists only on the
 * class, so code that holds the interface cannot change the name.
 */
package org.solnezo.bsolution.partner.common.beans;

import org.solnezo.framework.core.data.SimpleBean;

/**
 * Partner reference: id and name.
 */
public class PartnerTitle extends SimpleBean implements IPartnerTitle {

	private String name;

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
