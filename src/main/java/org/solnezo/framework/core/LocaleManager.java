package org.solnezo.framework.core;

/**
 * Locale-dependent formats.
 */
public class LocaleManager {

	/**
	 * The person's full name: last, first and middle name, the empty ones left out.
	 */
	public static String getPersonName(String firstName, String lastName, String middleName) {
		StringBuilder buf = new StringBuilder();
		for (String part : new String[] {lastName, firstName, middleName}) {
			if (part != null && part.trim().length() > 0) {
				buf.append(buf.length() > 0 ? " " : "").append(part.trim());
			}
		}
		return buf.toString();
	}

}
