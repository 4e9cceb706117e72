// Stand-in (see README) for the outside application's text resource editor panel.
package org.quaritor.plugin.site.resource.managers.text;

import org.apache.wicket.model.IModel;
import org.quaritor.jcr.api.JcrNode;
import org.quaritor.web.StandInPanel;

public abstract class EditTextResourcePanel extends StandInPanel {
	public EditTextResourcePanel(String id, IModel<JcrNode> model) {
		super(id, model);
	}

	protected abstract void done();
}
