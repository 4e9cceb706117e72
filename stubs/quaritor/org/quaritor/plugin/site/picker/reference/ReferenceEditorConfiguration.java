// Stand-in (see README) for the outside application's reference editor settings.
package org.quaritor.plugin.site.picker.reference;

/**
 * Setters only; the private values are never read.
 */
public class ReferenceEditorConfiguration {
	private String workspaceName;
	private boolean allowNodePicker;
	private boolean allowURLEdit;

	public void setWorkspaceName(String workspaceName) {
		this.workspaceName = workspaceName;
	}

	public void setAllowNodePicker(boolean allowNodePicker) {
		this.allowNodePicker = allowNodePicker;
	}

	public void setAllowURLEdit(boolean allowURLEdit) {
		this.allowURLEdit = allowURLEdit;
	}
}
