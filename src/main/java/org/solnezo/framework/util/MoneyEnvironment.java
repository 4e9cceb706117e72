package org.solnezo.framework.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money rounding.
 */
public class MoneyEnvironment {

	/**
	 * Digits kept after the decimal point.
	 */
	private static final int MONEY_SCALE = 2;

	/**
	 * Rounds half up to MONEY_SCALE digits: 10.005 gives 10.01, -10.005 gives -10.01.
	 */
	public static double roundMoney(double value) {
		return BigDecimal.valueOf(value).setScale(MONEY_SCALE, RoundingMode.HALF_UP).doubleValue();
	}

}
