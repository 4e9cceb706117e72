// Stand-in (see README) for the outside application's tab.
package org.quaritor.web.tab;

public interface IBrixTab {
}
