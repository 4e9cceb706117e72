package org.pellarel.wickettools;

import java.io.Serializable;

/**
 * Receiver for MessageBox.MessageBoxResult values
 * 
 * @see MessageBox
 */
public interface IMessageBoxResultReceiver extends Serializable {

    /**
     * Called before the return page is set, so the receiver sees the result first.
     */
    public abstract void receiveMessageBoxResult(MessageBox.MessageBoxResult result);
}
