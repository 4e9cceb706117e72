// Stand-in (see README) for the outside application's stateless stock quote tile.
package org.quaritor.demo.web.tile.stockquote.stateless;

import org.apache.wicket.model.IModel;
import org.quaritor.jcr.api.JcrNode;
import org.quaritor.web.StandInPanel;

public class StatelessStockQuotePanel extends StandInPanel {
	public StatelessStockQuotePanel(String id, IModel<JcrNode> model) {
		super(id, model);
	}
}
