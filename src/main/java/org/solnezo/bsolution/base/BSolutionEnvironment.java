package org.solnezo.bsolution.base;

public class BSolutionEnvironment {

	/**
	 * The root package of the business modules.
	 */
	public static final String BSOLUTION_PACKAGE = "org.solnezo.bsolution";

}
