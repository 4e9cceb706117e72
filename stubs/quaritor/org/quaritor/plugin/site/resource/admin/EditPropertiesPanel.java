// Stand-in (see README) for the outside application's resource properties editor.
package org.quaritor.plugin.site.resource.admin;

import org.apache.wicket.model.IModel;
import org.quaritor.jcr.api.JcrNode;
import org.quaritor.web.StandInPanel;

public abstract class EditPropertiesPanel extends StandInPanel {
	public EditPropertiesPanel(String id, IModel<JcrNode> model) {
		super(id, model);
	}

	public abstract void goBack();
}
