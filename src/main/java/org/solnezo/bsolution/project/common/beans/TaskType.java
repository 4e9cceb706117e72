/*
 * Task type dictionary; it adds only the STANDARD_TYPE code string.
 */
package org.solnezo.bsolution.project.common.beans;

import org.solnezo.framework.core.data.Dictionary;

public class TaskType extends Dictionary {

	
        public static String STANDARD_TYPE = "STANDARD";
	
}
