package org.solnezo.framework.core.data;

import java.util.Date;

/**
 * Calendar view of an entity.
 */
public interface ICalendarEvent {

	String getEventId();
	String getEventType();
	String getEventName();
	Date getEventDate();

}
