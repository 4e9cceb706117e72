/*
 * Dictionary entry type for task roles, adding nothing to Dictionary.
 */
package org.solnezo.bsolution.project.common.beans;

import org.solnezo.framework.core.data.Dictionary;

public class TaskRole extends Dictionary {

}
