/*
 * Base Wicket panel for the admin add-ins, giving each subclass a feedback panel and a title label
 * read from the resource key title.
 */
package org.pellarel.cms.admin.addins;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.FeedbackPanel;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.ResourceModel;

public class AddInPanel extends Panel {

    protected Label lblTitle;
    protected FeedbackPanel feedback = new FeedbackPanel("feedback");

    public AddInPanel(String id) {
        super(id);
        // Needed so Ajax handlers can repaint the feedback alone.
        feedback.setOutputMarkupId(true);
        add(feedback);

        lblTitle = new Label("lblTitle", new ResourceModel("title"));
        add(lblTitle);
    }

}
