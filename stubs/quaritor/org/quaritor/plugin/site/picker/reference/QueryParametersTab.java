// Stand-in (see README) for the outside application's tab for a reference's query parameters.
package org.quaritor.plugin.site.picker.reference;

import org.quaritor.web.StandInPanel;
import org.quaritor.web.nodepage.BrixPageParameters;

public abstract class QueryParametersTab extends StandInPanel {
	public QueryParametersTab(String id) {
		super(id);
	}

	protected abstract BrixPageParameters getPageParameters();
}
