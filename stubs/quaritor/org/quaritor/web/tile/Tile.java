// Stand-in (see README) for the outside application's tile types (a shared base).
package org.quaritor.web.tile;

import org.apache.wicket.model.IModel;
import org.quaritor.jcr.api.JcrNode;
import org.quaritor.plugin.site.page.tile.admin.TileEditorPanel;

public class Tile {
	public TileEditorPanel newEditor(String id, IModel<JcrNode> model) {
		return new TileEditorPanel(id, model);
	}
}
