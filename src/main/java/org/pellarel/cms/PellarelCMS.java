package org.pellarel.cms;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import javax.jcr.AccessDeniedException;
import javax.jcr.NamespaceException;
import javax.jcr.NamespaceRegistry;
import javax.jcr.Node;
import javax.jcr.Repository;
import javax.jcr.RepositoryException;
import javax.jcr.Session;
import javax.jcr.SimpleCredentials;
import javax.jcr.UnsupportedRepositoryOperationException;
import javax.servlet.http.HttpServletRequest;
import javax.xml.XMLConstants;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.apache.commons.io.IOUtils;
import org.apache.jackrabbit.core.TransientRepository;
import org.apache.jackrabbit.core.nodetype.InvalidNodeTypeDefException;
import org.apache.jackrabbit.core.nodetype.NodeTypeDef;
import org.apache.jackrabbit.core.nodetype.NodeTypeManagerImpl;
import org.apache.jackrabbit.core.nodetype.NodeTypeRegistry;
import org.apache.jackrabbit.core.nodetype.compact.CompactNodeTypeDefReader;
import org.apache.jackrabbit.core.nodetype.compact.ParseException;
import org.apache.wicket.Component;
import org.apache.wicket.ResourceReference;
import org.apache.wicket.authentication.AuthenticatedWebApplication;
import org.apache.wicket.authentication.AuthenticatedWebSession;
import org.apache.wicket.extensions.ajax.markup.html.form.upload.UploadWebRequest;
import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.protocol.http.WebRequest;
import org.apache.wicket.protocol.http.WebRequestCycleProcessor;
import org.apache.wicket.protocol.http.request.WebRequestCodingStrategy;
import org.apache.wicket.request.IRequestCodingStrategy;
import org.apache.wicket.request.IRequestCycleProcessor;
import org.apache.wicket.request.target.coding.IRequestTargetUrlCodingStrategy;
import org.apache.wicket.util.resource.ResourceStreamNotFoundException;
import org.pellarel.cms.admin.AdminPage;
import org.pellarel.cms.editor.EditorPage;
import org.pellarel.cms.eventhandler.EventManager;
import org.pellarel.cms.jcr.JcrHelper;
import org.pellarel.cms.login.CommonLoginPage;
import org.pellarel.cms.login.PellarelCMSSession;
import org.pellarel.cms.publisher.PublisherPage;
import org.pellarel.cms.urlhandling.UrlCodingStrategy;
import org.pellarel.cms.view.XSLTTransformFailedException;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Base class for the CMS; use with your subclass!
 */
public abstract class PellarelCMS extends AuthenticatedWebApplication {

    public static String ACTION_LOG = "pellarelCMS Action Logger";
    public static String ERROR_LOG = "pellarelCMS Error Logger";
    public static final ResourceReference STYLE_REF = new ResourceReference(PellarelCMS.class, "res/common.css");
    private String realPathToContext;
    protected TransientRepository repository;
    /**
     * Filled during field initialization, which runs before the constructor body and before
     * subclass fields are set, so createNewConfiguration must not rely on subclass state.
     */
    public final DefaultConfiguration CMS_CONFIGURATION = createNewConfiguration();
    private EventManager eventManager;
    private TransformerFactory tFactory;
    private Transformer transformer;
    /**
     * Internal mount path used only when getCMSPath() is empty; requests are rewritten onto it so
     * the main page can serve the application root.
     */
    public final String FALLBACK_CMS_URL = "cmsFallbackSolutionDoNotUse";
    private Validator validator;
    /** java.util.logging holds loggers weakly; this keeps the one that has the file handler. */
    private Logger actionLogger;

    public PellarelCMS() {
        eventManager = new EventManager();
    }

    /**
     * The underlying implementation returns <code>CMS_CONFIGURATION.getCMSMainPage()</code> or the redirect page as home
     * page; if you have special cases, you may override this method, but the calling context will probably behave
     * strangely if you return <code>null</code>.
     * @return the home page class
     */
    @Override
    public Class getHomePage() {
        // An empty CMS path means the main page is the root itself; any other path needs a
        // redirect from the root to that path.
        if ("".equals(CMS_CONFIGURATION.getCMSPath())) {
            return CMS_CONFIGURATION.getCMSMainPage();
        } else {
            return RedirectPage.class;
        }
    }

