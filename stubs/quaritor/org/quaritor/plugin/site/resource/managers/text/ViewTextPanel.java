// Stand-in (see README) for the outside application's text resource view.
package org.quaritor.plugin.site.resource.managers.text;

import org.apache.wicket.model.IModel;
import org.quaritor.jcr.api.JcrNode;
import org.quaritor.web.StandInPanel;

public class ViewTextPanel extends StandInPanel {
	public ViewTextPanel(String id, IModel<JcrNode> model) {
		super(id, model);
	}
}
