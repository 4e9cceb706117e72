/*
 * Lists the page and resource drafts waiting in the repository's drafts node that fall in a
 * section the signed-in publisher is assigned to, and lets them preview, diff, accept or reject
 * each one. The constructor reads the drafts once into two path lists, which two list views then
 * render row by row through createPageEntries and createResourceEntries. Each row's links hold
 * only a repository path and look the node up again when clicked, so a changed repository is
 * reread on every action. Accept and reject hand off to PublishDataManager and then reload the
 * page class, which rebuilds the lists from scratch.
 */
package org.pellarel.cms.publisher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jcr.Node;
import javax.jcr.NodeIterator;
import javax.jcr.RepositoryException;
import javax.jcr.Session;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.IAjaxIndicatorAware;
import org.apache.wicket.ajax.markup.html.AjaxLink;
import org.apache.wicket.authorization.strategies.role.annotations.AuthorizeInstantiation;
import org.apache.wicket.behavior.IBehavior;
import org.apache.wicket.extensions.ajax.markup.html.AjaxIndicatorAppender;
import org.apache.wicket.extensions.ajax.markup.html.modal.ModalWindow;
import org.apache.wicket.markup.html.CSSPackageResource;
import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.FeedbackPanel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.util.string.Strings;
import org.pellarel.cms.PellarelCMS;
import org.pellarel.cms.IPlugin;
import org.pellarel.cms.editor.edit.PreviewPageCreator;
import org.pellarel.cms.helper.AdminNavPanel;
import org.pellarel.cms.helper.ResourceDownloadLink;
import org.pellarel.cms.helper.Tools;
import org.pellarel.cms.jcr.JcrHelper;
import org.pellarel.cms.jcr.PublishDataManager;
import org.pellarel.cms.login.PellarelCMSSession;
import org.pellarel.wickettools.MessageBox;
import org.pellarel.wickettools.XHTMLDiff;

/**
 * A page to show pages and resources awaiting publication
 * 
 */
@AuthorizeInstantiation("PUBLISHER")
public class PublisherPage extends WebPage implements IAjaxIndicatorAware {
	
	private FeedbackPanel feedback;
	private ListView<String> lsvPublishPages;
	private ListView<String> lsvPublishResources;
	/**
	 * Filled only in the constructor; the list views read them by row index, so their order is the
	 * row order.
	 */
	private List<String> pathsForPagesToPublish;
	private List<String> pathsForResourcesToPublish;
	/**
	 * Session captured at construction and used later by logout, accept and reject; other handlers
	 * fetch the session again.
	 */
	private PellarelCMSSession theSession;
	private ModalWindow window;
	private ListView<IPlugin> lsvPlugins;
	/**
	 * Its markup id is what getAjaxIndicatorMarkupId reports, so AJAX links on this page show this
	 * indicator while busy.
	 */
	private final AjaxIndicatorAppender indicatorAppender = new AjaxIndicatorAppender();

