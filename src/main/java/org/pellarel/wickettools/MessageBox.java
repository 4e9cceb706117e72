package org.pellarel.wickettools;

import org.apache.wicket.Component;
import org.apache.wicket.Page;
import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.panel.Fragment;
import org.apache.wicket.model.Model;

/**
 * Simple message box wicket component.
 * 
 * To use this class, just call one of the constructors to create a message
 * box and call setResponsePage(this) to show it. Then
 * access MessageBox.getResult() to figure out which button was pressed by the
 * user.<br>
 * If you need more flexibility, please take a look at the MessageBox.html
 * markup file, which is more or less just a skeleton.<br>
 * <br>
 * If you need to receive the result immediately send by the user,<br>
 * this can be done by using a receiver which implements the
 * IMessageBoxResultReceiver interface and/or handling the
 * result in the MessageBox class directly.<br>
 * 
 * @see IMessageBoxResultReceiver
 * @see MessageBoxResult
 * @see MessageBoxButtons
 */
public class MessageBox extends WebPage {

    /**
     * Components passed to the component constructor must use this id to fit the markup slot.
     */
    public static final String COMPONENT_ID = "message";

    /**
     * Defines which buttons are to be shown in the message box
     */
    public static enum MessageBoxButtons { OK, YES_NO, YES_NO_ABORT };

    /**
     * Possible message box results
     */
    public static enum MessageBoxResult { YES, NO, ABORT };

    private MessageBoxResult _result;
    private Page _returnPage;
    private IMessageBoxResultReceiver _receiver;

    /**
     * Simplified constructor, only takes some text and uses a standard title
     * and a ok button
     * 
     * @param text Message box text
     * @param returnPage Return page which will be shown after click on any button
     * @param receiver Receives the result of MessageBox when user hit a button.
     * Set this to null if you do not want to receive the result immediately.
     */
    public MessageBox(String text, Page returnPage,
            IMessageBoxResultReceiver receiver) {
        // Null title gives the localized default; text is escaped since textIsHTML is false.
        this(null, text, false, MessageBoxButtons.OK, returnPage, receiver);
    }

    /**
     * Constructor which allows to assign a Wicket component to the
     * message box.
     * 
     * @param title Title of message box, null if MessageBox default title
     * should be used.
     * @param component The Wicket component which will appear in the "message"
     * slot otherwise reserved for a Label generated from text.
     * @param buttons Specifies which buttons will be shown, please take a look
     * at MessageBoxButtons enum.
     * @param returnPage Page to which control will be returned after click on
     * any button
     * @param receiver Receives the result of MessageBox when user hit a button.
     * Set this to null if you do not want to receive the result immediately.
     */
    public MessageBox(String title, Component component, MessageBoxButtons buttons,
            Page returnPage, IMessageBoxResultReceiver receiver) {
        init(title, component, buttons, returnPage, receiver);
    }

    /**
     * Constructor which allows to specify a title and message box
     * text.
     * 
     * @param title Title of message box, null if MessageBox default title
     * should be used.
     * @param text Message box text (can contain HTML satements if textIsHTML == true)
     * @param textIsHTML Whether text is rendered without escaping
     * @param buttons Specifies which buttons will be shown, please take a look
     * at MessageBoxButtons enum.
     * @param returnPage Page to which control will be returned after click on
     * any button
     * @param receiver Receives the result of MessageBox when user hit a button.
     * Set this to null if you do not want to receive the result immediately.
     */
    public MessageBox(String title, String text, boolean textIsHTML,
            MessageBoxButtons buttons, Page returnPage, IMessageBoxResultReceiver receiver) {
        Label lblMessage = new Label(MessageBox.COMPONENT_ID, new Model(text));
        // Text is escaped unless the caller declares it HTML.
        lblMessage.setEscapeModelStrings(!textIsHTML);
        init(title, lblMessage, buttons, returnPage, receiver);
    }

    /**
     * Initializes a MessageBox with anything it needs.
     * 
     * @param title Message box title, which will be rendered inside the title
     * "label" of MessageBox markup
     * @param component Component to be rendered into text field / slot of
     * MessageBox markup
     * @param buttons Defines which buttons are shown
     * @param returnPage Page where user should return to after clicking on any
     * button
     */
    private void init(String title, Component component, MessageBoxButtons buttons,
            Page returnPage, IMessageBoxResultReceiver receiver) {

        // Default before any click, so getResult returns NO if no button was pressed.
        _result = MessageBoxResult.NO;
        _returnPage = returnPage;
        _receiver = receiver;

        if (title == null) {
            // Resolved from this page's resource bundle under the key "title".
            title = getString("title");
        }

        Form form = new Form("form");
        add(form);
        add(new Label("title", new Model(title)));
        // The component's id must be COMPONENT_ID to match the markup.
        form.add(component);

        // Add buttons
        if (buttons == MessageBoxButtons.OK) {
            // The fragment ids refer to markup fragments inside MessageBox.html and must match
            // them.
            Fragment frag = new Fragment("buttons", "fragOk", this);

                Button btOk = new Button("btOk") {
                    @Override
                    public final void onSubmit() {
                        // OK reports YES; there is no separate OK result.
                        _result = MessageBoxResult.YES;
                        goAhead();
                    }
                };
                btOk.add(new Label("lblOk", new Model(getString("lblOk"))));
                frag.add(btOk);

            form.add(frag);

        } else if (buttons == MessageBoxButtons.YES_NO ||
                   buttons == MessageBoxButtons.YES_NO_ABORT) {
            Fragment frag = new Fragment("buttons", "fragYesNoAbort", this);

                Button btYes = new Button("btYes") {
                    @Override
                    public final void onSubmit() {
                        _result = MessageBoxResult.YES;
                        goAhead();
                    }
                };
                btYes.add(new Label("lblYes", new Model(getString("lblYes"))) );
                frag.add(btYes);

                Button btNo = new Button("btNo") {
                    @Override
                    public final void onSubmit() {
                        _result = MessageBoxResult.NO;
                        goAhead();
                    }
                };
                btNo.add(new Label("lblNo", new Model(getString("lblNo"))) );
                frag.add(btNo);

                // Abort is always created so the shared fragment markup finds all three buttons;
                // it is only hidden for YES_NO.
                Button btAbort = new Button("btAbort") {
                    @Override
                    public final void onSubmit() {
                        _result = MessageBoxResult.ABORT;
                        goAhead();
                    }
                };
                btAbort.add(new Label("lblAbort", new Model(getString("lblAbort"))) );
                frag.add(btAbort);

                if (buttons == MessageBoxButtons.YES_NO_ABORT) {
                    btAbort.setVisible(true);
                } else {
                    btAbort.setVisible(false);
                }

            form.add(frag);
        }
    }

    private void goAhead() {
        // A null returnPage is passed on unchanged. Set before the receiver runs, so a receiver
        // may send the user elsewhere.
        setResponsePage(_returnPage);
        // A null receiver is allowed; the result is then kept only in this page.
        if (_receiver != null) {
            _receiver.receiveMessageBoxResult(_result);
        }
    }

    /**
     * Returns the result of the MessageBox (e.g., to be used by buttons)
     */
    public MessageBoxResult getResult() {
        return _result;
    }
}
