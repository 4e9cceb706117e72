package org.pellarel.cms.view;

/**
 * Subclass of ContentView which can be used to generate a preview
 * (uses ContentView.setPreviewContent() for page generation)
 */
public class Preview extends ContentView {

    /**
     * Empty on purpose: no path lookup, redirect or status code; the caller supplies content with
     * setPreviewContent.
     */
    @Override
    protected void startRenderingPipeline() {
        // Disable general content generation
    }
}
