/*
 * Checks BSolutionAssociationCreator through the AssociationCreator interface. An association
 * built for a Task bean name must have no element of type Service, and each bean name outside the
 * accepted package layout must make createAssociation throw ApplicationException.
 */
package org.solnezo.framework.association;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.solnezo.bsolution.base.BSolutionAssociationCreator;
import org.solnezo.framework.core.exception.ApplicationException;
import org.solnezo.framework.service.Service;

public class PathAssociationCreatorTest {

	private final AssociationCreator creator = new BSolutionAssociationCreator();

	@Test
	public void beanWithoutServiceClassHasNoServiceElement() throws ApplicationException {
		assertNull(creator.createAssociation("org.solnezo.bsolution.project.common.beans.Task").getElementByType(Service.class));
	}

	@Test
	public void beanOutsideTheModulePathIsRefused() {
		// Compared with the accepted org.solnezo.bsolution.project.common.beans.Task, these names
		// change the leading packages, drop the project segment, and drop common.beans.
		for (String bean : new String[] {"org.other.project.common.beans.Task", "org.solnezo.bsolution.common.beans.Task", "org.solnezo.bsolution.project.Task"}) {
			try {
				creator.createAssociation(bean);
				// Passing the bean name to fail shows which name was wrongly accepted; the empty
				// catch is the passing path.
				fail(bean);
			} catch (ApplicationException expected) {
			}
		}
	}

}
