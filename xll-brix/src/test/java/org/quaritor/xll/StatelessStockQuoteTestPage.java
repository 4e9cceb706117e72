package org.quaritor.xll;

import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.model.IModel;
import org.quaritor.demo.web.tile.stockquote.stateless.StatelessStockQuotePanel;
import org.quaritor.jcr.api.JcrNode;

/** The stateless stock quote tile in a page of its own. */
public class StatelessStockQuoteTestPage extends WebPage {
	public StatelessStockQuoteTestPage(IModel<JcrNode> model) {
		add(new StatelessStockQuotePanel("quote", model));
	}
}
