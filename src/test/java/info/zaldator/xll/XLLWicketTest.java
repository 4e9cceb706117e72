/*
 * Spring transactional test that renders the application's Wicket pages and panels one at a time
 * against fixture data built inside each test's transaction. onSetUpInTransaction first stores two
 * spaces, two users and three items chained by relations, then builds an application subclass
 * whose new sessions are already signed in as the fixture user with a prepared ItemSearch, and a
 * WicketTester whose servlet context exposes the test's Spring beans. The test methods make no
 * explicit assertions, so each one passes when constructing and rendering its page or panel throws
 * nothing. The tester is destroyed after the transaction, which the Spring base class rolls back
 * by default.
 */
package info.zaldator.xll;

import info.zaldator.Zaldator;
import info.zaldator.ZaldatorDao;
import info.zaldator.domain.Attachment;
import info.zaldator.domain.ColumnHeading;
import info.zaldator.domain.Counts;
import info.zaldator.domain.CountsHolder;
import info.zaldator.domain.Field;
import info.zaldator.domain.FilterCriteria;
import info.zaldator.domain.Item;
import info.zaldator.domain.ItemItem;
import info.zaldator.domain.ItemSearch;
import info.zaldator.domain.Metadata;
import info.zaldator.domain.Role;
import info.zaldator.domain.Space;
import info.zaldator.domain.State;
import info.zaldator.domain.User;
import info.zaldator.domain.UserSpaceRole;
import info.zaldator.wicket.AttachmentLinkPanel;
import info.zaldator.wicket.CasLoginErrorPage;
import info.zaldator.wicket.CasLoginPage;
import info.zaldator.wicket.CasLogoutPage;
import info.zaldator.wicket.ConfigFormPage;
import info.zaldator.wicket.ConfigListPage;
import info.zaldator.wicket.ConfirmPage;
import info.zaldator.wicket.DashboardPage;
import info.zaldator.wicket.DashboardRowExpandedPanel;
import info.zaldator.wicket.ErrorPage;
import info.zaldator.wicket.IndexRebuildPage;
import info.zaldator.wicket.ItemFormPage;
import info.zaldator.wicket.ItemListPage;
import info.zaldator.wicket.ItemRefIdFormPanel;
import info.zaldator.wicket.ItemRelateRemovePage;
import info.zaldator.wicket.ItemSearchFormPage;
import info.zaldator.wicket.ItemSearchFormPanel;
import info.zaldator.wicket.ItemViewFormPanel;
import info.zaldator.wicket.ItemViewPage;
import info.zaldator.wicket.ItemViewPanel;
import info.zaldator.wicket.ZaldatorApplication;
import info.zaldator.wicket.ZaldatorSession;
import info.zaldator.wicket.LoginPage;
import info.zaldator.wicket.LogoutPage;
import info.zaldator.wicket.OptionsPage;
import info.zaldator.wicket.SpaceAllocatePage;
import info.zaldator.wicket.SpaceFieldFormPage;
import info.zaldator.wicket.SpaceFieldListPage;
import info.zaldator.wicket.SpaceFieldOptionPage;
import info.zaldator.wicket.SpaceFormPage;
import info.zaldator.wicket.SpaceListPage;
import info.zaldator.wicket.SpacePermissionsPage;
import info.zaldator.wicket.SpaceRolePage;
import info.zaldator.wicket.SpaceStatePage;
import info.zaldator.wicket.SvnStatsPage;
import info.zaldator.wicket.UserAllocatePage;
import info.zaldator.wicket.UserFormPage;
import info.zaldator.wicket.UserListPage;
import info.zaldator.wicket.yui.TestPage;
import info.zaldator.wicket.yui.TestPage2;
import info.zaldator.wicket.yui.YuiDialog;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.servlet.ServletContext;

import org.apache.wicket.PageParameters;
import org.apache.wicket.Request;
import org.apache.wicket.Response;
import org.apache.wicket.Session;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.protocol.http.MockServletContext;
import org.apache.wicket.settings.IResourceSettings;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.TestPanelSource;
import org.apache.wicket.util.tester.WicketTester;
import org.springframework.test.AbstractTransactionalDataSourceSpringContextTests;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.GenericWebApplicationContext;

public class XLLWicketTest extends AbstractTransactionalDataSourceSpringContextTests {

