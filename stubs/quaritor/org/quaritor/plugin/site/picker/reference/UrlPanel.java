// Stand-in (see README) for the outside application's URL field of a reference.
package org.quaritor.plugin.site.picker.reference;

import org.apache.wicket.model.IModel;
import org.quaritor.web.StandInPanel;

public class UrlPanel extends StandInPanel {
	public UrlPanel(String id, IModel<String> model) {
		super(id, model);
	}
}