    /**
     * Initialization-method of Wicket; init the JCR repository, create default nodes, node types and mount URLs
     */
    @Override
    protected void init() {
        super.init();
        // Normalized to end with "/" so later paths can be appended directly, e.g. "/srv/app"
        // becomes "/srv/app/" and then "/srv/app/WEB-INF/log/".
        realPathToContext = getServletContext().getRealPath("/");
        if (!realPathToContext.endsWith("/")) {
            realPathToContext = realPathToContext + "/";
        }
        // create the repository
        try {
            // Errors from repository setup, node type registration or default node creation are
            // only logged, so the application still starts and mounts its URLs with a repository
            // that may be missing or partly set up.
            initRepositoryCreation();
            // Logs in as "cms_system" with an empty password; the session is used only for setup
            // and is logged out afterwards, also when the setup fails.
            Session s = repository.login(new SimpleCredentials("cms_system", new char[]{}));
            try {
                // register the Node-Types
                initNodeTypeRegistration(s);
                // add all default-nodes to the repository
                initCreateDefaultNodes(s);
            } finally {
                s.logout();
            }
        } catch (RepositoryException ex) {
            Logger.getLogger(PellarelCMS.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ResourceStreamNotFoundException ex) {
            Logger.getLogger(PellarelCMS.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ParseException ex) {
            Logger.getLogger(PellarelCMS.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(PellarelCMS.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Runs after the repository block even if that block failed, so the pages are reachable
        // either way.
        initMountUrls();
        initActionLogger();
    }

    /**
     * Init the logger for user actions; clears all prior handlers and creates a new one
     */
    protected void initActionLogger() {
        actionLogger = Logger.getLogger(ACTION_LOG);
        // Handlers are removed first so a repeated init does not attach a second file handler and
        // write every entry twice.
        Handler[] handlers = actionLogger.getHandlers();
        for (Handler h : handlers) {
            actionLogger.removeHandler(h);
        }
        try {
            File f = new File(realPathToContext + "WEB-INF/log/");
            if (!f.exists()) {
                // mkdir creates only the last directory, so WEB-INF must already exist. If it
                // cannot be created, the FileHandler fails and output falls back to the console.
                f.mkdir();
            }
            FileHandler fh = new FileHandler(realPathToContext + "WEB-INF/log/action.log");
            fh.setFormatter(new SimpleFormatter());
            actionLogger.addHandler(fh);
        } catch (Exception ex) {
            Logger.getLogger(PellarelCMS.class.getName()).log(Level.SEVERE, null, ex);
            actionLogger.addHandler(new ConsoleHandler());
        }
    }

    /**
     * Create the JCR repository by means of <code>TransientRepository</code>; the location of the repository can be
     * set with the two init-parameters <em>rep.config</em> and <em>rep.home</em>. <em>rep.config</em> defines where to
     * look for the repository config file, <em>rep.home</em> defines where the repository itself should be created.
     * Each parameter that is not set is replaced by its default value.
     */
    protected void initRepositoryCreation() throws IOException {
        String configFile = getInitParameter("rep.config");
        String repHomeDir = getInitParameter("rep.home");
        // Each init parameter is defaulted on its own, so both, one or neither can be set.
        if (repHomeDir == null) {
            repHomeDir = realPathToContext + "WEB-INF/repository";
        }
        if (configFile == null) {
            configFile = realPathToContext + "META-INF/repository.xml";
        }
        repository = new TransientRepository(configFile, repHomeDir);
    }

    /**
     * Register the node types for the CMS by reading in the CND file nodetypes.cnd
     * @param s the session to use for the registration
     * @throws ResourceStreamNotFoundException
     * @throws ParseException
     * @throws UnsupportedRepositoryOperationException
     * @throws AccessDeniedException
     * @throws RepositoryException
     */
    protected void initNodeTypeRegistration(Session s) throws ResourceStreamNotFoundException, ParseException, UnsupportedRepositoryOperationException, AccessDeniedException, RepositoryException {
        // read in the CND-file that defines the node types to reuse
        ResourceReference r = new ResourceReference(JcrHelper.class, "nodetypes.cnd");
        r.bind(this);
        InputStreamReader reader = new InputStreamReader(r.getResource().getResourceStream().getInputStream());
        List ntdList;
        try {
            CompactNodeTypeDefReader cndReader = new CompactNodeTypeDefReader(reader, "nodetypes.cnd");
            ntdList = cndReader.getNodeTypeDefs();
        } finally {
            IOUtils.closeQuietly(reader);
        }
        NamespaceRegistry nsReg = s.getWorkspace().getNamespaceRegistry();
        try {
            // Registration throws if "cms" is already registered, which is expected on every start
            // after the first.
            nsReg.registerNamespace("cms", "http://pellarel.org/cms");
        } catch (NamespaceException e) {
            // ignore, already exists
        }
        // register the node type definitions in the node type registry
        NodeTypeManagerImpl manager = (NodeTypeManagerImpl) s.getWorkspace().getNodeTypeManager();
        NodeTypeRegistry ntreg = manager.getNodeTypeRegistry();
        for (final Iterator it = ntdList.iterator(); it.hasNext();) {
            NodeTypeDef def = (NodeTypeDef) it.next();
            // A definition that is already registered throws and is skipped, so existing types are
            // never updated from a changed CND file.
            try {
                ntreg.registerNodeType(def);
            } catch (InvalidNodeTypeDefException e) {
                // ignore, already exists
            }
        }
        s.save();
    }

    /**
     * Create the default nodes; currently these are the node to store the users, the basic structure of the page
     * hierarchy and the additional drafts.
     * @param s the session to use for the registration
     * @throws RepositoryException if something goes wrong creating the nodes
     */
    protected void initCreateDefaultNodes(Session s) throws RepositoryException {
        Node root = s.getRootNode();
        Logger.getLogger(PellarelCMS.class.getName()).log(Level.INFO, "checking for default nodes");
        // Each top-level node is created only if absent, so this step can be repeated and leaves
        // existing content alone. Nothing is persisted until root.save() below.
        if (!root.hasNode("users")) {
            root.addNode("users");
            Logger.getLogger(PellarelCMS.class.getName()).log(Level.INFO, "users node added");
        }
        if (!root.hasNode("sections")) {
            root.addNode("sections");
            Logger.getLogger(PellarelCMS.class.getName()).log(Level.INFO, "sections node added");
        }
        if (!root.hasNode("drafts")) {
            root.addNode("drafts");
            Logger.getLogger(PellarelCMS.class.getName()).log(Level.INFO, "drafts node added");
        }
        if (!root.hasNode("private_drafts")) {
            root.addNode("private_drafts");
            Logger.getLogger(PellarelCMS.class.getName()).log(Level.INFO, "private_drafts node added");
        }
        root.save();
    }

    /**
     * Mount the three main URLs for edit, publish and admin and the main page; the main page is directly given by
     * <code>CMS_CONFIGURATION.getCMSMainPage()</code> since this is a mount-path by nature; the other paths are taken
     * from the config methods and hooked to generics like <code>EditorPage</code> and so on.
     */
    protected void initMountUrls() {
        if ("".equals(CMS_CONFIGURATION.getCMSPath())) {
            // the internal crazy one-point-mounting
            mount(new UrlCodingStrategy(CMS_CONFIGURATION.getCMSMainPage(), FALLBACK_CMS_URL));
        } else {
            mount(new UrlCodingStrategy(CMS_CONFIGURATION.getCMSMainPage(), CMS_CONFIGURATION.getCMSPath()));
        }
        // These three paths are excluded from the fallback rewrite, so they keep their own mounts
        // even when the CMS sits at the root.
        mountBookmarkablePage(CMS_CONFIGURATION.getCMSEditPath(), EditorPage.class);
        mountBookmarkablePage(CMS_CONFIGURATION.getCMSPublishPath(), PublisherPage.class);
        mountBookmarkablePage(CMS_CONFIGURATION.getCMSAdminPath(), AdminPage.class);
    }

    @Override
    protected Class<? extends AuthenticatedWebSession> getWebSessionClass() {
        return PellarelCMSSession.class;
    }

    @Override
    protected Class<? extends WebPage> getSignInPageClass() {
        return CommonLoginPage.class;
    }

    @Override
    protected IRequestCycleProcessor newRequestCycleProcessor() {

        // The coding strategy is replaced only to rewrite request paths in root-mount mode.
        return new WebRequestCycleProcessor() {

            @Override
            protected IRequestCodingStrategy newRequestCodingStrategy() {

                return new WebRequestCodingStrategy() {

                    /**
                     * Add the mount to everything, if no path to the CMS itself was given
                     * @param path the request path
                     * @return the request target strategy
                     */
                    @Override
                    public IRequestTargetUrlCodingStrategy urlCodingStrategyForPath(String path) {
                        String result = path;
                        // startsWith is a plain prefix test, so any path beginning with an editor,
                        // publish or admin path string is also excluded. For example, with an
                        // admin path of "admin", "administration" is not rewritten.
                        if ("".equals(CMS_CONFIGURATION.getCMSPath()) && !path.startsWith(CMS_CONFIGURATION.getCMSAdminPath())
                                && !path.startsWith(CMS_CONFIGURATION.getCMSEditPath())
                                && !path.startsWith(CMS_CONFIGURATION.getCMSPublishPath()) && isCMSContent(path)) {
                            // Example: "news/today" becomes
                            // "cmsFallbackSolutionDoNotUse/news/today" before the mount is looked
                            // up.
                            result = FALLBACK_CMS_URL + "/" + result;
                        }
                        return super.urlCodingStrategyForPath(result);
                    }
                };
            }
        };
    }

    public String getRealPathToContext() {
        return realPathToContext;
    }

    public EventManager getEventManager() {
        return eventManager;
    }

    public Repository getRepository() {
        return repository;
    }

    /**
     * Validates the given String against the XML schema markup.xsd
     * @param newContent a String containing the content which is checked
     * @param comp the component receiving the error messages, may be <code>null</code>
     * @return true, if validation succeeded, else false
     */
    public synchronized boolean validate(String newContent, Component comp) {
        try {
            // The schema is compiled on first use and the validator is kept for later calls, which
            // take turns with it, as it is not thread-safe. If the schema file is missing, nothing
            // is cached and every call checks again.
            if (validator == null) {
                File f = new File(getRealPathToContext() + "/WEB-INF/xml/markup.xsd");
                if (!f.exists()) {
                    if (comp != null) {
                        // The message for a missing schema goes to comp only when one is given;
                        // without comp the caller just gets false.
                        comp.error(comp.getString("missingschemafile"));
                    }
                    return false;
                }
                SchemaFactory factory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
                Schema s = factory.newSchema(f);
                validator = s.newValidator();
                // keep external DTDs and entities of the content from being loaded
                try {
                    // Properties that this JAXP implementation does not support throw SAXException
                    // and are ignored.
                    validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
                } catch (SAXException e) {
                    // property not supported by this JAXP implementation
                }
            }

            StringReader reader = new StringReader(newContent);
            StreamSource source = new StreamSource(reader);
            validator.validate(source);
            return true;
        } catch (SAXException ex) {
            // Only parse errors carry a line and column. Other SAXExceptions return false with no
            // message to comp.
            if (comp != null && (ex instanceof SAXParseException)) {
                SAXParseException exception = (SAXParseException) ex;
                // The "validationfailed" resource string receives the line as {0} and the column
                // as {1}.
                String msg = MessageFormat.format(
                        comp.getString("validationfailed"),
                        exception.getLineNumber(),
                        exception.getColumnNumber());
                comp.error(msg);
                comp.error(exception.getLocalizedMessage());
            }
            return false;
        } catch (IOException ex) {
            if (comp != null) {
                comp.error(comp.getString("error"));
            }
            return false;
        }
    }

    /**
     * Transforms the given XML content via the XSLT script content.xsl and returns the result as String
     * @param input the XML content to transform
     * @return the transformed content
     */
    public synchronized String transformContent(String input) throws XSLTTransformFailedException {
        try {
            // The factory and the compiled stylesheet are built once and reused by calls that take
            // turns with them, as they are not thread-safe. If the script is missing, both stay
            // unset, so the next call tries again.
            if (transformer == null || tFactory == null) {
                tFactory = TransformerFactory.newInstance();
                // keep external DTDs and entities from being loaded
                try {
                    tFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
                } catch (IllegalArgumentException e) {
                    // attribute not supported by this JAXP implementation
                }
                Logger.getLogger(PellarelCMS.class.getName()).log(Level.INFO, "reading in the XSLT-Script");
                File xsltScript = new File(getRealPathToContext() + "/WEB-INF/xml/content.xsl");
                if (!xsltScript.exists()) {
                    throw new XSLTTransformFailedException("The XSLT-script could not be found.");
                }
                transformer = tFactory.newTransformer(new StreamSource(xsltScript));
                // Output is XML without a declaration, so the result can be embedded inside a
                // larger page.
                transformer.setOutputProperty(OutputKeys.METHOD, "xml");
                transformer.setOutputProperty(OutputKeys.VERSION, "1.0");
                transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            }
            StringWriter w = new StringWriter();
            transformer.transform(new StreamSource(new StringReader(input)), new StreamResult(w));
            return w.toString();
        } catch (Exception ex) {
            throw new XSLTTransformFailedException(ex.getLocalizedMessage());
        }
    }

    /**
     * Determines whether the given URL relative to the web application base represents a CMS maintained content;
     * the default implementation returns always <code>true</code>. You may override this method to check for blacklisted
     * or restricted paths/pages that should not be matched by the CMS's URL decoding.
     * @param url the URL relative to the web application base (i.e. without the context path!)
     * @return <code>true</code>, if the page is represented by the CMS, else <code>false</code>
     */
    public boolean isCMSContent(String url) {
        return true;
    }

    /**
     * Override this method in your subclass and return the configuration suitable for your needs. The method is called
     * by the super-constructor, so be aware that not all fields may be initialized!
     * @return the configuration of the CMS
     */
    public abstract DefaultConfiguration createNewConfiguration();

    /**
     * Cleanup when web app is stopped
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (repository != null) {
            Logger.getAnonymousLogger().log(Level.INFO, "shutting down the JCR repository");
            // The TransientRepository is shut down only if init got as far as creating it.
            repository.shutdown();
        }
    }

    @Override
    protected WebRequest newWebRequest(HttpServletRequest servletRequest) {
        // Multipart-capable requests, so forms can upload files with Ajax upload progress support.
        return new UploadWebRequest(servletRequest);
    }
}
