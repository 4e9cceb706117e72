/*
 * Holds one task's data and links it to a project, a document, contacts, a partner and dictionary
 * values such as priority, status, type and result. Planned and actual effort are each kept in a
 * TimeSheet that is created on first access. Its day, hour and minute accessors read and write
 * that one shared sheet. Worker and contact link lists are also created lazily, and the add
 * methods set each link's back-reference to this task. The class also serves as a calendar event:
 * its id, its class id as type, its name, and its end date are exposed as event data.
 */
package org.solnezo.bsolution.project.common.beans;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.solnezo.bsolution.contact.common.beans.ContactTitle;
import org.solnezo.bsolution.document.common.beans.DocumentHeader;
import org.solnezo.bsolution.organization.common.beans.OrganizableEntity;
import org.solnezo.bsolution.partner.common.beans.PartnerTitle;
import org.solnezo.framework.config.object.IEntityConfig;
import org.solnezo.framework.config.object.IEntityConfigurable;
import org.solnezo.framework.core.data.ICalendarEvent;
import org.solnezo.framework.core.data.IHistoryEntity;
import org.solnezo.framework.core.data.IStatusEntity;
import org.solnezo.framework.core.data.TimeSheet;
import org.solnezo.framework.platform.EntityEnvironment;

public class Task extends OrganizableEntity implements IEntityConfigurable, IHistoryEntity, IStatusEntity, ICalendarEvent {

	public static final String CLASS_ID = "TASK";
	
	/**
	 * Cached configuration in one static field, so the first lookup that returns non-null serves
	 * every later call from any instance.
	 */
	private static IEntityConfig entity;
	
	private ProjectHeader project;
	private DocumentHeader document;
	
	private ContactTitle reporter;
	private ContactTitle responsible;
	private PartnerTitle partner;
	private TaskPriority taskPriority;
	private TaskStatus taskStatus;
	private TaskType taskType;
	private TaskResult taskResult;

	private String taskNo;
	private String name;
	private String description;
	private Date startDateTime;
	private Date endDateTime;
	private Date actualEndDateTime;
	private Date reminderDateTime;
	/**
	 * Stored as given, with no range check on the value.
	 */
	private double percentComplete;
	
	private boolean apointment;
	
	
	private String resultDetails;
	
	private TimeSheet workTime;
	private TimeSheet actualTime;
	private double workCost;	
	
	/**
	 * Both link lists may stay null until their getter or an add method first runs.
	 */
	private List<TaskWorkerLink> taskWorkerLinks;
	private List<TaskContactLink> taskContactLinks;

	protected String getClassId() {
		return CLASS_ID;
	}
	
	@Override
	public IEntityConfig getEntity() {
		// A null result from the lookup is not remembered, so the lookup runs again on each call
		// until it finds a configuration.
		if (entity == null) {
			entity = EntityEnvironment.getEntityById(this.getClassId());
		}
		return entity;
	}	
	
	public Date getReminderDateTime() {
		return this.reminderDateTime;
	}
	
	public void setReminderDateTime(Date reminderDateTime) {
		this.reminderDateTime = reminderDateTime;
	}

	
	public boolean isApointment() {
		return this.apointment;
	}
	
	public void setApointment(boolean appointment) {
		this.apointment = appointment;
	}
	
	public String getTaskNo() {
		return this.taskNo;
	}
	
	public void setTaskNo(String taskNo) {
		this.taskNo = taskNo;
	}
	
	public Date getActualEndDateTime() {
		return this.actualEndDateTime;
	}
	
	public void setActualEndDateTime(Date actualEndDateTime) {
		this.actualEndDateTime = actualEndDateTime;
	}

	public String getDescription() {
		return this.description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}

	public DocumentHeader getDocument() {
		return this.document;
	}

	public void setDocument(DocumentHeader document) {
		this.document = document;
	}

	public double getPercentComplete() {
		return this.percentComplete;
	}
	
	public void setPercentComplete(double percentCompelete) {
		this.percentComplete = percentCompelete;
	}

	public Date getEndDateTime() {
		return this.endDateTime;
	}

