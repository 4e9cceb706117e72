// Stand-in (see README) for the outside application's page parameters.
package org.quaritor.web.nodepage;

import org.apache.wicket.request.mapper.parameter.PageParameters;

public class BrixPageParameters extends PageParameters {
	private static final long serialVersionUID = 1L;
}
