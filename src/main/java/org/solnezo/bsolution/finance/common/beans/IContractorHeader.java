/*
 * Dictionary entry with an owner that says whether the contractor is a partner or an employee.
 */
package org.solnezo.bsolution.finance.common.beans;

import org.solnezo.bsolution.base.common.beans.IOwnerable;
import org.solnezo.framework.core.data.IDictionary;

public interface IContractorHeader extends IDictionary, IOwnerable {
	
	boolean isPartner();
	boolean isEmployee();

}
