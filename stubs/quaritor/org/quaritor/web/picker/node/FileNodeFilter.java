// Stand-in (see README) for the outside application's node filter that lets files through.
package org.quaritor.web.picker.node;

public class FileNodeFilter {
}
