// Stand-in (see README) for the outside application's demo admin page.
package org.quaritor.demo.web.admin;

import org.quaritor.web.StandInPage;

public class AdminPage extends StandInPage {
}
