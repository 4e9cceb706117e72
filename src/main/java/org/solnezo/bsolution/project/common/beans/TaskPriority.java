package org.solnezo.bsolution.project.common.beans;

import org.solnezo.framework.core.data.Dictionary;

/**
 * Dictionary of task priorities.
 */
public class TaskPriority extends Dictionary {

}