	public PublisherPage() {
		
		
		
		try {
			add(indicatorAppender);
			// The page holds row links and a modal window that must survive between requests, so
			// it is kept stateful.
			setStatelessHint(false);
			theSession = (PellarelCMSSession) getSession();

			feedback = new FeedbackPanel("feedbackPanel");
			feedback.setOutputMarkupId(true);
			add(feedback);
			
			// -------------------------- MODAL WINDOW -----------------------------
			
			window = new ModalWindow("window");
			window.setUseInitialHeight(true);
			window.setInitialWidth(700);
			window.setInitialHeight(500);
			add(window);
			
			// ------------------------------------------------------------------
			
			add(new Label("lblTitle", new ResourceModel("publisherPage")));

			

			add(new Link("lnkLogout") {

				@Override
				public void onClick() {
					theSession.signOut();
					setResponsePage(((PellarelCMS) getApplication()).getHomePage());
				}
			});

			add(new AdminNavPanel("panelAdminNav", PublisherPage.class));
			
			// Reloading by class builds a fresh instance, so both draft lists are read again from
			// the repository.
			add(new Link("lnkRefresh") {
				
				@Override
				public void onClick() {
					setResponsePage(PublisherPage.class);
				}
			});

			// retrieve pages and resources to publish
			// search directly under drafts

			pathsForPagesToPublish = new ArrayList<String>();
			pathsForResourcesToPublish = new ArrayList<String>();

			Node root = theSession.getJcrRootNode();

			// get paths for sections assigned to this user:

			NodeIterator itSections = root.getNode("users").getNode(theSession.getUsername()).getNode("publish").getNodes();

			// Names of the child nodes under users/<username>/publish; a draft is listed only when
			// its section's name is among them. If that node is missing the outer catch reports
			// the error and both lists stay empty.
			List<String> sectionsOfUser = new LinkedList<String>();
			while (itSections.hasNext()) {
				sectionsOfUser.add(itSections.nextNode().getName());
			}

			NodeIterator itDrafts = root.getNode("drafts").getNodes();
			while (itDrafts.hasNext()) {
				Node draft = itDrafts.nextNode();
				// Per-draft try, so one unreadable draft reports an error but the remaining drafts
				// are still examined.
				try {
					boolean isResource = "cms:resource".equals(draft.getPrimaryNodeType().getName());
					String path = Tools.draftName2Path(draft.getName());

					String pathForOrig = path;

					// A resource's section is found through its parent folder, since the resource
					// itself may not exist yet; e.g. sections/EN_Screenshots/testresource.txt
					// checks sections/EN_Screenshots.
					if (isResource) {
						// get path for resource parent folder
						pathForOrig = pathForOrig.substring(0, pathForOrig.lastIndexOf("/"));
					}

					// The original may have changed - the draft could be invalid anymore!
					if (root.hasNode(pathForOrig)) {
						Node nOrig = root.getNode(pathForOrig);
						Node section = JcrHelper.getSectionOfNode(nOrig);
						if ((section != null)) {
							if (sectionsOfUser.contains(section.getName())) {
								// The node draft is for one of your sections:

								// only add if a resource or page or section:
								String type = draft.getPrimaryNodeType().getName();
								// Drafts of any other node type are skipped without a message.
								if (isResource) {
									pathsForResourcesToPublish.add(path);
								} else if (type.equals("cms:page")
										|| type.equals("cms:section")) {
									pathsForPagesToPublish.add(path);
								}
							}
						}
					} else {
						// it seems that the path has changed while editing
						warn(getString("draftWithInvalidPath"));
						// The draft's original location no longer exists, so the draft is deleted
						// and the removal saved at once.
						draft.remove();
						root.getNode("drafts").save();
					}
				} catch (RepositoryException ex) {
					Logger.getLogger(PublisherPage.class.getName()).log(Level.SEVERE, null, ex);
					error(getString("jcrerror"));
				}
			}
		} catch (RepositoryException ex) {
			// Reached when the user or drafts nodes cannot be read; the lists keep whatever was
			// collected so far and still render.
			Logger.getLogger(PublisherPage.class.getName()).log(Level.SEVERE, null, ex);
			error(getString("jcrerror"));
		}
		// page draft entries:
		
		lsvPublishPages = new ListView<String>("lsvPublishPages", pathsForPagesToPublish) {
			
			@Override
			protected void populateItem(ListItem item) {
				createPageEntries(item);
			}
		};
		add(lsvPublishPages);
		// resource draft entries:
		lsvPublishResources = new ListView<String>("lsvPublishResources", pathsForResourcesToPublish) {
			
			@Override
			protected void populateItem(ListItem item) {
				createResourceEntries(item);
			}
		};
		add(lsvPublishResources);
		// display "none" if the resource or page list is empty:
		Label lblNoneResources = new Label("lblNoneResources", new Model(getString("none")));
		// Visibility is fixed at construction, matching the lists, which are also built only here.
		lblNoneResources.setVisible(pathsForResourcesToPublish.isEmpty());
		add(lblNoneResources);
		Label lblNonePages = new Label("lblNonePages", new Model(getString("none")));
		lblNonePages.setVisible(pathsForPagesToPublish.isEmpty());
		add(lblNonePages);
		
		lsvPlugins = new ListView<IPlugin>("lsvPlugins", ((PellarelCMS) getApplication()).CMS_CONFIGURATION.getPublishPlugins()) {
			
			@Override
			protected void populateItem(ListItem item) {
				// The plugin is taken from the view's own list by index rather than from the
				// item's model.
				IPlugin p = lsvPlugins.getList().get(item.getIndex());
				item.add(new Label("lblHeading", new Model(p.getPluginName())));
				item.add(p.getPluginPanel("panelPlugin"));
			}
		};
		add(lsvPlugins);
		
		add(CSSPackageResource.getHeaderContribution(PellarelCMS.STYLE_REF));

	}

