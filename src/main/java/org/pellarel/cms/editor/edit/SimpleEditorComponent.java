/*
 * Implements the editor as a plain text area inside its own nested form, bound to the text field,
 * so getText and setText read and write the submitted value. A null text is stored and returned as
 * an empty string.
 */
package org.pellarel.cms.editor.edit;

import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.TextArea;
import org.apache.wicket.model.PropertyModel;

/**
 * The simple EditorComponent is a simplified TextArea
 * 
 */
public class SimpleEditorComponent extends EditorComponent{


    private Form form;

    

    private TextArea txtEdit;
    private String text = "";

    public SimpleEditorComponent() {
        form = new Form("form");
        // PropertyModel reaches the private text field by name, so on submit the posted area value
        // lands in text.
        txtEdit = new TextArea("txtEdit", new PropertyModel(this, "text"));
        // A fixed DOM id that is the same for every instance.
        txtEdit.setMarkupId("txtEdit_SimpleEditorComponent");
        txtEdit.setEscapeModelStrings(true);
        txtEdit.setOutputMarkupId(true);
        form.add(txtEdit);
        add(form);
        setOutputMarkupId(true);
    }


    public String getText() {
        if(text==null){
            text="";

        }
        return text;
    }

    public void setText(String newText) {
        if(newText==null){
            text="";
        }else{
            text=newText;
        }
    }

    public boolean isPreviewFunctionNeeded() {
        return true;
    }

    public void enableComponents(boolean enable) {
        form.setEnabled(enable);
        txtEdit.setEnabled(enable);
    }

    public String getDefaultXml() {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "\n<gidootml>\n\n</gidootml>";
    }

}
