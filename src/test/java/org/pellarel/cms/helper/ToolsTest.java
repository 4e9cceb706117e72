/*
 * Round-trip tests for Tools.absolutizeHrefs and Tools.restoreRelativeHrefs on small XML snippets.
 * They check that relative src and href values get the root URL and page path prefixed, that
 * absolute, fragment and scheme links stay untouched, and that restoring undoes the marked
 * rewrite.
 */
package org.pellarel.cms.helper;

import junit.framework.TestCase;

public class ToolsTest
        extends TestCase {

    public ToolsTest(String testName) {
        super(testName);
    }

    @Override
    protected void setUp() throws Exception {
        super.setUp();
    }

    @Override
    protected void tearDown() throws Exception {
        super.tearDown();
    }

    /**
     * Test of absolutizeHrefs method, of class Tools.
     */
    public void testAbsolutizeHrefs() {
        System.out.println("absolutizeHrefs");
        String webappRootURL = "/myContext/";
        String pathToPage = "the/sub/page";
        String xhtml = "<xml><a noatt=\"true\" href=\"../../mypage\">firstLink</a><img src=\"../myimage\">firstImage</img><img src=\"http://www.spiegel.de\">secondImage</img></xml>";
        boolean appendRestoreAttribute = false;
        // Each relative value becomes root + page path + "/" + value, for example "/myContext/" +
        // "the/sub/page" + "/" + "../myimage". The dots stay unresolved, and the http image is
        // left alone.
        String expResult =
                "<xml><a noatt=\"true\" href=\"/myContext/the/sub/page/../../mypage\">firstLink</a><img src=\"/myContext/the/sub/page/../myimage\">firstImage</img><img src=\"http://www.spiegel.de\">secondImage</img></xml>";

        String result = Tools.absolutizeHrefs(webappRootURL, pathToPage, xhtml, appendRestoreAttribute);
        assertEquals(expResult.trim(), result.trim());

        // fragment anchors and links with a scheme are left alone
        xhtml = "<xml><a href=\"#top\">top</a><a href=\"mailto:info@example.org\">mail</a></xml>";
        assertEquals(xhtml, Tools.absolutizeHrefs(webappRootURL, pathToPage, xhtml, appendRestoreAttribute).trim());

    }

    /**
     * Test of restoreRelativeHrefs method, of class Tools.
     */
    public void testRestoreRelativeHrefs() {
        System.out.println("restoreRelativeHrefs");
        String pathToPage = "/the/sub/page";
        String xhtml = "<xml><a noatt=\"true\" href=\"../../mypage\">firstLink</a><img src=\"../myimage\">firstImage</img><img src=\"http://www.spiegel.de\">secondImage</img>" +
                "</xml>".trim();
        // The root "/" followed by "/the/sub/page/" starts with "//", which absolutizeHrefs
        // collapses, giving "/the/sub/page/../../mypage?restoreURL".
        String absResult = Tools.absolutizeHrefs("/", pathToPage, xhtml, true).trim();
        // make sure the method did something
        assertFalse(absResult.equals(xhtml));

        // Restoring cuts after the first "/the/sub/page/", then strips the marker and any leading
        // slashes, yielding "../../mypage" again.
        String result = Tools.restoreRelativeHrefs(pathToPage, absResult, false);
        assertEquals(xhtml, result.trim());

        // the root page's empty path, and a link that repeats the page's path
        assertEquals(xhtml, Tools.restoreRelativeHrefs("", Tools.absolutizeHrefs("/", "", xhtml, true), false).trim());
        // With the empty path, "//../myimage" collapses to "/../myimage?restoreURL", and restore
        // cuts at offset 0. With the path "page", "/page/page/x?restoreURL" is cut after the first
        // "page/", keeping "page/x".
        String repeating = "<xml><a href=\"page/x\">link</a></xml>";
        assertEquals(repeating, Tools.restoreRelativeHrefs("page", Tools.absolutizeHrefs("/", "page", repeating, true), false).trim());
    }
}
