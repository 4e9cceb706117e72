/*
 * Dictionary entry for a product group, adding a nullable Integer parent id and the ProductType
 * the group belongs to.
 */
package org.solnezo.bsolution.product.common.beans;

import org.solnezo.framework.core.data.Dictionary;

public class ProductGroup extends Dictionary {
	
	private Integer parentId;
	
	private ProductType productType;
	
	public Integer getParentId() {
		return parentId;
	}
	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}
	public ProductType getProductType() {
		return productType;
	}
	public void setProductType(ProductType productType) {
		this.productType = productType;
	}
	
	
}
