// Stand-in (see README) for the outside application's tile editor.
package org.quaritor.plugin.site.page.tile.admin;

import org.apache.wicket.model.IModel;
import org.quaritor.jcr.api.JcrNode;
import org.quaritor.web.StandInPanel;

public class TileEditorPanel extends StandInPanel {
	public TileEditorPanel(String id, IModel<JcrNode> model) {
		super(id, model);
	}
}
