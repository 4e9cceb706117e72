package org.solnezo.framework.util;

/**
 * Date helpers.
 */
public class DateUtils {

	/**
	 * Fills the three months (1-12) of the quarter (1-4) in order: quarter 2 gives 4, 5, 6.
	 */
	public static void populateMonthListByQuarter(int quarter, Integer[] month) {
		for (int i = 0; i < 3; i++) {
			month[i] = (quarter - 1) * 3 + i + 1;
		}
	}

}
