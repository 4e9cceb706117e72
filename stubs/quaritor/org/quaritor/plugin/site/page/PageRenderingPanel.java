// Stand-in (see README) for the outside application's panel that renders a page.
package org.quaritor.plugin.site.page;

import org.apache.wicket.model.IModel;
import org.quaritor.jcr.api.JcrNode;
import org.quaritor.web.StandInPanel;

public class PageRenderingPanel extends StandInPanel {
	public PageRenderingPanel(String id, IModel<JcrNode> model) {
		super(id, model);
	}
}
