package org.solnezo.bsolution.project.common.beans;

import org.solnezo.framework.core.data.SimpleBean;

/**
 * Project reference.
 */
public class ProjectHeader extends SimpleBean {

}
