// Stand-in (see README) for the outside application's page tile editor.
package org.quaritor.web.tile.pagetile;

import org.apache.wicket.model.IModel;
import org.quaritor.jcr.api.JcrNode;
import org.quaritor.web.StandInPanel;

public class PageTileEditorPanel extends StandInPanel {
	public PageTileEditorPanel(String id, IModel<JcrNode> model) {
		super(id, model);
	}
}
