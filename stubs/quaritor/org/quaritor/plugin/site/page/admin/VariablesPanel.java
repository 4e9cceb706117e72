// Stand-in (see README) for the outside application's page variables panel.
package org.quaritor.plugin.site.page.admin;

import org.apache.wicket.model.IModel;
import org.quaritor.jcr.api.JcrNode;
import org.quaritor.web.StandInPanel;

public class VariablesPanel extends StandInPanel {
	public VariablesPanel(String id, IModel<JcrNode> model) {
		super(id, model);
	}
}
