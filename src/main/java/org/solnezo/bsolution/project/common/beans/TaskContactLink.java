package org.solnezo.bsolution.project.common.beans;

import org.solnezo.framework.core.data.SimpleBean;

/**
 * Links a contact to a task; the back reference is set by Task.addTaskContactLink.
 */
public class TaskContactLink extends SimpleBean {

	private Task task;

	public Task getTask() {
		return task;
	}

	public void setTask(Task task) {
		this.task = task;
	}

}
