// Stand-in (see README) for the outside application's tab that converts a node.
package org.quaritor.plugin.site.admin.convert;

import org.apache.wicket.model.IModel;
import org.quaritor.jcr.api.JcrNode;
import org.quaritor.web.StandInPanel;

public class ConvertTab extends StandInPanel {
	public ConvertTab(String id, IModel<JcrNode> model) {
		super(id, model);
	}
}
