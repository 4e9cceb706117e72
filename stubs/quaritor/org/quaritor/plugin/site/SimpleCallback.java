// Stand-in (see README) for the outside application's callback.
package org.quaritor.plugin.site;

public interface SimpleCallback {
	void execute();
}
