/*
 * Renders a broad set of Brix admin panels, editors, pickers, tiles and pages inside a
 * WicketTester, to check that each one builds and renders against a real repository. Before every
 * test, setUp starts the demo WicketApplication and picks a site workspace. It then creates a
 * folder holding a page node with one tile, makes sure a snapshot exists and saves the session.
 * After every test the workspace is deleted and the tester destroyed. Nearly every test passes the
 * shared page node model or workspace model to one component, renders it and asserts that no error
 * or info feedback message was raised.
 */
package org.quaritor.xll;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.jcr.Repository;
import javax.jcr.Session;
import javax.swing.tree.TreeNode;

import org.apache.commons.io.FileUtils;
import org.apache.wicket.Component;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.quaritor.Brix;
import org.quaritor.BrixNodeModel;
import org.quaritor.demo.web.WicketApplication;
import org.quaritor.demo.web.admin.AdminPage;
import org.quaritor.demo.web.tile.feedback.FeedbackTileEditor;
import org.quaritor.demo.web.tile.feedback.FeedbackTilePanel;
import org.quaritor.demo.web.tile.guestbook.GuestBookPanel;
import org.quaritor.demo.web.tile.stockquote.stateful.StatefulStockQuotePanel;
import org.quaritor.demo.web.tile.time.TimeTileEditor;
import org.quaritor.jcr.api.JcrNode;
import org.quaritor.jcr.api.JcrSession;
import org.quaritor.plugin.menu.ManageMenuPanel;
import org.quaritor.plugin.menu.Menu;
import org.quaritor.plugin.menu.editor.MenuTreeModel;
import org.quaritor.plugin.menu.editor.ReferenceColumnPanel;
import org.quaritor.plugin.menu.editor.cell.SwitcherColumn;
import org.quaritor.plugin.menu.tile.MenuPicker;
import org.quaritor.plugin.menu.tile.fulltree.FullTreeMenuTile;
import org.quaritor.plugin.menu.tile.subtree.SubTreeMenuTile;
import org.quaritor.plugin.prototype.CreatePrototypePanel;
import org.quaritor.plugin.prototype.ManagePrototypesPanel;
import org.quaritor.plugin.prototype.PrototypePlugin;
import org.quaritor.plugin.prototype.RestoreItemsPanel;
import org.quaritor.plugin.site.SimpleCallback;
import org.quaritor.plugin.site.SitePlugin;
import org.quaritor.plugin.site.admin.NodeManagerContainerPanel;
import org.quaritor.plugin.site.admin.NodeManagerEditorPanel;
import org.quaritor.plugin.site.admin.NodeManagerTabbedPanel;
import org.quaritor.plugin.site.admin.RenamePanel;
import org.quaritor.plugin.site.admin.convert.ConvertNodePanel;
import org.quaritor.plugin.site.admin.convert.ConvertTab;
import org.quaritor.plugin.site.fallback.FallbackNodePlugin;
import org.quaritor.plugin.site.folder.CreateFolderPanel;
import org.quaritor.plugin.site.folder.FolderNode;
import org.quaritor.plugin.site.folder.ListFolderNodesTab;
import org.quaritor.plugin.site.folder.PropertiesTab;
import org.quaritor.plugin.site.page.PageNode;
import org.quaritor.plugin.site.page.PageRenderingPage;
import org.quaritor.plugin.site.page.PageRenderingPanel;
import org.quaritor.plugin.site.page.admin.CreatePageOrTemplatePanel;
import org.quaritor.plugin.site.page.admin.EditTab;
import org.quaritor.plugin.site.page.admin.VariablesPanel;
import org.quaritor.plugin.site.page.admin.ViewTab;
import org.quaritor.plugin.site.page.global.GlobalTilesPanel;
import org.quaritor.plugin.site.page.tile.admin.EmptyTileEditorPanel;
import org.quaritor.plugin.site.page.tile.admin.TileEditorPanel;
import org.quaritor.plugin.site.page.tile.admin.TilesPanel;
import org.quaritor.plugin.site.picker.reference.IndexedParametersTab;
import org.quaritor.plugin.site.picker.reference.NodeUrlTab;
import org.quaritor.plugin.site.picker.reference.QueryParametersTab;
import org.quaritor.plugin.site.picker.reference.ReferenceEditor;
import org.quaritor.plugin.site.picker.reference.ReferenceEditorConfiguration;
import org.quaritor.plugin.site.picker.reference.ReferenceEditorPanel;
import org.quaritor.plugin.site.picker.reference.ReferenceEditorWithButtons;
import org.quaritor.plugin.site.picker.reference.UrlPanel;
import org.quaritor.plugin.site.resource.admin.CreateResourcePanel;
import org.quaritor.plugin.site.resource.admin.EditPropertiesPanel;
import org.quaritor.plugin.site.resource.admin.ViewPropertiesTab;
import org.quaritor.plugin.site.resource.managers.image.ViewImagePanel;
import org.quaritor.plugin.site.resource.managers.text.CreateTextResourcePanel;
import org.quaritor.plugin.site.resource.managers.text.EditTextResourcePanel;
import org.quaritor.plugin.site.resource.managers.text.TextResourceEditor;
import org.quaritor.plugin.site.resource.managers.text.ViewTextPanel;
import org.quaritor.plugin.site.webdav.NodeColumnPanel;
import org.quaritor.plugin.site.webdav.RulesPanel;
import org.quaritor.plugin.snapshot.ManageSnapshotsPanel;
import org.quaritor.plugin.snapshot.SnapshotPlugin;
import org.quaritor.plugin.webdavurl.WebdavUrlPanel;
import org.quaritor.web.admin.AdminPanel;
import org.quaritor.web.admin.WorkspaceSwitcher;
import org.quaritor.web.model.ModelBuffer;
import org.quaritor.web.nodepage.BrixPageParameters;
import org.quaritor.web.nodepage.ForbiddenPage;
import org.quaritor.web.nodepage.ResourceNotFoundPage;
import org.quaritor.web.picker.common.NodePickerTreeGridPanel;
import org.quaritor.web.picker.common.RootTreeNode;
import org.quaritor.web.picker.node.FileNodeFilter;
import org.quaritor.web.picker.node.NodePicker;
import org.quaritor.web.picker.node.NodePickerPanel;
import org.quaritor.web.picker.node.NodePickerWithButtons;
import org.quaritor.web.reference.Reference;
import org.quaritor.web.tab.IBrixTab;
import org.quaritor.web.tile.pagetile.PageTileEditorPanel;
import org.quaritor.web.tile.pagetile.PageTileViewerPanel;
import org.quaritor.web.tile.unknown.UnknownTile;
import org.quaritor.web.tree.JcrTreeNode;
import org.quaritor.web.util.AbstractModel;
import org.quaritor.workspace.Workspace;
import org.quaritor.workspace.WorkspaceModel;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Ignore;
import org.junit.Test;

