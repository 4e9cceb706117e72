// Stand-in (see README) for the outside application's panel that uploads resources into a folder:
// a form with an upload button.
package org.quaritor.plugin.site.resource.admin;

import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.model.IModel;
import org.quaritor.jcr.api.JcrNode;
import org.quaritor.web.StandInPanel;

public class UploadResourcesPanel extends StandInPanel {
	public UploadResourcesPanel(String id, IModel<JcrNode> model) {
		super(id, model);
		Form<Void> form = new Form<>("form");
		form.add(new Button("upload"));
		add(form);
	}
}