	/**
	 * Created fresh for each test in onSetUpInTransaction and destroyed in
	 * onTearDownAfterTransaction.
	 */
	private WicketTester tester;
	private ZaldatorApplication zaldatorApplication;
	/**
	 * Injected by the Spring test base class through setDao and setZaldator before setup runs.
	 */
	private ZaldatorDao dao;
	private Zaldator zaldator;
    private Item item;
    private Item relatedItem;
    private Item relatingItem;
	private User user;
	private User otherUser;
	private Space space;
	/**
	 * Reassigned by every createSpace call, so after setupData creates otherSpace and then space,
	 * these hold the fields added to space.
	 */
	private Field severityField;
	private Field priorityField;
	private Space otherSpace;

	public XLLWicketTest() {
        // Set before the Spring context is loaded, because the configured beans read zaldator.home to
        // locate their files. Tests therefore write under target/home and not the user's real home
        // directory.
        System.setProperty("zaldator.home", "target/home");
	}

    /**
     * Plain file URLs resolve against the working directory, so the tests must run from the
     * project root where WebContent lives.
     */
    protected String[] getConfigLocations() {
        return new String[]{
                "file:WebContent/WEB-INF/applicationContext-acegi.xml",
                "file:WebContent/WEB-INF/applicationContext-lucene.xml",
                "file:WebContent/WEB-INF/applicationContext-scheduler.xml",
                "file:WebContent/WEB-INF/applicationContext.xml",
                "file:WebContent/WEB-INF/zaldator-api-servlet.xml"
        };
    }
	
	public void setDao(ZaldatorDao dao) {
		this.dao = dao;
	}
	
	public void setZaldator(Zaldator zaldator) {
		this.zaldator = zaldator;
	}

    /**
     * Releases the tester after the transaction ends, so each test starts with a new application
     * and session.
     */
    protected void onTearDownAfterTransaction() throws Exception {
		tester.destroy();
	}

