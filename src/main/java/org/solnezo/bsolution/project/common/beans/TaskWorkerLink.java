/*
 * Links one worker contact to a task, with that worker's own planned and actual time, cost and
 * description. Both time values are TimeSheets created on first access; the day, hour and minute
 * accessors read and write those same objects, and the string forms create nothing.
 * Task.addTaskWorkerLink sets the task reference when the link is added to the task.
 */
package org.solnezo.bsolution.project.common.beans;

import org.solnezo.bsolution.contact.common.beans.ContactHeader;
import org.solnezo.framework.core.data.SimpleBean;
import org.solnezo.framework.core.data.TimeSheet;

public class TaskWorkerLink extends SimpleBean {
	
	/**
	 * Back-reference to the owning task, set by Task.addTaskWorkerLink before the link joins the
	 * task's list.
	 */
	private Task task;
	private ContactHeader worker;
	private TimeSheet workTime;
	private TimeSheet actualTime;
	private double workCost;
	private String description;
	
	public ContactHeader getWorker() {
		return worker;
	}
	
	public void setWorker(ContactHeader worker) {
		this.worker = worker;
	}
	
	public Task getTask() {
		return task;
	}
	
	public void setTask(Task task) {
		this.task = task;
	}
	
	/**
	 * Uses the worker's full name, and gives null when no worker is set.
	 */
	public String getWorkerName() {
		return getWorker() == null ? null : getWorker().getFullName();
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}	
	
	/**
	 * Never returns null; the first call stores a new empty sheet that later setters change.
	 */
	public TimeSheet getWorkTime() {
		if (workTime == null) {
			workTime = new TimeSheet();
		}
		return workTime;
	}
	
	/**
	 * Returns an empty string when no sheet exists, and does not create one.
	 */
	public String getWorkTimeString() {
		return workTime == null ? "" : workTime.getFormatString();
	}

	public void setWorkTime(TimeSheet workTime) {
		this.workTime = workTime;
	}
	
	public int getWorkDays() {
		return getWorkTime().getDays();
	}
	
	public void setWorkDays(int workDays) {
		getWorkTime().setDays(workDays);;
	}
	
	public int getWorkHours() {
		return getWorkTime().getHours();
	}
	
	/**
	 * Writes into the sheet from getWorkTime, so a sheet handed to setWorkTime is changed in
	 * place.
	 */
	public void setWorkHours(int workHours) {
		getWorkTime().setHours(workHours);
	}
	
	public int getWorkMinutes() {
		return getWorkTime().getMinutes();
	}
	
	public void setWorkMinutes(int workMinutes) {
		getWorkTime().setMinutes(workMinutes);;
	}

	/**
	 * Planned and actual time are separate sheets, and the actual sheet is created lazily in the
	 * same way.
	 */
	public TimeSheet getActualTime() {
		if (actualTime == null) {
			actualTime = new TimeSheet();
		}
		return actualTime;
	}
	
	public String getActualTimeString() {
		return actualTime == null ? "" : actualTime.getFormatString();
	}
	
	public void setActualTime(TimeSheet actualTime) {
		this.actualTime = actualTime;
	}
	
	public int getActualDays() {
		return getActualTime().getDays();
	}
	
	public void setActualDays(int actualDays) {
		getActualTime().setDays(actualDays);;
	}
	
	public int getActualHours() {
		return getActualTime().getHours();
	}
	
	public void setActualHours(int actualHours) {
		getActualTime().setHours(actualHours);
	}
	
	public int getActualMinutes() {
		return getActualTime().getMinutes();
	}
	
	public void setActualMinutes(int actualMinutes) {
		getActualTime().setMinutes(actualMinutes);;
	}	
	
	/**
	 * Plain stored value, not derived from the time sheets.
	 */
	public double getWorkCost() {
		return workCost;
	}
	
	public void setWorkCost(double workCost) {
		this.workCost = workCost;
	}
	
}
