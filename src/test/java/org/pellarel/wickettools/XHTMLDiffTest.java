package org.pellarel.wickettools;

import junit.framework.TestCase;

public class XHTMLDiffTest extends TestCase {

    /**
     * Lines added or removed after the last common line show as inserted or deleted, not as changed; the header row
     * is closed.
     */
    public void testChangesAtEndOfDocument() {
        String added = XHTMLDiff.doDiff("a\nb\nc", "c\nz", "old", "new");
        assertTrue(added, added.contains("<tr><td></td><td style=\"color:green\">z</td></tr>"));
        assertFalse(added, added.contains("orange"));
        assertTrue(added, added.contains("<th>old</th><th>new</th></tr>"));

        String removed = XHTMLDiff.doDiff("c\nz", "a\nb\nc", "old", "new");
        assertTrue(removed, removed.contains("<tr><td style=\"color:red;text-decoration:line-through;\">z</td><td></td></tr>"));
        assertFalse(removed, removed.contains("orange"));
    }

    /**
     * The source's ampersands and entity references show as written.
     */
    public void testAmpersandShowsAsText() {
        String diff = XHTMLDiff.doDiff("<p>A &amp; B</p>", "<p>A &amp; B</p>", "old", "new");
        assertTrue(diff, diff.contains("<td>&lt;p&gt;A &amp;amp; B&lt;/p&gt;</td>"));
    }
}
