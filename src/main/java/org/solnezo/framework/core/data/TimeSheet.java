package org.solnezo.framework.core.data;

import java.io.Serializable;

/**
 * Time spent on work in days, hours and minutes.
 */
public class TimeSheet implements Serializable {

	private int days;
	private int hours;
	private int minutes;

	public int getDays() {
		return days;
	}

	public void setDays(int days) {
		this.days = days;
	}

	public int getHours() {
		return hours;
	}

	public void setHours(int hours) {
		this.hours = hours;
	}

	public int getMinutes() {
		return minutes;
	}

	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}

	/**
	 * The non-zero parts, e.g. "2d 3h 15m" or "45m"; an empty string when all are zero.
	 */
	public String getFormatString() {
		StringBuilder buf = new StringBuilder();
		append(buf, days, "d");
		append(buf, hours, "h");
		append(buf, minutes, "m");
		return buf.toString();
	}

	private static void append(StringBuilder buf, int value, String unit) {
		if (value == 0) {
			return;
		}
		if (buf.length() > 0) {
			buf.append(' ');
		}
		buf.append(value).append(unit);
	}

}
