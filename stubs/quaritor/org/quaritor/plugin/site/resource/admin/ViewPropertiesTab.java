// Stand-in (see README) for the outside application's resource properties tab.
package org.quaritor.plugin.site.resource.admin;

import org.apache.wicket.model.IModel;
import org.quaritor.jcr.api.JcrNode;
import org.quaritor.web.StandInPanel;

public class ViewPropertiesTab extends StandInPanel {
	public ViewPropertiesTab(String id, IModel<JcrNode> model) {
		super(id, model);
	}
}
