// Stand-in (see README) for the outside application's time tile editor.
package org.quaritor.demo.web.tile.time;

import org.apache.wicket.model.IModel;
import org.quaritor.jcr.api.JcrNode;
import org.quaritor.plugin.site.page.tile.admin.TileEditorPanel;

public class TimeTileEditor extends TileEditorPanel {
	public TimeTileEditor(String id, IModel<JcrNode> model) {
		super(id, model);
	}
}
