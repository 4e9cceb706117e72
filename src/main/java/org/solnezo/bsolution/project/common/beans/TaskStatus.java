/*
 * Status type for tasks, adding nothing to the inherited Status.
 */
package org.solnezo.bsolution.project.common.beans;

import org.solnezo.bsolution.base.common.beans.Status;

public class TaskStatus extends Status {

}
