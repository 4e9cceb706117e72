// Stand-in (see README) for the outside application's plugin for nodes no other plugin handles.
package org.quaritor.plugin.site.fallback;

import org.apache.wicket.markup.html.panel.EmptyPanel;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.quaritor.jcr.api.JcrNode;
import org.quaritor.plugin.site.SimpleCallback;

public class FallbackNodePlugin {
	public Panel newCreateNodePanel(String id, IModel<JcrNode> model, SimpleCallback goBack) {
		return new EmptyPanel(id);
	}
}
