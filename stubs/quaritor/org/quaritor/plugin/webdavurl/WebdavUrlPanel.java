// Stand-in (see README) for the outside application's WebDAV URL panel.
package org.quaritor.plugin.webdavurl;

import org.apache.wicket.model.IModel;
import org.quaritor.web.StandInPanel;

public class WebdavUrlPanel extends StandInPanel {
	public WebdavUrlPanel(String id, IModel<String> model) {
		super(id, model);
	}
}