/**
 * JUnit 4 creates a new instance for each test method, so every test gets its own tester and a
 * fixture rebuilt by setUp.
 */
public class XLLWicketTestBrixNew {

	/**
	 * Holds the running demo application; every component or page in the tests is rendered through
	 * it.
	 */
	private WicketTester tester;
	private Session session;
	private Repository repository;
	/**
	 * JCR session for the chosen site workspace; the folder, file and page nodes are created and
	 * saved through it.
	 */
	private JcrSession currentSession;
	/**
	 * Brix instance taken from the demo application, used to list workspaces and to open the
	 * session.
	 */
	private Brix brix;
	/**
	 * Site workspace selected in setUp; tests use its id for configurations, pickers and panels,
	 * and shutDown deletes it.
	 */
	private Workspace workspace;
	/**
	 * Model holding the page node built on someFile; it is the node given to most constructors,
	 * including folder, resource and image panels.
	 */
	private BrixNodeModel brixNodeModelWithPageNode;
	/**
	 * Wraps the same workspace for panels that take a workspace model rather than a node model.
	 */
	private WorkspaceModel workspaceModel;
	/**
	 * nt:folder node named someFolder directly under the root; testPropertiesTab wraps it in a
	 * FolderNode.
	 */
	private JcrNode someFolderNode;
	/**
	 * nt:file child of someFolder that PageNode.initialize turns into the page node.
	 */
	private JcrNode someFileNode;
	
