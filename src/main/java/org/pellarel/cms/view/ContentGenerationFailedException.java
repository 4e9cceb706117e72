/*
 * Checked exception, with or without a message, that callers must either declare or catch.
 */
package org.pellarel.cms.view;

/**
 * Content could not be generated
 */
public class ContentGenerationFailedException extends Exception {

    public ContentGenerationFailedException() {
    }

    public ContentGenerationFailedException(String msg) {
        super(msg);
    }
}
