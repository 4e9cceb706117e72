package org.solnezo.framework.util;

import java.util.Arrays;

public class StringUtils {

	/**
	 * True for null and for a string of whitespace only.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * The last count words of the string, separated by one space.
	 */
	public static String getLastWords(String str, int count) {
		String[] words = str.trim().split("\\s+");
		return String.join(" ", Arrays.copyOfRange(words, Math.max(0, words.length - count), words.length));
	}

	/**
	 * The string in two lines of at most maxLength characters, broken between words where a word
	 * fits; what does not fit in the two lines is left out.
	 */
	public static String[] getTwoLines(String str, int maxLength) {
		String[] lines = new String[2];
		String rest = str.trim();
		for (int i = 0; i < lines.length; i++) {
			int end = rest.length();
			if (end > maxLength) {
				end = rest.lastIndexOf(' ', maxLength);
				end = end > 0 ? end : maxLength;
			}
			lines[i] = rest.substring(0, end).trim();
			rest = rest.substring(end).trim();
		}
		return lines;
	}

}
