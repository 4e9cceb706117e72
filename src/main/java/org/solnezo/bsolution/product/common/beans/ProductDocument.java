package org.solnezo.bsolution.product.common.beans;

import org.solnezo.bsolution.finance.common.beans.FinanceDocument;

/**
 * Finance document that moves products.
 */
public class ProductDocument extends FinanceDocument {

}