	@Before
	public void setUp() {
		// The tester is built on the demo application, so Brix and its plugins are the ones that
		// application sets up, reached through app.getBrix().
		WicketApplication app = new WicketApplication();
		tester = new WicketTester(app);
		brix = app.getBrix();
		// One pass over all workspaces: hasSnapshot records whether any snapshot workspace exists,
		// and the field takes each site workspace in turn, so with several the last one listed
		// wins. If none is a site workspace the field stays null and the getId call below throws.
		boolean hasSnapshot = false;
		List<Workspace> workspaces = brix.getWorkspaceManager().getWorkspaces();
		for (Workspace workspace : workspaces) {
			if (SnapshotPlugin.get().isSnapshotWorkspace(workspace)) {
				hasSnapshot = true;
			}
			if (SitePlugin.get().isSiteWorkspace(workspace)) {
				// The loop variable shadows the field, hence the explicit this.
				this.workspace = workspace;
			}
		}
		
		// Opens the session for the chosen workspace and lets SitePlugin initialize it before any
		// fixture nodes are added.
		currentSession = brix.getCurrentSession(workspace.getId());
		SitePlugin.get().initWorkspace(workspace, currentSession);
		
		// Builds someFolder/someFile under the root; the file node is then initialized as a page
		// with a title and a small HTML body as its data.
		someFolderNode = currentSession.getRootNode().addNode("someFolder", "nt:folder");
		someFileNode = someFolderNode.addNode("someFile", "nt:file");
		PageNode somePageNode = PageNode.initialize(someFileNode);
		somePageNode.setTitle("somePage");
		somePageNode.setData("<html><body><p>hello world</p></body></html>");

		// A snapshot is created only when the scan found none, so snapshot-related panels have at
		// least one to show, and none is added when one already exists.
		if (!hasSnapshot) {
			SnapshotPlugin.get().createSnapshot(workspace, "test snapshot");
		}

		// Persists the folder, file and page content added above in a single save.
		currentSession.save();

		brixNodeModelWithPageNode = new BrixNodeModel();
		brixNodeModelWithPageNode.setObject(somePageNode);

		// The tile name "myTile" is the one testTilesPanelEditMode opens.
		somePageNode.tiles().createTile("myTile", "org.quaritor.web.tile.pagetile.PageTile");

		workspaceModel = new WorkspaceModel(workspace);
	}
	
	@After
	public void shutDown() {
		// Runs after every test, deleting the workspace selected in setUp and then shutting down
		// the tester's application.
		workspace.delete();
		tester.destroy();
	}

	@AfterClass
	public static void delTmp() throws IOException {
		File f = new File("c:\\tmp\\");
		if (f.exists()) {
			FileUtils.deleteDirectory(f);
		}
	}

	// org.quaritor.plugin.site.admin
	@Test
	public void testConvertNodePanel() {
		// Like most tests here, the component gets the id "not-important" and startComponentInPage
		// renders it inside a page the tester generates. This test and a few others only check
		// that rendering does not throw, with no feedback assertions.
		ConvertNodePanel p = new ConvertNodePanel("not-important", brixNodeModelWithPageNode);
		tester.startComponentInPage(p);
	}
	
	@Test
	public void testConvertTab() {
		ConvertTab p = new ConvertTab("not-important", brixNodeModelWithPageNode);
		tester.startComponentInPage(p);
	}
	
