// Stand-in (see README) for the outside application's node editor.
package org.quaritor.plugin.site.admin;

import org.apache.wicket.model.IModel;
import org.quaritor.jcr.api.JcrNode;
import org.quaritor.web.StandInPanel;

public class NodeManagerEditorPanel extends StandInPanel {
	public NodeManagerEditorPanel(String id, IModel<JcrNode> model) {
		super(id, model);
	}
}
