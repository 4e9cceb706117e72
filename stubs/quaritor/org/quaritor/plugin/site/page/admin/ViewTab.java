// Stand-in (see README) for the outside application's page view tab.
package org.quaritor.plugin.site.page.admin;

import org.apache.wicket.model.IModel;
import org.quaritor.jcr.api.JcrNode;
import org.quaritor.web.StandInPanel;

/**
 * Both preview panels take only an id.
 */
public class ViewTab extends StandInPanel {
	public ViewTab(String id, IModel<JcrNode> model) {
		super(id, model);
	}

	public class IframePreviewPanel extends StandInPanel {
		public IframePreviewPanel(String id) {
			super(id);
		}
	}

	public class TextPreviewPanel extends StandInPanel {
		public TextPreviewPanel(String id) {
			super(id);
		}
	}
}
