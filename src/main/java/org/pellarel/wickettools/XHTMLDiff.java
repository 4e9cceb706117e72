package org.pellarel.wickettools;

/**
 * Generates the difference between two XHTML / XML documents.<br>
 * <br>
 * The implementation is a bit simplified compared to a generic
 * diff algorithm. Basically, the algorithm looks at two lines at a time
 * and does the following things:
 *   - Compare line i of document 1 with line j of document2.
 *     If they are equal, they are shown in table view in the
 *     same line.
 *   - If comparison failed, it tries to find out if the two
 *     lines are additions or deletions from the other document.
 *     In both cases all non-matching lines are added to the result
 *     document as inserted (green) or deleted (red) lines
 *   - Last resort: tell user which lines seem to have changed.
 */
public class XHTMLDiff {

    /**
     * Returns XHTML rendering of s1 and s2. Non matching lines are
     * highlighted in various styles.<br>
     * <br>
     * The order of the highlightings is:<br>
     * <br>
     * 1. Lines which match another line in the two documents are
     * rendered as common table lines<br>
     * 2. Lines which seem to have been added or deleted in one of
     * the documents are highlighted with red or green color<br>
     * 3. Lines can now not be matched any more. Perhaps they are
     * modified lines. If so, the lines are just taken side by side
     * and highlighted with orange color.
     * 
     * @param s1 Document 1
     * @param s2 Document 2
     * @param documentTitle1 Title of document 1 in diff table
     * @param documentTitle2 Title of document 2 in diff table
     * @return XHTML diff rendering
     */
    public static String doDiff(String s1, String s2, String documentTitle1, String documentTitle2) {
        // Either null input yields an empty string, with no table.
        if ((s1 == null)||(s2 == null))
            return "";

        s1 = maskXHTML(s1);     // Mask HTML and create [splittedSource1]
        s2 = maskXHTML(s2);     // Mask HTML and create [splittedSource2]
        // Splits on CRLF, LF or CR, so mixed line endings give the same lines. Trailing empty
        // lines are dropped by split.
        String[] splittedSource1 = s1.split("(\\r\\n)|(\\n)|(\\r)");
        String[] splittedSource2 = s2.split("(\\r\\n)|(\\n)|(\\r)");
        int i = 0;              // Index which "walks" along splittedSource1
        int j = 0;              // Index which "walks" along splittedSource2
        
        // Diff destination; unmatched lines will get their own table lines
        String result = "";

        // Assure that the two document titles are not null
        if (documentTitle1 == null)
            documentTitle1 = "";
        if (documentTitle2 == null)
            documentTitle2 = "";
        result += "<style type=\"text/css\">\n" +
                  ".diffTable {\n" +
                  "text-align:left;width:100%;border-style:none;border-collapse:collapse;\n" +
                  "}\n" +
                  ".diffTable td {\n" +
                  "border-style:dotted;border-color:gray;border-width:1px;\n" +
                  "}\n" +
                  "</style>\n" +
                  "<table class=\"diffTable\">" +
                  "<tr style=\"text-align:center\"><th>" + documentTitle1 + "</th><th>" + documentTitle2 + "</th></tr>\n";

        // Walk through all lines of both documents
        while ((i < splittedSource1.length) || (j < splittedSource2.length)) {

            // Do both lines match?
            // If so, put them in same line and continue comparing
            if ((i < splittedSource1.length) && (j < splittedSource2.length) && (splittedSource1[i].equals(splittedSource2[j]))) {
                result += "<tr><td>" + splittedSource1[i] + "</td><td>" + splittedSource2[j] + "</td></tr>";
                i++;    // Increment for next iteration
                j++;    // Increment for next iteration
                continue;
            }

            // If not compared lines are added or deleted lines, additions or deletions
            // from the other document can be found elsewhere in the document.
            // Try to find them and insert the added or deleted lines
            boolean wasInserted = false;    // Was a consecutive insertion found?
            int j_ins = j + 1;              // Index where insertion starts, + 1 => nextLine
            // Example: with 3 lines in document 1 and 5 in document 2, once document 1 is used up
            // and j=4 is the last line, the else branch marks all remaining lines of document 2 as
            // inserted.
            if ((i < splittedSource1.length) || (j != splittedSource2.length - 1)) {
                for (; j_ins < splittedSource2.length; j_ins++) {
                    // Once document 1 is used up, the first next line counts, so only the current
                    // document 2 line is shown as inserted.
                    if ((i >= splittedSource1.length) || (splittedSource1[i].equals(splittedSource2[j_ins]))) {
                        wasInserted = true;
                        break;
                    }
                }
            } else {
                // j is the last line of document 2 and document 1 is
                // used up. All remaining document 2 lines were
                // obviously inserted
                wasInserted = true;
                j_ins = splittedSource2.length;
            }
            if (wasInserted) {
                // j_ins was found, enter the insertions into the resulting table
                // and increment indizes accordingly
                for (; j < j_ins; j++) {
                    // Each iteration moves j forward by at least one, so the outer loop always
                    // progresses.
                    result += "<tr><td></td><td style=\"color:green\">" + splittedSource2[j] + "</td></tr>\n";
                }

                continue;   // j has incremented inside for loop
            }

            // Maybe deletions from the other document?
            boolean wasDeleted = false;     // Was a consecutive deletion found?
            int i_del = i + 1;              // Index where deletion starts
            if ((j < splittedSource2.length) || (i != splittedSource1.length - 1)) {
                for (; i_del < splittedSource1.length; i_del++) {
                    // Mirror of the insertion search: lines of document 1 before the next match
                    // are shown as deleted.
                    if ((j >= splittedSource2.length) || (splittedSource1[i_del].equals(splittedSource2[j]))) {
                        wasDeleted = true;
                        break;
                    }
                }
            } else {
                // i is the last line of document 1 and document 2 is
                // used up. All remaining document 1 lines were
                // obviously deleted in document 2.
                wasDeleted = true;
                i_del = splittedSource1.length;
            }
            if (wasDeleted) {
                // i_del was found, enter the deletions into the resulting table
                // and increment indizes accordingly
                for (; i < i_del; i++) {
                    result += "<tr><td style=\"color:red;text-decoration:line-through;\">" + splittedSource1[i] + "</td><td></td></tr>\n";
                }

                continue;   // i has incremented inside for loop
            }

            // Last resort: We could not match any of above criteria. We assume
            // different lines. Put them into the resulting diff table and flag
            // them with orange color. Then continue afterwards.
            
            // Careful: SplittedSource1[i] or [j] may not exist, if for example the
            // user was completely deleting a whole block
            String l = ""; if (i < splittedSource1.length) l = splittedSource1[i];
            String r = ""; if (j < splittedSource2.length) r = splittedSource2[j];
            result += "<tr><td style=\"color:orange;\">" + l + "</td>" +
                      "<td style=\"color:orange;\">" + r + "</td></tr>\n";
            i++;
            j++;
        }

        result += "</table>\n";

        return result;
    }

    /**
     * Masks HTML specific characters in HTML input, so that it
     * can be rendered with no complaints inside XHTML
     * 
     * @param s XHTML source
     * @return Rendering-safe XHTML
     */
    public static String maskXHTML(String s) {
        String result = "" + s;
        // Ampersands are masked first, so the entities below and those of the source stay text;
        // quotes pass through unchanged.
        result = result.replaceAll("&","&amp;" );
        result = result.replaceAll("<","&lt;" );
        result = result.replaceAll(">","&gt;" );

        return result;
    }
}
