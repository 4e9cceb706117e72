// Stand-in (see README) for the outside application's panel that creates a resource.
package org.quaritor.plugin.site.resource.admin;

import org.apache.wicket.model.IModel;
import org.quaritor.jcr.api.JcrNode;
import org.quaritor.plugin.site.SimpleCallback;
import org.quaritor.web.StandInPanel;

public class CreateResourcePanel extends StandInPanel {
	public CreateResourcePanel(String id, IModel<JcrNode> model, SimpleCallback goBack) {
		super(id, model);
	}
}