	/**
	 * Builds one page-draft row: reads the draft and its original, shows path, section, editor and
	 * creation time, and adds preview, accept, reject and diff links. Each link captures only
	 * strings and looks its node up on click.
	 */
	private void createPageEntries(ListItem item) {
		try {

			final String path = pathsForPagesToPublish.get(item.getIndex());

			Node root = ((PellarelCMSSession) getSession()).getJcrRootNode();

			// Throws if the draft was removed after the list was built, which sends control to the
			// catch that hides this row.
			Node page = root.getNode("drafts").getNode(Tools.path2DraftName(path));

			Node nOrig = root.getNode(path);
			final String pageOrigURLPath = JcrHelper.getPartialURLForNode(nOrig);
			Node section = JcrHelper.getSectionOfNode(nOrig);

			// Drops the leading sections/ prefix (9 characters), so sections/EN/home shows as
			// EN/home.
			item.add(new Label("lblPath", new Model<String>(path.substring("sections/".length()))));
			item.add(new Label("lblSection", new Model<String>(section.getName())));
			// A draft without an editor property shows an empty editor column.
			item.add(new Label("lblEditor", new Model<String>(page.hasProperty("cms:editor") ? page.getProperty(
							"cms:editor").getString() : "")));

			Calendar c = page.getProperty("jcr:created").getDate();

			Date d = new Date(c.getTimeInMillis());
			item.add(new Label("lblTime", new Model(Tools.standardDateFormatter.format(d))));

			// The absolute path minus its leading slash, e.g. /drafts/x becomes drafts/x, which is
			// the form root.getNode accepts as a relative path.
			final String pagePath = page.getPath().substring(1);
			
			// Inside the anonymous links this refers to the link, so the page is captured here for
			// the preview creator.
			final PublisherPage publisherPage = this;

			// add the preview AJAX button:
			item.add(new AjaxLink("lnkPreview") {

				@Override
				public void onClick(AjaxRequestTarget target) {
					if (pagePath != null) {
						try {
							String title = "";

							Node root = ((PellarelCMSSession) getSession()).getJcrRootNode();
							Node pageNode = root.getNode(pagePath);
							if (pageNode.hasProperty("cms:title")) {
								title = pageNode.getProperty("cms:title").getString();
							}

							// The preview renders the draft XML with the original's URL path, so
							// it is shown as if at its published address.
							window.setPageCreator(new PreviewPageCreator(publisherPage, pageNode.getProperty("cms:xml").getString(), title, pageOrigURLPath));
							window.setTitle(getString("preview") + ": " + title);
							window.show(target);
						} catch (RepositoryException ex) {
							Logger.getLogger(PublisherPage.class.getName()).log(
									Level.SEVERE, null, ex);
							error(getString("jcrerror"));
						}
					}
					// The feedback panel is re-rendered on every click so an error from the lookup
					// above becomes visible without a full page reload.
					target.addComponent(feedback);
				}
			});

			// add the accept button:
			item.add(new Link("lnkAccept") {
				@Override
				public void onClick() {

					try {

						Node myRoot = ((PellarelCMSSession) getSession()).getJcrRootNode();
						Node myPage = myRoot.getNode(pagePath);

						PublishDataManager.publishPageDraft(myPage, theSession);

						// Reloading the page class rebuilds the lists, so the accepted draft drops
						// out of them.
						setResponsePage(PublisherPage.class);

					} catch (RepositoryException ex) {
						Logger.getLogger(PublisherPage.class.getName()).
								log(Level.SEVERE, null, ex);
						error(getString("jcrerror"));
					}
				}
			});


			item.add(new Link("lnkReject") {

				@Override
				public void onClick() {
					try {

						Node root = ((PellarelCMSSession) getSession()).
								getJcrRootNode();

						Node pageNode = root.getNode(pagePath);

						PublishDataManager.rejectPageDraft(pageNode, theSession);

						setResponsePage(PublisherPage.class);
					} catch (RepositoryException ex) {
						Logger.getLogger(PublisherPage.class.getName()).
								log(Level.SEVERE, null, ex);
						error(getString("jcrerror"));
					}
				}
			});
			
			item.add(new Link("lnkDiff") {

				@Override
				public void onClick() {

					try {

						Node root = ((PellarelCMSSession) getSession()).getJcrRootNode();
						Node pageNode = root.getNode(pagePath);

						showDiff(pageNode);

					} catch (RepositoryException ex) {

						Logger.getLogger(PublisherPage.class.getName()).
								log(Level.SEVERE, null, ex);
						error(getString("jcrerror"));

					}

				}
			});

			

		} catch (RepositoryException ex) {
			Logger.getLogger(PublisherPage.class.getName()).
					log(Level.SEVERE, null, ex);
			// The draft or its original is gone by now (e.g. handled in another session), so the
			// row is left out instead of being rendered half-built.
			item.setVisible(false);
		}

	}

