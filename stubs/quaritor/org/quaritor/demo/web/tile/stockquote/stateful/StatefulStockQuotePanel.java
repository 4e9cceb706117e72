// Stand-in (see README) for the outside application's stateful stock quote tile.
package org.quaritor.demo.web.tile.stockquote.stateful;

import org.quaritor.web.StandInPanel;

public class StatefulStockQuotePanel extends StandInPanel {
	public StatefulStockQuotePanel(String id) {
		super(id);
	}
}
