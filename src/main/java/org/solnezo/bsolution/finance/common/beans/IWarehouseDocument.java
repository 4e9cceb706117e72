/*
 * Document view exposing its Warehouse, its MtrlResponsible and the isSyncDocumentResponsible
 * flag.
 */
package org.solnezo.bsolution.finance.common.beans;

import org.solnezo.bsolution.organization.common.beans.MtrlResponsible;
import org.solnezo.bsolution.organization.common.beans.Warehouse;

public interface IWarehouseDocument {

	
	Warehouse getWarehouse();
	MtrlResponsible getMtrlResponsible();
	boolean isSyncDocumentResponsible();

}
