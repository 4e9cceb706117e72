/*
 * Dictionary entry for product types, with int codes 1 to 4 for goods, material, nonmaterial and
 * fixed.
 */
package org.solnezo.bsolution.product.common.beans;

import org.solnezo.framework.core.data.Dictionary;

public class ProductType extends Dictionary {
	
	public static int GOODS = 1; // Goods
	public static int MATERIAL = 2; // Material
	public static int NONMATERIAL = 3; // None Material
	public static int FIXED = 4; // Fixed
	
}