	public void setEndDateTime(Date endDateTime) {
		this.endDateTime = endDateTime;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public PartnerTitle getPartner() {
		return this.partner;
	}

	public void setPartner(PartnerTitle partner) {
		this.partner = partner;
	}

	public ProjectHeader getProject() {
		return this.project;
	}

	/**
	 * Null-safe shortcuts like this one return null when the referenced object is absent, rather
	 * than throwing.
	 */
	public Integer getProjectId() {
		return this.project == null ? null : this.project.getId();
	}

	public void setProject(ProjectHeader project) {
		this.project = project;
	}

	public ContactTitle getReporter() {
		return this.reporter;
	}

	public void setReporter(ContactTitle reporter) {
		this.reporter = reporter;
	}

	public String getReporterName() {
		return this.reporter == null ? null : this.reporter.getName();
	}

	public ContactTitle getResponsible() {
		return this.responsible;
	}

	public void setResponsible(ContactTitle responsible) {
		this.responsible = responsible;
	}

	public String getResponsibleName() {
		return this.responsible == null ? null : this.responsible.getName();
	}

	public String getResultDetails() {
		return this.resultDetails;
	}

	public void setResultDetails(String resultDetails) {
		this.resultDetails = resultDetails;
	}

	public Date getStartDateTime() {
		return this.startDateTime;
	}

	public void setStartDateTime(Date startDateTime) {
		this.startDateTime = startDateTime;
	}

	public TaskPriority getTaskPriority() {
		return this.taskPriority;
	}

	public void setTaskPriority(TaskPriority taskPriority) {
		this.taskPriority = taskPriority;
	}

	public TaskResult getTaskResult() {
		return this.taskResult;
	}

	public void setTaskResult(TaskResult taskResult) {
		this.taskResult = taskResult;
	}

	public TaskStatus getTaskStatus() {
		return this.taskStatus;
	}

	public void setTaskStatus(TaskStatus taskStatus) {
		this.taskStatus = taskStatus;
	}

	public TaskType getTaskType() {
		return this.taskType;
	}

	public void setTaskType(TaskType taskType) {
		this.taskType = taskType;
	}
	
	public String getTaskPriorityName() {
		return this.getTaskPriority() == null ? null : this.getTaskPriority().getName();
	}
	
	public String getPartnerName() {
		return this.getPartner() == null ? null : this.getPartner().getName();
	}
	
	/**
	 * Creates and keeps an empty list on first call, so the returned list is never null and is the
	 * same object that later adds change.
	 */
	public List<TaskContactLink> getTaskContactLinks() {
		if (this.taskContactLinks == null) {
			this.taskContactLinks = new ArrayList<TaskContactLink>();
		}
		return this.taskContactLinks;
	}

	/**
	 * The given list is stored as is; later adds go into the caller's list, and null makes the
	 * next getter create a fresh empty one.
	 */
	public void setTaskContactLinks(List<TaskContactLink> taskContactLinks) {
		this.taskContactLinks = taskContactLinks;
	}

	/**
	 * The back-reference is set before the link is added; a null link throws, and duplicates are
	 * not checked.
	 */
	public void addTaskContactLink(TaskContactLink taskContactLink) {
		taskContactLink.setTask(this);
		getTaskContactLinks().add(taskContactLink);
	}	
	
	public List<TaskWorkerLink> getTaskWorkerLinks() {
		if (this.taskWorkerLinks == null) {
			this.taskWorkerLinks = new ArrayList<TaskWorkerLink>();
		}
		return this.taskWorkerLinks;
	}

	public void setTaskWorkerLinks(List<TaskWorkerLink> taskWorkerLinks) {
		this.taskWorkerLinks = taskWorkerLinks;
	}

	public void addTaskWorkerLink(TaskWorkerLink taskWorkerLink) {
		taskWorkerLink.setTask(this);
		getTaskWorkerLinks().add(taskWorkerLink);
	}	
	
	@Override
	public String getEntityConfigId() {
		return getEntity() == null ? null : getEntity().getConfigId();
	}	
	
	@Override
    public void init() {
        // The parent's init runs first; afterwards both link lists exist and have been read once
        // through their getters.
        super.init();
        
        // Force body init
        this.getTaskWorkerLinks().size();
        this.getTaskContactLinks().size();
    }    
	
	public String getStringPresentation() {
		return getName();
	}

	/**
	 * Example: taskNo "T12 " and name "Fix" give "T12 Fix"; when the name counts as empty, only
	 * the trimmed number "T12" is returned.
	 */
	public String getCodeStringPresentation() {
		// With no task number the result is just the name, which may itself be null.
		if (isEmpty(getTaskNo())) {
			return getName();
		}
		return getTaskNo().trim() + (isEmpty(getName()) ? "" : " " + getName());
	}	
	

	public double getWorkCost() {
		return workCost;
	}

	public void setWorkCost(double workCost) {
		this.workCost = workCost;
	}

	/**
	 * Reading any work day, hour or minute value goes through here, so even a read creates an
	 * empty TimeSheet.
	 */
	public TimeSheet getWorkTime() {
		if (workTime == null) {
			workTime = new TimeSheet();
		}
		return workTime;
	}
	
	/**
	 * Unlike the getter, this creates no sheet and gives an empty string when none exists.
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
	 * Changes the sheet in place, so a TimeSheet passed earlier to setWorkTime is changed too.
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
	 * Same lazy creation as the planned work time, kept in a separate sheet for actual effort.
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
	
	@Override
	public String getEventId() {
		// Null until the task has an id, for example before it is first saved.
		return getId() == null ? null : getId().toString();
	}
	
	@Override
	public String getEventType() {
		// Uses the constant directly, not the overridable getClassId.
		return CLASS_ID;
	}
	
	@Override
	public String getEventName() {
		return getName();
	}
	
	@Override
	public Date getEventDate() {
		// The calendar date is the planned end, not the start or the actual end.
		return getEndDateTime();
	}	
		
}
