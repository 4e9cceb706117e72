// Stand-in (see README) for the outside application's page tile view.
package org.quaritor.web.tile.pagetile;

import org.apache.wicket.model.IModel;
import org.quaritor.jcr.api.JcrNode;
import org.quaritor.web.StandInPanel;

public class PageTileViewerPanel extends StandInPanel {
	public PageTileViewerPanel(String id, IModel<JcrNode> model) {
		super(id, model);
	}
}
