package org.solnezo.bsolution.finance;

import java.util.Properties;

import org.solnezo.framework.platform.PlatformEnvironment;

/**
 * Tax entry settings per document class, from the platform property store "finance": the keys
 * are the class name followed by ".includeTaxInAmount" or ".bothTaxAmount", "true" to turn the
 * setting on. A class without a key has it off.
 */
public class FinanceEnvironment {

	/**
	 * Whether the amount a user enters for documents of the class includes the tax.
	 */
	public static boolean isIncludeTaxInAmount(Class klass) {
		return isSet(klass, "includeTaxInAmount");
	}

	/**
	 * Whether documents of the class show both the tax value and the tax amount.
	 */
	public static boolean isBothTaxAmount(Class klass) {
		return isSet(klass, "bothTaxAmount");
	}

	private static boolean isSet(Class klass, String name) {
		Properties settings = PlatformEnvironment.getPropertyStore("finance");
		return Boolean.parseBoolean(settings.getProperty(klass.getName() + "." + name));
	}

}
