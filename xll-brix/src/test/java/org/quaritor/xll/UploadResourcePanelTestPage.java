package org.quaritor.xll;

import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.model.IModel;
import org.quaritor.jcr.api.JcrNode;
import org.quaritor.plugin.site.resource.admin.UploadResourcesPanel;

/** The upload panel in a page of its own, under the id "upload". */
public class UploadResourcePanelTestPage extends WebPage {
	public UploadResourcePanelTestPage(IModel<JcrNode> model) {
		add(new UploadResourcesPanel("upload", model));
	}
}
