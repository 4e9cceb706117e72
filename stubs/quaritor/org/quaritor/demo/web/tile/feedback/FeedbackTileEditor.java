// Stand-in (see README) for the outside application's feedback tile editor.
package org.quaritor.demo.web.tile.feedback;

import org.apache.wicket.model.IModel;
import org.quaritor.jcr.api.JcrNode;
import org.quaritor.plugin.site.page.tile.admin.TileEditorPanel;

public class FeedbackTileEditor extends TileEditorPanel {
	public FeedbackTileEditor(String id, IModel<JcrNode> model) {
		super(id, model);
	}
}
