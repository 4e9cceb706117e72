package org.pellarel.cms;

import org.apache.wicket.markup.html.WebPage;

/**
 * Page causing a redirect to the CMS's main page; this class is used when the CMS URL is something else than the root
 * page of the web application
 */
public class RedirectPage extends WebPage {

	public RedirectPage() {
	    // The CMS path and a trailing "/" are appended to the current request URL; for a CMS path
	    // of "cms" this gives "<url>cms/".
	    org.apache.wicket.markup.html.pages.RedirectPage nextPage = new org.apache.wicket.markup.html.pages.RedirectPage(getRequest().getURL() + ((PellarelCMS) getApplication()).CMS_CONFIGURATION.getCMSPath() + "/");
	    setResponsePage(nextPage);
	}
}
