// Stand-in (see README) for the outside application's page for a forbidden node.
package org.quaritor.web.nodepage;

import org.quaritor.web.StandInPage;

public class ForbiddenPage extends StandInPage {
}
