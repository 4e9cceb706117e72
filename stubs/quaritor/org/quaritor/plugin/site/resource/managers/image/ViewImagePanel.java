// Stand-in (see README) for the outside application's image view.
package org.quaritor.plugin.site.resource.managers.image;

import org.apache.wicket.model.IModel;
import org.quaritor.jcr.api.JcrNode;
import org.quaritor.web.StandInPanel;

public class ViewImagePanel extends StandInPanel {
	public ViewImagePanel(String id, IModel<JcrNode> model) {
		super(id, model);
	}
}
