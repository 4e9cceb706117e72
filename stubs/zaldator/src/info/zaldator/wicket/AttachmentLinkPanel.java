// Stand-in for a panel of the outside Zaldator application: plain, no content.
package info.zaldator.wicket;

import info.zaldator.domain.Attachment;

public class AttachmentLinkPanel extends BasePanel {

    public AttachmentLinkPanel(String id, Attachment attachment) {
        super(id);
    }
}
