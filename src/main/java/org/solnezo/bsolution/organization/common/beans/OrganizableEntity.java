package org.solnezo.bsolution.organization.common.beans;

import org.solnezo.framework.core.data.SimpleBean;
import org.solnezo.framework.util.StringUtils;

/**
 * Entity kept per organization.
 */
public class OrganizableEntity extends SimpleBean {

	/**
	 * Called after loading; subclasses create their lazy parts here.
	 */
	public void init() {
	}

	protected boolean isEmpty(String str) {
		return StringUtils.isEmpty(str);
	}

}
