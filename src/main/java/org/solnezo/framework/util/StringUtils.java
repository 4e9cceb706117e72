package org.solnezo.framework.util;

public class StringUtils {

	/**
	 * True for null and for a string of whitespace only.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

}
