// Stand-in (see README) for the outside application's demo Wicket application: it starts its own
// in-memory Jackrabbit repository (home under target/) with a site workspace, and shuts it down
// when the application is destroyed.
package org.quaritor.demo.web;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.apache.jackrabbit.core.RepositoryImpl;
import org.apache.jackrabbit.core.config.RepositoryConfig;
import org.apache.wicket.protocol.http.WebApplication;
import org.quaritor.Brix;
import org.quaritor.demo.web.admin.AdminPage;
import org.quaritor.jcr.api.JcrSession;
import org.quaritor.plugin.site.SitePlugin;

public class WicketApplication extends WebApplication {
	private final File home = new File("target", "repository-" + System.nanoTime());
	private RepositoryImpl repository;
	private Brix brix;

	@Override
	public Class<AdminPage> getHomePage() {
		return AdminPage.class;
	}

	@Override
	protected void init() {
		super.init();
		repository = JcrSession.call(() -> RepositoryImpl.create(RepositoryConfig.create(
				WicketApplication.class.getResourceAsStream("repository.xml"), home.getPath())));
		brix = new Brix(this, repository);
		brix.getWorkspaceManager().createWorkspace(SitePlugin.TYPE, null);
	}

	@Override
	protected void onDestroy() {
		repository.shutdown();
		FileUtils.deleteQuietly(home);
		super.onDestroy();
	}

	public Brix getBrix() {
		return brix;
	}
}
