package org.pellarel.cms.view;

/**
 * XSLT transformation of source content to HTML failed
 */
public class XSLTTransformFailedException extends Exception {

    /**
     * Thrown by PellarelCMS.transformContent; generateContent wraps it in
     * ContentGenerationFailedException.
     */
    public XSLTTransformFailedException() {
    }

    public XSLTTransformFailedException(String msg) {
        super(msg);
    }
}
