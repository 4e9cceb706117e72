// Stand-in (see README) for the outside application's panel that converts a node to another type.
package org.quaritor.plugin.site.admin.convert;

import org.apache.wicket.model.IModel;
import org.quaritor.jcr.api.JcrNode;
import org.quaritor.web.StandInPanel;

public class ConvertNodePanel extends StandInPanel {
	public ConvertNodePanel(String id, IModel<JcrNode> model) {
		super(id, model);
	}
}
