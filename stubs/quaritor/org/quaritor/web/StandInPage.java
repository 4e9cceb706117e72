// Stand-in (see README): the shared base of the outside application's pages, a plain page.
package org.quaritor.web;

import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.model.IModel;

public class StandInPage extends WebPage {
	private static final long serialVersionUID = 1L;

	public StandInPage() {
	}

	public StandInPage(IModel<?> model) {
		super(model);
	}
}