	/**
	 * Builds one resource-draft row. Unlike page rows, a draft that vanished since listing still
	 * renders, with "null" labels and links that do nothing.
	 */
	private void createResourceEntries(ListItem item) {
		try {
			
			final String path = pathsForResourcesToPublish.get(item.getIndex());

			Node root = ((PellarelCMSSession) getSession()).getJcrRootNode();
			Node drafts = root.getNode("drafts");
			
			String draftPath = Tools.path2DraftName(path);
			Node res = null;
			if (drafts.hasNode(draftPath)) {
				res = drafts.getNode(Tools.path2DraftName(path));
			}
			
			item.add(new Label("lblPath", new Model<String>(path)));
			// The literal text "null" stands in for type and editor when the draft is gone.
			item.add(new Label("lblType", new Model<String>(res == null ? "null" : res.getProperty("jcr:mimeType").getString())));
			item.add(new Label("lblEditor", new Model<String>(res == null ? "null" : res.getProperty("cms:editor").getString())));
			
			if (res == null) {
				// A link with the same id is still needed so the row's markup finds a component,
				// even though clicking it does nothing.
				item.add(new Link("lnkShow") {

					@Override
					public void onClick() {
						// no draft node anymore
					}
				});
			} else {
				ResourceDownloadLink lnkShow = new ResourceDownloadLink("lnkShow", res);
				item.add(lnkShow);
			}
			
			// Null when the draft is gone; both accept and reject check this and then do nothing.
			final String resPath = res == null ? null : res.getPath().substring(1);
			
			item.add(new Link("lnkAccept") {

				@Override
				public void onClick() {
					// Looks the resource up from the JCR session's root node, with the same
					// relative-path form as the other handlers.
					Session mySession = ((PellarelCMSSession) getSession()).getJcrSession();

					try {

						if (resPath != null) {
							Node myRes = mySession.getRootNode().getNode(resPath);

							PublishDataManager.publishResource(myRes, (PellarelCMSSession) getSession());
							setResponsePage(PublisherPage.class);
						}
					} catch (RepositoryException ex) {
						Logger.getLogger(PublisherPage.class.getName()).
								log(Level.SEVERE, null, ex);
						error(getString("jcrerror"));
					}
				}
			});

			item.add(new Link("lnkReject") {

				@Override
				public void onClick() {
					// As with accepting, nothing is done when the draft was already gone while
					// this row was being built.
					if (resPath == null) {
						return;
					}
					try {

						Node root = ((PellarelCMSSession) getSession()).getJcrRootNode();

						Node myRes = root.getNode(resPath);

						PublishDataManager.rejectResource(myRes, theSession);

						setResponsePage(PublisherPage.class);
					} catch (RepositoryException ex) {
						Logger.getLogger(PublisherPage.class.getName()).log(Level.SEVERE, null, ex);
						error(getString("jcrerror"));
					}
				}
			});
			
		} catch (RepositoryException ex) {
			Logger.getLogger(PublisherPage.class.getName()).log(Level.SEVERE, null, ex);
			error(getString("jcrerror"));
		}
	}

