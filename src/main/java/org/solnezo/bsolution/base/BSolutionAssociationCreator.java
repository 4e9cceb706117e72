/*
 * Sets up path-based association lookup rooted at the bsolution package: beans are sought under
 * its "common.beans" path, and Service types are registered with the path "common.services" and
 * the name part "Service".
 */
package org.solnezo.bsolution.base;

import org.solnezo.framework.association.PathAssociationCreator;
import org.solnezo.framework.service.Service;

public class BSolutionAssociationCreator extends PathAssociationCreator {

	public BSolutionAssociationCreator() {
		this.setStartPath(BSolutionEnvironment.BSOLUTION_PACKAGE);
		this.setBeanPath("common.beans");
		this.addType(Service.class, "common.services", "Service");
	}

}
