// Stand-in (see README) for the outside application's page that renders a page node.
package org.quaritor.plugin.site.page;

import org.apache.wicket.model.IModel;
import org.quaritor.jcr.api.JcrNode;
import org.quaritor.web.StandInPage;
import org.quaritor.web.nodepage.BrixPageParameters;

public class PageRenderingPage extends StandInPage {
	public PageRenderingPage(IModel<JcrNode> model, BrixPageParameters parameters) {
		super(model);
	}
}