	@Override
	protected void onSetUpInTransaction() throws Exception {
		// Must run before the application is built, because newSession reads user, space and
		// relatedItem.
		setupData();
		zaldatorApplication = new ZaldatorApplication() {

			@Override
			public Session newSession(Request request, Response response) {
				// Every session the tester creates is pre-filled with the fixture user and current
				// space, so pages that read the session's user or space get the fixture data.
				ZaldatorSession session = (ZaldatorSession) super.newSession(request, response);

				session.setUser(user);
				session.setCurrentSpace(space);

                // Builds a search that exercises as much of the rendering as possible: a filter, a
                // relating-item reference, paging, detail, history and every column shown.
                ItemSearch itemSearch = new ItemSearch(user, null);
                FilterCriteria criteria = new FilterCriteria();
                // A single-space CONTAINS filter on the heading at index 3, so the search needs at
                // least four column headings.
                criteria.setValue(" ");
                criteria.setExpression(FilterCriteria.Expression.CONTAINS);
                if (relatedItem != null) {
                    // The reference is the related item's numeric id as text; an id of 5 gives
                    // "5".
                    itemSearch.setRelatingItemRefId("" + relatedItem.getId());
                }
                itemSearch.getColumnHeadings().get(3).setFilterCriteria(criteria);
                itemSearch.setPageSize(1);
                itemSearch.setCurrentPage(1);
                itemSearch.setShowDetail(true);
                itemSearch.setShowHistory(true);
                for (ColumnHeading columnHeading : itemSearch.getColumnHeadings()) {
					columnHeading.setVisible(true);
				}
                session.setItemSearch(itemSearch);
                return session;
			}

			@Override
			public IResourceSettings getResourceSettings() {
				IResourceSettings settings = super.getResourceSettings();
				// Missing localization strings no longer raise exceptions, so pages render even
				// when a resource key is absent.
				settings.setThrowExceptionOnMissingResource(false);
				return settings;
			}			

			@Override
			public String getCasLoginUrl() {
				// Fixed CAS URLs let the CAS login and logout pages be constructed in the tests.
				return "http://localhost";
			}
			
			@Override
			public String getCasLogoutUrl() {
				return "http://localhost";
			}			
						
		};
		tester = new WicketTester(zaldatorApplication) {
			@Override
			public ServletContext newServletContext(String path) {
				// The cast relies on WicketTester supplying a MockServletContext.
				MockServletContext servletContext = (MockServletContext) super.newServletContext(path);
				// Registering a child context under the root web application context attribute
				// lets code that looks up Spring from the servlet context find the test's beans
				// through the parent.
				GenericWebApplicationContext webAppContext = new GenericWebApplicationContext();
				webAppContext.setClassLoader(XLLWicketTest.class.getClassLoader());
				webAppContext.setParent(getApplicationContext());
				servletContext.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, webAppContext);
				return servletContext;
			}
		};
	}

	/**
	 * Builds and stores the fixture graph; order matters because createNewItem reads space and
	 * user, and addRelation needs stored items with ids.
	 */
	private void setupData() {
	    user = new User();
	    user.setLoginName("name");
	    // A role entry with no space, added before any space exists.
	    user.addSpaceWithRole(null, "ROLE_ADMIN");
	    otherUser = new User();
	    otherUser.setLoginName("otherName");
	    
	    // otherSpace is created first so that severityField and priorityField end up pointing at
	    // the fields of space.
	    otherSpace = createSpace("space2", "space2");
	    space = createSpace("space", "space");

	    Metadata metadata = space.getMetadata();
	    // Adds two custom fields on top of the severity and priority fields createSpace already
	    // put in space.
	    Field field = new Field(Field.Name.CUS_DBL_01);
	    field.initOptions();
	    metadata.add(field);
	    
	    field = new Field(Field.Name.CUS_TIM_01);
        field.initOptions();
        metadata.add(field);
        
        // Takes the first role of the metadata and its state at index 1, and maps the time field's
        // name to 2 in that state's field map.
        Role role = metadata.getRoleList().iterator().next();
        State state = role.getStates().get(1);
        state.getFields().put(field.getName(), 2);
	    
	    // The user ends up with three role entries: the spaceless admin one and one per space.
	    user.addSpaceWithRole(space, "DEFAULT");
        user.addSpaceWithRole(otherSpace, "DEFAULT");
        
	    // Spaces are stored before the users whose role entries refer to them.
	    dao.storeSpace(space);
	    dao.storeSpace(otherSpace);
	    dao.storeUser(user);
	    dao.storeUser(otherUser);
	    
	    // setup item, related item and relating item
	    
        item = createNewItem("Some summary", "Some details");
        relatedItem = createNewItem("Some related summary", "Some related details");
        relatingItem = createNewItem("Some relating summary", "Some relating details");
        
        // Items are stored without a user argument before relations are added, so each has an id
        // for addRelation to load.
        zaldator.storeItem(relatedItem, null);
        zaldator.storeItem(item, null);
        zaldator.storeItem(relatingItem, null);
        // These two calls form the chain relatingItem to item to relatedItem.
        addRelation(item, relatedItem);
        addRelation(relatingItem, item);
        
        // Reloads all three so the fields hold the stored state including the relations added
        // above.
        item = zaldator.loadItem(item.getId());
        relatedItem = zaldator.loadItem(relatedItem.getId());
        relatingItem = zaldator.loadItem(relatingItem.getId());
	}

    /**
     * Each call overwrites the severityField and priorityField fields with the new space's fields.
     */
    private Space createSpace(String name, String prefix) {
        Space space = new Space();
	    space.getMetadata().initRoles();
	    severityField = new Field(Field.Name.SEVERITY);
	    severityField.initOptions();
        space.getMetadata().add(severityField);
        priorityField = new Field(Field.Name.PRIORITY);
        priorityField.initOptions();
        space.getMetadata().add(priorityField);
	    space.setPrefixCode(prefix);
	    space.setName(name);
	    return space;
    }

    /**
     * The parameters shadow the fields of the same names, so only the local references are
     * reloaded and the fields are untouched.
     */
    private void addRelation(Item item, Item relatedItem) {
        item = zaldator.loadItem(item.getId());
        relatedItem = zaldator.loadItem(relatedItem.getId());
        // The relation type 2 is passed through unchanged to addRelated.
        item.addRelated(relatedItem, 2);
        // Replaces the target's relating set with all of the source's related entries, not only
        // the one just added, then both items are updated as the fixture user.
        relatedItem.setRelatingItems(new HashSet<ItemItem>());
        relatedItem.getRelatingItems().addAll(item.getRelatedItems());
        zaldator.updateItem(item, user);
        zaldator.updateItem(relatedItem, user);
    }
    
    /**
     * Builds an unsaved item in space logged by user, so space and user must be set before this is
     * called.
     */
    private Item createNewItem(String summary, String details) {
        Item item = new Item();
        item.setStatus(1);
        item.setTimeStamp(new Date());
        item.setDetail(details);
        item.setSummary(summary);
        item.setSpace(space);
        item.setLoggedBy(user);
        return item;
    }    
    
    public void testConfigFormPage(){
    	   tester.startPage(new ConfigFormPage("mail.server.host", "localhost"));
    }
    
    public void testConfirmPage(){
    	 // No previous page is passed and onConfirm does nothing, so only the rendering of heading
    	 // and lines is checked.
    	 tester.startPage(new ConfirmPage(null, "heading", "warning", new String[]{ "some", "lines" }) {
 			private static final long serialVersionUID = 1L;
 			@Override
 			public void onConfirm() {
 				
 			}
          });
    }
    
    public void testItemListPage(){
    	tester.startPage(ItemListPage.class);
    }
    
    public void testSpaceFieldOptionPage(){
    	// Uses a new empty Space rather than the fixture space, paired with priorityField from the
    	// fixture.
    	tester.startPage(new SpaceFieldOptionPage(new Space(),priorityField,"key",null));
    }
    
    public void testSpacePermissionsPage(){
    	tester.startPage(new SpacePermissionsPage(space,null));
    }
    
    public void testSpaceFormPage(){
    	tester.startPage(SpaceFormPage.class);
    }
    
    public void testSpaceStatePage(){
    	// A state index of -1 is passed in.
    	tester.startPage(new SpaceStatePage(space,-1,null));
    }
    
    public void testSpaceRolePage(){
    	tester.startPage(new SpaceRolePage(space,"",null));
    }
    
    public void testSpaceAllocatePage(){
    	tester.startPage(new SpaceAllocatePage(space.getId(),null));
    }
    
    public void testSvnStatsPage(){
    	SvnStatsPage startPage = (SvnStatsPage)tester.startPage(SvnStatsPage.class);
    	
    	// Fills the three fields of the form with id "form" and submits it; the outcome of the
    	// submission is not checked.
    	FormTester formtester = tester.newFormTester("form");//use the path name you want to test.
        //set values to the fields.
        formtester.setValue("url", "http://svn.example/svn/project");
        formtester.setValue("loginName", "svnuser");
        formtester.setValue("password", "PASSWORD_PLACEHOLDER");
       
        
        //submit it.
        formtester.submit();
    }
 
    
    public void testDashboardPage(){
    	tester.startPage(DashboardPage.class);
    }
    
    public void testIndexRebuildPage(){
    	// Renders the page once for each value of its flag.
    	tester.startPage(new IndexRebuildPage(true));
    	tester.startPage(new IndexRebuildPage(false));
    }
    
    public void testLogoutPage(){
    	tester.startPage(LogoutPage.class);
    }
    
    public void testOptionsPage(){
    	tester.startPage(OptionsPage.class);
    }
    
    public void testLoginPage(){
    	tester.startPage(LoginPage.class);
    }
    
    public void testUserAllocatePage(){
        // Temporarily swaps the user's roles for a single role with no space and an empty role
        // key, renders, then restores the original set and renders again so both cases are
        // covered.
        Set<UserSpaceRole> oldSet = user.getUserSpaceRoles();
        UserSpaceRole r = new UserSpaceRole(user,null,"");
        Set<UserSpaceRole> rr = new HashSet<UserSpaceRole>();
        rr.add(r);
        user.setUserSpaceRoles(rr);
        dao.storeUser(user);
        
        tester.startPage(new UserAllocatePage(user.getId(),null));
        
        user.setUserSpaceRoles(oldSet);
        dao.storeUser(user);
        
        // test again with restored set
        tester.startPage(new UserAllocatePage(user.getId(),null));
    }
    
    public void testUserListPage(){
        UserListPage userListPage = new UserListPage();
        // Clears any stored search text so the list renders unfiltered.
        userListPage.clearSearchText();
    	tester.startPage(userListPage);
    }
    
    public void testItemSearchFormPage(){
        tester.startPage(ItemSearchFormPage.class);
    }
    
    public void testItemRelateRemovePage(){
        // Needs at least one related entry on item, which setupData provides through addRelation.
        tester.startPage(new ItemRelateRemovePage(item.getId(),item.getRelatedItems().iterator().next()));
    }

    public void testErrorPage(){
    	tester.startPage(ErrorPage.class);
    }
    
    public void testItemFormPage(){
    	tester.startPage(ItemFormPage.class);
    }
    
    public void testItemFormPageWithId(){
    	tester.startPage(new ItemFormPage(item.getId()));
    }

    public void testItemViewPage(){
    	PageParameters parameters = new PageParameters();
		// The item id is passed as the positional parameter "0" in text form.
		parameters.add("0", item.getId()+"");
		ItemViewPage page = new ItemViewPage(parameters);
		tester.startPage(page);
    }
    
    public void testSpaceFieldFormPage(){
    	tester.startPage(new SpaceFieldFormPage(space,priorityField,null));
    }
    
    public void testUserFormPage(){
                // Edits otherUser, the user with no space roles.
                tester.startPage(new UserFormPage(otherUser));
    }
    
    public void testConfigListPage(){
                ConfigListPage page = new ConfigListPage("mail.server.host");
                tester.startPage(page);
    }
    
    public void testSpaceListPage(){
    	tester.startPage(SpaceListPage.class);
    }

    public void testSpaceFieldListPage(){
        // The field is identified by the display text of the PRIORITY name.
        tester.startPage(new SpaceFieldListPage(space,Field.Name.PRIORITY.getText(),null));
    }    
    
    public void testTestPage2(){
        TestPage2 testPage2 = new TestPage2("name", "description");
    	tester.startPage(testPage2);
    }
    
    public void testTestPage(){
        tester.startPage(TestPage.class);
    }

    public void testItemViewPanel(){
    	tester.startPanel(new TestPanelSource() {
            public Panel getTestPanel(String panelId) {
                return new ItemViewPanel(panelId,item.getId());     
            }
        });        
    }
    
    public void testDashboardRowExpandedPanel(){
		tester.startPanel(new TestPanelSource() {
              public Panel getTestPanel(String panelId) {
            	  // Loads the fixture user's counts and picks those for space by its id.
            	  CountsHolder countsHolder = zaldator.loadCountsForUser(user);
		      	  Counts counts = countsHolder.getCounts().get(space.getId());
			      Iterator<UserSpaceRole> iterator = user.getUserSpaceRoles().iterator();
			      // setupData gives the user three role entries, so two calls to next succeed;
			      // which entry comes second follows the set's iteration order.
			      iterator.next(); // skip the first role
                return new DashboardRowExpandedPanel(panelId,iterator.next(),counts);     
            }
        }); 
    }
   
    public void testItemViewFormPanel() {
        tester.startPanel(new TestPanelSource() {
          public Panel getTestPanel(String panelId) {
              // Takes the ItemSearch that newSession placed in the session, so the panel sees the
              // same search settings as the pages.
              ItemSearch itemSearch = ((ZaldatorSession)Session.get()).getItemSearch();
              return new ItemViewFormPanel(panelId,item,itemSearch);  
          }
        });        
    }
    
    public void testItemRefIdFormPanel() {
    	tester.startPanel(new TestPanelSource() {
    	      public Panel getTestPanel(String panelId) {
    	        return new ItemRefIdFormPanel(panelId);     
    	      }
    	    }); 
    }
    
    public void testAttachmentLinkPanel() {
    	tester.startPanel(new TestPanelSource() {
    	      public Panel getTestPanel(String panelId) {
                  Attachment attachment = new Attachment();
                  attachment.setFileName("somefile.txt");
    	        return new AttachmentLinkPanel(panelId,attachment);     
    	      }
    	    }); 
    }
    
    public void testYuiDialogPanel() {
        tester.startPanel(new TestPanelSource() {
          public Panel getTestPanel(String panelId) {
              YuiDialog dialog =  new YuiDialog(panelId);
              // The child component "dialog" is made visible so its markup is rendered as well.
              dialog.get("dialog").setVisible(true);
              return dialog; 
          }
        });        
    }
    
    public void testItemSearchFormPanel(){
    	tester.startPanel(new TestPanelSource() {
    	      public Panel getTestPanel(String panelId) {
    	      // Uses a new ItemSearch for the fixture user rather than the session's prepared one.
    	      ItemSearch itemSearch = new ItemSearch(user,null);
    	        return new ItemSearchFormPanel(panelId, itemSearch, true);     
    	      }
    	    });     	
    	
    }
	
    public void testCasLoginErrorPage() {
    	tester.startPage(CasLoginErrorPage.class);
    }
    
    public void testCasLoginPage() {
    	// Works with the localhost CAS URLs returned by the application subclass.
    	CasLoginPage p = new CasLoginPage();
    	tester.startPage(p); 
    }
    
    public void testCasLogoutPage() {
    	CasLogoutPage p = new CasLogoutPage();
    	tester.startPage(p);  
    }	    

}