	/**
	 * Publishes a resource draft by moving it to its original path. If something already exists
	 * there, the draft is deleted with a warning instead. In every case the page class is reloaded
	 * at the end, even after a repository error.
	 */
	private void publishResource(Session session, Node res) {
		try {
			PellarelCMSSession gSession = (PellarelCMSSession) getSession();
			// make sure it doesn't exist under its original path:
			String path = Tools.draftName2Path(res.getName());
			if (session.getRootNode().hasNode(path)) {
				warn(getString("resexists"));
				// remove the draft

				Node parent = res.getParent();
				res.remove();
				parent.save();
				return;
			}

			res.setProperty("cms:publisher", gSession.getUsername());
			res.setProperty("jcr:lastModified", Calendar.getInstance());
			// The move takes absolute paths, so the relative original path gets a leading slash;
			// the property changes and the move become permanent only with the save below.
			session.move(res.getPath(), "/" + path);

			session.save();
		} catch (RepositoryException ex) {
			Logger.getLogger(PublisherPage.class.getName()).log(Level.SEVERE, null, ex);
			error(getString("jcrerror"));
		}
		setResponsePage(PublisherPage.class);
	}
	
	

	/**
	 * Builds an HTML diff of a page draft against its original and shows it as a message box page.
	 * The title lines are escaped and placed above the diff.
	 */
	private void showDiff(Node newer) throws RepositoryException {
		Node rootNode = ((PellarelCMSSession) getSession()).getJcrRootNode();
		String path = Tools.draftName2Path(newer.getName());
		Node old = rootNode.getNode(path);
		String diff = "";
		String titleOld = "";

		// The original counts as existing content only when its XML or its title is non-empty;
		// otherwise the draft is treated as a new page.
		if (old != null && ((old.hasProperty("cms:xml") && !"".equals(old.getProperty("cms:xml").getString()))
				|| (old.hasProperty("cms:title") && !"".equals(old.getProperty("cms:title").getString())))) {

			diff = XHTMLDiff.doDiff(old.hasProperty("cms:xml") ? old.getProperty("cms:xml").getString() : "", newer.
					getProperty("cms:xml").getString(), getString("old"), getString("new"));

			titleOld = old.hasProperty("cms:title") ? old.getProperty("cms:title").getString() : "";
		} else {
			// For a new page the localized "isnew" text stands in for the old side, so the diff
			// shows that text replaced by the draft XML.
			diff = XHTMLDiff.doDiff(getString("isnew"), newer.getProperty(
					"cms:xml").
					getString(), getString("old"), getString("new"));
		}


		diff = wrapDiff(getString("oldtitle"), titleOld, getString("newtitle"), newer.
				getProperty("cms:title").getString(), diff);

		MessageBox msgbox = new MessageBox(getString("difftitle"),
				diff, true, MessageBox.MessageBoxButtons.OK, this, null);

		setResponsePage(msgbox);
	}

	/**
	 * Example: ("Old: ", "A<b", "New: ", "B", d) yields "<p>Old: A&lt;b<br />New: B</p>\n"
	 * followed by d. Only the titles are escaped; captions and diff go in unchanged.
	 */
	public static String wrapDiff(String oldTitleCaption,
			String oldTitle, String newTitleCaption, String newTitle,
			String diff) {
		return "<p>" + oldTitleCaption + escapeTitle(oldTitle) + "<br />" + newTitleCaption
				+ escapeTitle(newTitle) + "</p>\n" + diff;
	}

	private static String escapeTitle(String title) {
		// Null passes through, and string concatenation in wrapDiff then shows it as the text
		// "null".
		return title == null ? null : Strings.escapeMarkup(title).toString();
	}
	
	@Override
	public String getAjaxIndicatorMarkupId() {
		return indicatorAppender.getMarkupId();
	}
}
