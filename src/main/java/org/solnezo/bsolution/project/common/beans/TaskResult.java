package org.solnezo.bsolution.project.common.beans;

import org.solnezo.framework.core.data.Dictionary;

/**
 * Dictionary of task results.
 */
public class TaskResult extends Dictionary {

}
