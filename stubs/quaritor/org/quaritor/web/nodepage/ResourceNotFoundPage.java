// Stand-in (see README) for the outside application's page for a missing node.
package org.quaritor.web.nodepage;

import org.quaritor.web.StandInPage;

public class ResourceNotFoundPage extends StandInPage {
}
