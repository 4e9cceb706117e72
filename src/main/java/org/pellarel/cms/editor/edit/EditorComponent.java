package org.pellarel.cms.editor.edit;

import org.apache.wicket.markup.html.panel.Panel;

/**
 * Extend this component if you want to 
 * use another EditorComponent for example a 
 * wysiwig-Editor.
 *
 * After you implemented this class you have to declare the component in the CMS configuration.
 */
public abstract class EditorComponent extends Panel{

    /**
     * Every editor uses this fixed Wicket id, so the EditPanel markup has a single slot for
     * whichever subclass is configured.
     */
    public static final String wicketID="pellarelCMSEditorComponent";



    /**
     * Subclasses need a public no-argument constructor, because EditPanel creates them with
     * newInstance().
     */
    public EditorComponent() {
        super(wicketID);
    }

    /**
     * To set the root-URL of the pellarelCMS-Editor.
     *
     * It is possible to override this method but this is not necessary.
     *
     * @param webappRootURL
     */
    public void load(String webappRootURL,String pathToCurrentSelectedPage){

    }



    /**
     * Returns the text in the Component but this text must be always valid xml
     */
    public abstract String getText();

    /**
     * Sets a new text in the Component but this text must be always valid xml.
     * @param newText
     */
    public abstract void setText(String newText);

    /**
     * If a preview-function doesn't make sense to a new component
     * then a preview button in the form EditPanel.java won't be shown
     * if you return false here.
     * @return
     */
    public abstract boolean isPreviewFunctionNeeded();

    /**
     * To disable and to enable this component
     * @param enable
     */
    public abstract void enableComponents(boolean enable);

    /**
     * The default xml
     * @return
     */
    public abstract String getDefaultXml();


    /**
     * All javascript to run befor the data are send to the server.
     * This code can be used to copy the data in a html-&lt;pre-tag or a hidden field
     * in the html-form.
     *
     * Example:
     * String js = "";
            js += "document.getElementById('"+txtEdit.getMarkupId()+"').value = myInstance.getCode();"+ "\n";

        return js;
        }
     * @return
     */
    public  String getJavaScriptBeforeSubmit(){
        // Overrides should return complete JavaScript statements. EditPanel appends "; " and the
        // submit script to this value.
        return null;
    }
}
