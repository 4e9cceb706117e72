// Stand-in (see README) for the outside application's panel that creates a page or template.
package org.quaritor.plugin.site.page.admin;

import org.apache.wicket.model.IModel;
import org.quaritor.jcr.api.JcrNode;
import org.quaritor.plugin.site.SimpleCallback;
import org.quaritor.web.StandInPanel;

public class CreatePageOrTemplatePanel extends StandInPanel {
	public CreatePageOrTemplatePanel(String id, IModel<JcrNode> model, String type, SimpleCallback goBack) {
		super(id, model);
	}
}
