/*
 * Checks that Task takes its entity id from the platform context, and checks the time-sheet
 * strings of Task and TaskWorkerLink: empty when nothing is set, otherwise only the non-zero parts
 * as "Nd Nh Nm".
 */
package org.solnezo.bsolution.project.common.beans;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.solnezo.framework.platform.service.impl.DefaultInitializer;

public class TaskTest {

	@Test
	public void taskEntityComesFromTheEntityContext() throws Exception {
		// Only this test starts the platform; the string tests work on plain objects.
		new DefaultInitializer().init();
		assertEquals("TASK", new Task().getEntityConfigId());
	}

	@Test
	public void taskTimeSheetStrings() {
		Task task = new Task();
		assertEquals("", task.getWorkTimeString());
		assertEquals("", task.getActualTimeString());
		task.setWorkDays(2);
		task.setWorkHours(3);
		task.setWorkMinutes(15);
		task.setActualMinutes(45);
		assertEquals("2d 3h 15m", task.getWorkTimeString());
		assertEquals("45m", task.getActualTimeString());
		// Setting the minutes leaves the hours at 3.
		assertEquals(3, task.getWorkHours());
	}

	@Test
	public void workerLinkTimeSheetStrings() {
		TaskWorkerLink link = new TaskWorkerLink();
		assertEquals("", link.getWorkTimeString());
		// Reading a part creates an empty sheet, which still formats as empty.
		assertEquals(0, link.getActualDays());
		assertEquals("", link.getActualTimeString());
		link.setWorkHours(8);
		link.setActualDays(1);
		link.setActualMinutes(5);
		assertEquals("8h", link.getWorkTimeString());
		// With zero hours the hours part is left out, giving "1d 5m".
		assertEquals("1d 5m", link.getActualTimeString());
	}

}
