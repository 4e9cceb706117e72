package org.pellarel.cms.editor;

import javax.jcr.Node;

import org.apache.wicket.Component;
import org.apache.wicket.authorization.strategies.role.annotations.AuthorizeInstantiation;
import org.apache.wicket.markup.html.WebPage;

@AuthorizeInstantiation("EDITOR")
public class EditorPage extends WebPage {

    public EditorPage() {
    }

    public Node getCurrentSelectedPage() {
        return null;
    }

    public Component getFeedbackPanel() {
        return null;
    }

    public Component getTreeNav() {
        return null;
    }

    public void updateDataAndView() {
    }
}
