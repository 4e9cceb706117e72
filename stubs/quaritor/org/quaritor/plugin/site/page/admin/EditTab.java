// Stand-in (see README) for the outside application's page editor tab.
package org.quaritor.plugin.site.page.admin;

import org.apache.wicket.model.IModel;
import org.quaritor.jcr.api.JcrNode;
import org.quaritor.web.StandInPanel;

public abstract class EditTab extends StandInPanel {
	public EditTab(String id, IModel<JcrNode> model) {
		super(id, model);
	}

	public abstract void goBack();
}