	@Test
	public void testNodeManagerContainerPanel() {
		NodeManagerContainerPanel p = new NodeManagerContainerPanel("not-important", workspaceModel);
		tester.startComponentInPage(p);
		// These two asserts fail the test if rendering queued any error or info feedback message,
		// so a panel that reports a problem through feedback instead of throwing is still caught.
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	@Test
	public void testNodeManagerEditorPanel() {
		NodeManagerEditorPanel p = new NodeManagerEditorPanel("not-important", brixNodeModelWithPageNode);
		tester.startComponentInPage(p);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	@Ignore
	@Test
	public void testNodeManagerPanel() {
	}
	
	@Test
	public void testNodeManagerTabbedPanel() {
		// An empty tab list checks that the tabbed panel renders with no tabs at all.
		List<IBrixTab> l = new ArrayList<IBrixTab>();
		NodeManagerTabbedPanel p = new NodeManagerTabbedPanel("not-important", l);
		tester.startComponentInPage(p);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	@Test
	public void testRenamePanel() {
		// The anonymous subclass supplies onLeave as a no-op; this test only renders the panel and
		// never leaves it.
		RenamePanel p = new RenamePanel("not-important", brixNodeModelWithPageNode) {
			@Override
			protected void onLeave() {
			}
		};
		tester.startComponentInPage(p);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}

	// org.quaritor.plugin.site.fallback

	// empty panel
	@Ignore
	@Test
	public void testFallbackNodePluginEmptyPanel() {
	}
	
	// org.quaritor.plugin.site.folder
	
	@Test
	public void testCreateFolderPanel() {
		// The callback argument is passed as null; the test only renders the panel.
		CreateFolderPanel p = new CreateFolderPanel("not-important", brixNodeModelWithPageNode, null);
		tester.startComponentInPage(p);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	@Ignore
	@Test
	public void testFolderManagerPanel() {
	}
	
	@Test
	public void testListFolderNodesTab() {
		// Uses the page node model, not a folder model.
		ListFolderNodesTab p = new ListFolderNodesTab("not-important", brixNodeModelWithPageNode);
		tester.startComponentInPage(p);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	@Test
	public void testListFolderNodesTabNamePanel() {
		ListFolderNodesTab tab = new ListFolderNodesTab("not-important", brixNodeModelWithPageNode);		
		// NamePanel is an inner class, so it needs the enclosing ListFolderNodesTab created just
		// above and the tab.new syntax; only the inner panel is rendered.
		ListFolderNodesTab.NamePanel p = tab.new NamePanel("not-important", brixNodeModelWithPageNode);
		tester.startComponentInPage(p);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	@Test
	public void testPropertiesTab() {
		// Unlike most tests, this one builds its own model around a FolderNode made from
		// someFolderNode and currentSession, so the properties tab gets a folder rather than the
		// page node.
		BrixNodeModel folderModel = new BrixNodeModel();
	    folderModel.setObject(new FolderNode(someFolderNode, currentSession));

	    PropertiesTab p = new PropertiesTab("not-important", folderModel);
	    tester.startComponentInPage(p);
	    tester.assertNoErrorMessage();
	    tester.assertNoInfoMessage();
	}

	// org.quaritor.plugin.site.page.admin
	@Test
	public void testCreatePageOrTemplatePanel() {
		// The values "none" and null fill the remaining constructor arguments; only the first
		// render is checked.
		CreatePageOrTemplatePanel p = new CreatePageOrTemplatePanel("not-important", brixNodeModelWithPageNode, "none", null);
		tester.startComponentInPage(p);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	@Test
	public void testEditTab() {
		// goBack is stubbed as a no-op, and serialVersionUID is declared because Wicket components
		// are Serializable.
		EditTab p = new EditTab("not-important", brixNodeModelWithPageNode) {
			private static final long serialVersionUID = 1L;
			@Override
			public void goBack() {
			}
		};
		tester.startComponentInPage(p);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	@Ignore
	@Test
	public void testPageManagerPanel() {
	}
	
	@Test
	public void testVariablesPanel() {
		VariablesPanel p = new VariablesPanel("not-important", brixNodeModelWithPageNode);
		tester.startComponentInPage(p);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	@Test
	public void testViewTab() {
		ViewTab p = new ViewTab("not-important", brixNodeModelWithPageNode);
		tester.startComponentInPage(p);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	@Test
	public void testViewTabIFramePreviewPanel() {
		ViewTab p = new ViewTab("not-important", brixNodeModelWithPageNode);		
		// IframePreviewPanel is an inner class of ViewTab, so it is created through the tab
		// instance p; the tab itself is never rendered, only the inner panel with id "xx".
		ViewTab.IframePreviewPanel iframePreviewPanel = p.new IframePreviewPanel("xx");
		tester.startComponentInPage(iframePreviewPanel);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	@Test
	public void testTextPreviewPanel() {
		ViewTab p = new ViewTab("not-important", brixNodeModelWithPageNode);		
		// Same pattern as the iframe preview: the inner text preview panel is created through the
		// unrendered tab.
		ViewTab.TextPreviewPanel textPreviewPanel = p.new TextPreviewPanel("xx");
		tester.startComponentInPage(textPreviewPanel);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	// org.quaritor.plugin.site.page.global
	
	@Test
	public void testAbstractGlobalPanel() {
		GlobalTilesPanel p = new GlobalTilesPanel("not-important", workspaceModel);
		tester.startComponentInPage(p);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	// org.quaritor.plugin.site.page.tile.admin
	
	@Test
	public void testTilesPanelNewMode() {
		// The two-argument constructor takes no tile name; the edit-mode test below passes one.
		TilesPanel p = new TilesPanel("not-important", brixNodeModelWithPageNode);
		tester.startComponentInPage(p);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	@Test
	public void testTilesPanelEditMode() {
		TilesPanel p = new TilesPanel("not-important", brixNodeModelWithPageNode, "myTile");
		tester.startComponentInPage(p);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	// org.quaritor.plugin.site.picker.reference
	
	@Test
	public void testIndexedParametersTab() {
		// getPageParameters returns a new, empty BrixPageParameters, so the tab renders with no
		// indexed parameters in it.
		IndexedParametersTab p = new IndexedParametersTab("not-important") {
			@Override
			protected BrixPageParameters getPageParameters() {
				return new BrixPageParameters();
			}
		};
		tester.startComponentInPage(p);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	@Test
	public void testIndexedParametersTabMovePanel() {
		IndexedParametersTab tab = new IndexedParametersTab("not-important") {
			@Override
			protected BrixPageParameters getPageParameters() {
				return new BrixPageParameters();
			}
		};
		// getMovePanelInstance builds the MovePanel through the tab for the page node model; the
		// tab itself is not rendered.
		IndexedParametersTab.MovePanel p = tab.getMovePanelInstance(brixNodeModelWithPageNode);	
		tester.startComponentInPage(p);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	@Test
	public void testNodeUrlTab() {
        // The configuration enables both the node picker and URL editing. The anonymous subclass
        // below can capture config because it is never reassigned.
        ReferenceEditorConfiguration config = new ReferenceEditorConfiguration();
        config.setWorkspaceName(workspace.getId());
        config.setAllowNodePicker(true);
        config.setAllowURLEdit(true);
        
		// PropertyModel(this, "reference") reads through getReference and writes through
		// setReference on this test instance.
		NodeUrlTab p = new NodeUrlTab("not-important", new PropertyModel(this, "reference")) {			
			@Override
			protected ReferenceEditorConfiguration getConfiguration() {
				return config;
			}
		};
		tester.startComponentInPage(p);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}

	@Test
	public void testQueryParametersTab() {
		QueryParametersTab p = new QueryParametersTab("not-important") {
			@Override
			protected BrixPageParameters getPageParameters() {
				return new BrixPageParameters();
			}
		};
		tester.startComponentInPage(p);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	// org.quaritor.plugin.site.picker.reference
	
	@Test
	public void testReferenceEditor() {
		// Only the workspace name is set; every other configuration option keeps its default.
		ReferenceEditorConfiguration referenceEditorConfiguration = new ReferenceEditorConfiguration();    	
		referenceEditorConfiguration.setWorkspaceName(workspace.getId());
		ReferenceEditor p = new ReferenceEditor("not-important", new PropertyModel(this, "reference"), referenceEditorConfiguration);
		tester.startComponentInPage(p);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	/**
	 * Backs the "reference" property used by the PropertyModel in the reference editor tests; each
	 * read returns a new Reference of type URL pointing at localhost.
	 */
	public Reference getReference() {
		Reference ref = new Reference();
		ref.setUrl("http://localhost");
		ref.setType(Reference.Type.URL);
		return ref;
	}
	
	/**
	 * Writes from the editors are discarded, so the next read again returns a fresh URL reference
	 * from getReference.
	 */
	public void setReference(Reference reference) {
	}
	
	@Test
	public void testReferenceEditorPanel() {
		ReferenceEditorConfiguration referenceEditorConfiguration = new ReferenceEditorConfiguration();    	
		referenceEditorConfiguration.setWorkspaceName(workspace.getId());
		// The configuration is attached with setConfiguration after construction rather than
		// through the constructor; it is set before startComponentInPage, so it is in place for
		// the render.
		ReferenceEditorPanel p = new ReferenceEditorPanel("not-important", new PropertyModel(this, "reference"));
		p.setConfiguration(referenceEditorConfiguration);
		tester.startComponentInPage(p);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	@Test
	public void testReferenceEditorPanelWithButtons() {
		ReferenceEditorConfiguration refConf = new ReferenceEditorConfiguration();
		refConf.setWorkspaceName(workspace.getId());
		// This variant takes only the configuration, with no reference model.
		ReferenceEditorWithButtons p = new ReferenceEditorWithButtons("not-important", refConf);
		tester.startComponentInPage(p);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	@Test
	public void testUrlPanel() {
		// The model argument is null.
		UrlPanel p = new UrlPanel("not-important", null);
		tester.startComponentInPage(p);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	// org.quaritor.plugin.site.resource.admin
	
	@Test
	public void testCreateResourcePanel() {
		CreateResourcePanel p = new CreateResourcePanel("not-important", brixNodeModelWithPageNode, null);
		tester.startComponentInPage(p);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	@Test
	public void testEditPropertiesPanel() {
		EditPropertiesPanel p = new EditPropertiesPanel("not-important", brixNodeModelWithPageNode) {		
			@Override
			public void goBack() {
			}
		};
		tester.startComponentInPage(p);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}

	@Test
	public void testUploadResourcesPanel() {
		// Starts a dedicated test page that holds the upload panel for the page node model, and
		// checks its first render. It then submits the form at path "upload:form" with the
		// "upload" button and no file set, passing as long as the submit does not throw.
		this.tester.startPage(new UploadResourcePanelTestPage(this.brixNodeModelWithPageNode));
		this.tester.assertNoErrorMessage();
		this.tester.assertNoInfoMessage();
		FormTester formTester = this.tester.newFormTester("upload:form");
		formTester.submit("upload");
	}
	
	@Test
	public void testViewPropertiesTab() {
		ViewPropertiesTab p = new ViewPropertiesTab("not-important", brixNodeModelWithPageNode);
		tester.startComponentInPage(p);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}

	
	// org.quaritor.plugin.site.resource.managers.image
	
	@Test
	public void testViewImagePanel() {
		// The image viewer receives the page node, not an image resource.
		ViewImagePanel p = new ViewImagePanel("not-important", brixNodeModelWithPageNode);
		tester.startComponentInPage(p);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	// org.quaritor.plugin.site.resource.managers.text
	
	@Test
	public void testCreateTextResourcePanel() {
		CreateTextResourcePanel p = new CreateTextResourcePanel("not-important", brixNodeModelWithPageNode, null);
		tester.startComponentInPage(p);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	@Test
	public void testEditTextResourcePanel() {
		EditTextResourcePanel p = new EditTextResourcePanel("not-important", brixNodeModelWithPageNode) {	
			@Override
			protected void done() {
			}
		};
		tester.startComponentInPage(p);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	@Test
	public void testTextResourceEditor() {
		// A fresh ModelBuffer with nothing set serves as the editor's model.
		TextResourceEditor p = new TextResourceEditor("not-important", new ModelBuffer());
		tester.startComponentInPage(p);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	@Test
	public void testViewTextPanel() {
		ViewTextPanel p = new ViewTextPanel("not-important", brixNodeModelWithPageNode);
		tester.startComponentInPage(p);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	// org.quaritor.plugin.site.webdav
	@Test
	public void testNodeColumnPanel() {
		// isEditing is overridden to answer false, and the panel also gets the workspace id.
		NodeColumnPanel p = new NodeColumnPanel("not-important", brixNodeModelWithPageNode, workspace.getId()) {
			@Override
			protected boolean isEditing() {
				return false;
			}
		};
		tester.startComponentInPage(p);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	@Test 
	public void testRulesPanel() {
		RulesPanel p = new RulesPanel("not-important", workspaceModel);
		tester.startComponentInPage(p);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	@Test 
	public void testTypePanel() {
		// Started by class, so the tester constructs TypePanelTestPage itself.
		tester.startPage(TypePanelTestPage.class);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	// org.quaritor.web.admin
	
	@Test 
	public void testAdminPanel() {
		// Takes the workspace id string rather than a model.
		AdminPanel p = new AdminPanel("not-important", workspace.getId());
		tester.startComponentInPage(p);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	@Test 
	public void testWorkspaceSwitcher() {
		WorkspaceSwitcher p = new WorkspaceSwitcher("not-important", workspaceModel);
		tester.startComponentInPage(p);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}

	// org.quaritor.web.nodepage

	@Test
	public void testForbiddenPage() {
		// No feedback assertions: this passes as long as the page renders.
		tester.startPage(ForbiddenPage.class);
	}
	
	@Test
	public void testResourceNotFoundPage() {
		tester.startPage(ResourceNotFoundPage.class);
	}
	
	// org.quaritor.web.picker.common
	
	@Test 
	public void testNodePickerTreeGridPanel() {
        // getRootNode is overridden to return a RootTreeNode for the site workspace; a separate
        // FileNodeFilter is passed for each of the two filter arguments.
        NodePickerTreeGridPanel p = new NodePickerTreeGridPanel("not-important", new FileNodeFilter(),
                new FileNodeFilter()) {
            @Override
            protected JcrTreeNode getRootNode() {
                return new RootTreeNode(workspace.getId());
            }
        };
		tester.startComponentInPage(p);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}

	// org.quaritor.web.picker.node
	
	@Test 
	public void testNodePicker() {
		// Each picker test builds its own RootTreeNode for the workspace id and passes the page
		// node model with two FileNodeFilter instances.
		RootTreeNode rootTreeNode = new RootTreeNode(workspace.getId());
		NodePicker p = new NodePicker("not-important", brixNodeModelWithPageNode, rootTreeNode, new FileNodeFilter(), new FileNodeFilter());
		tester.startComponentInPage(p);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	@Test 
	public void testNodePickerPanel() {
		RootTreeNode rootTreeNode = new RootTreeNode(workspace.getId());
		NodePickerPanel p = new NodePickerPanel("not-important", brixNodeModelWithPageNode, rootTreeNode, new FileNodeFilter(), new FileNodeFilter());
		tester.startComponentInPage(p);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	@Test 
	public void testNodePickerWithButtons() {
		RootTreeNode rootTreeNode = new RootTreeNode(workspace.getId());
		NodePickerWithButtons p = new NodePickerWithButtons("not-important", brixNodeModelWithPageNode, rootTreeNode, new FileNodeFilter(), new FileNodeFilter());
		tester.startComponentInPage(p);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	// org.quaritor.web.tile.pagetile

	@Test 
	public void testPageTileEditorPanel() {
		PageTileEditorPanel p = new PageTileEditorPanel("not-important", brixNodeModelWithPageNode);
		tester.startComponentInPage(p);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	@Test 
	public void testPageTileViewerPanel() {
		PageTileViewerPanel p = new PageTileViewerPanel("not-important", brixNodeModelWithPageNode);
		tester.startComponentInPage(p);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	// org.quaritor.demo.web.admin
	
	@Test 
	public void testAdminPage() {
		// Renders the full demo admin page by class, with no feedback assertions.
		tester.startPage(AdminPage.class);
	}
	
	// org.quaritor.plugin.prototype

	@Test 
	public void testCreatePrototypePanel() {
		// Takes the workspace id and the name "prototype".
		CreatePrototypePanel p = new CreatePrototypePanel("not-important", workspace.getId(), "prototype");
		tester.startComponentInPage(p);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}

	// org.quaritor.web.tile.unknown
	
	@Test 
	public void testUnknownTileEditor() {
		// The editor comes from the tile's newEditor factory rather than a constructor, built for
		// the page node model.
		UnknownTile tile = new UnknownTile();
		TileEditorPanel panel = tile.newEditor("not-important", brixNodeModelWithPageNode);
		tester.startComponentInPage(panel);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	// org.quaritor.plugin.menu
	
	@Test 
	public void testManageMenuPanel() {
		ManageMenuPanel panel = new ManageMenuPanel("not-important", workspaceModel);
		tester.startComponentInPage(panel);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	// org.quaritor.plugin.site.fallback
	
	@Test
	public void testEmptyPanel() {
		// The fallback plugin's newCreateNodePanel returns the panel under test; the
		// SimpleCallback passed in is a no-op.
		Panel panel = new FallbackNodePlugin().newCreateNodePanel("not-important", brixNodeModelWithPageNode, new SimpleCallback() {			
			@Override
			public void execute() {
			}
		});
		tester.startComponentInPage(panel);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	// org.quaritor.plugin.site.page.tile.admin
	
	@Test
	public void testEmptyTileEditorPanel() {
		// Takes only an id, no model.
		tester.startComponentInPage(new EmptyTileEditorPanel("not-important"));
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	// org.quaritor.demo.web.tile.feedback

	@Test
	public void testFeedbackTileEditor() {
		tester.startComponentInPage(new FeedbackTileEditor("not-important", brixNodeModelWithPageNode));		
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	@Test
	public void testFeedbackTilePanel() {
		tester.startComponentInPage(new FeedbackTilePanel("not-important", brixNodeModelWithPageNode));		
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}

	// org.quaritor.plugin.menu.tile.fulltree

	@Test
	public void testFullTreeMenuEditor() {
		// As with the unknown tile, the editor comes from the tile's newEditor factory.
		TileEditorPanel panel = new FullTreeMenuTile().newEditor("not-important", brixNodeModelWithPageNode);
		tester.startComponentInPage(panel);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	// org.quaritor.demo.web.tile.guestbook
	
	@Test 
	public void testGuestBookPanel() {
		// Adds an "entry" child under the page node with name, message and timestamp properties
		// before rendering, so the guest book has one entry to show; the timestamp is the current
		// time in milliseconds.
		JcrNode entry = brixNodeModelWithPageNode.getObject().addNode("entry");
		entry.setProperty("name", "Name");
		entry.setProperty("message", "Message");
		entry.setProperty("timestamp", System.currentTimeMillis());		
		tester.startComponentInPage(new GuestBookPanel("not-important", brixNodeModelWithPageNode));
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}

	// org.quaritor.plugin.prototype
	
	@Test 
	public void testManagePrototypesPanel() {
		// Creates a prototype from the workspace first, so the panel has at least one prototype to
		// list.
		PrototypePlugin.get().createPrototype(workspace, "test prototype");
		tester.startComponentInPage(new ManagePrototypesPanel("not-important", workspaceModel));
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}

	// org.quaritor.plugin.snapshot
	
	@Test
	public void testManageSnapshotsPanel() {
		// setUp creates a snapshot whenever none exists, so at least one snapshot workspace is
		// present when this panel renders.
		tester.startComponentInPage(new ManageSnapshotsPanel("not-important", workspaceModel));
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}

	// org.quaritor.plugin.menu.tile
	
	@Test 
	public void testMenuPicker() {
		// The same page node model is passed for both model arguments.
		tester.startComponentInPage(new MenuPicker("not-important", brixNodeModelWithPageNode, brixNodeModelWithPageNode));
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}

	// org.quaritor.plugin.menu.tile.subtree
	
	@Test 
	public void testMenuTileEditor() {
		TileEditorPanel editor = new SubTreeMenuTile().newEditor("not-important", brixNodeModelWithPageNode);
		tester.startComponentInPage(editor);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}

	// org.quaritor.plugin.site.page
	
	@Test 
	public void testPageRenderingPage() {
		// The second constructor argument is null; the page is started as an instance rather than
		// by class.
		PageRenderingPage page = new PageRenderingPage(brixNodeModelWithPageNode, null);
		tester.startPage(page);
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}

	@Test 
	public void testPageRenderingPanel() {
		tester.startComponentInPage(new PageRenderingPanel("not-important", brixNodeModelWithPageNode));
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}

	// org.quaritor.demo.web.tile.stockquote
	
	@Test
	public void testStatefulStockQuotePanel() {
		// Takes only an id.
		tester.startComponentInPage(new StatefulStockQuotePanel("not-important"));
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	@Test
	public void testStatelessStockQuotePanel() {
		// The stateless variant is rendered inside its own test page, constructed with the page
		// node model.
		tester.startPage(new StatelessStockQuoteTestPage(brixNodeModelWithPageNode));
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	// org.quaritor.demo.web.tile.time
	
	@Test
	public void testTimeTileEditor() {
		tester.startComponentInPage(new TimeTileEditor("not-important", brixNodeModelWithPageNode));
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}
	
	// org.quaritor.plugin.webdavurl
	
	@Test
	public void testWebdavUrlPanel() {
		// The model holds a URL string.
		tester.startComponentInPage(new WebdavUrlPanel("not-important", new Model("http://localhost")));
		tester.assertNoErrorMessage();
		tester.assertNoInfoMessage();
	}

	// org.quaritor.plugin.menu.editor
	
	@Test
	public void testSwitcherCellPanel() {
		// Builds an in-memory menu whose root has one child of type REFERENCE titled "New entry",
		// then wraps that root in a MenuTreeModel.
		Menu menu = new Menu();
		Menu.RootEntry root = menu.getRoot();
		Menu.ChildEntry child = new Menu.ChildEntry(root);
		child.setTitle("New entry");
		child.setMenuType(Menu.ChildEntry.MenuType.REFERENCE);
		root.getChildren().add(child);
		MenuTreeModel model = new MenuTreeModel(root);
				
		// The third constructor argument is null.
		SwitcherColumn column = new SwitcherColumn("not-important", new Model("Hello"), null);
		// newCell gets null as its first argument. The cell's model resolves on each getObject to
		// child 0 of the tree model's root, an index that exists because one child was added
		// above.
		Component cell = column.newCell(null, "not-important", new AbstractModel<TreeNode>() {
			private static final long serialVersionUID = 1L;

			@Override
			public TreeNode getObject() {
				return model.getRoot().getChildAt(0);
			}
		});
		
		tester.startComponentInPage(cell);
	}
	
	@Test
	public void testReferenceColumnPanel() {
		// The model holds an empty Reference; the overrides answer false for isEditing and null
		// for the configuration.
		ReferenceColumnPanel panel = new ReferenceColumnPanel("not-important", new Model(new Reference())) {
			private static final long serialVersionUID = 1L;

			@Override
			protected boolean isEditing() {
				return false;
			}

			@Override
			protected ReferenceEditorConfiguration getConfiguration() {
				return null;
			}
		};
		
		tester.startComponentInPage(panel);
	}

	@Test
	public void testRestoreItemsPanel() {
		// The same workspace id is passed for both workspace arguments; the test only checks that
		// rendering does not throw.
		RestoreItemsPanel panel = new RestoreItemsPanel("not-important", workspace.getId(), workspace.getId());
		tester.startComponentInPage(panel);
	}

}
