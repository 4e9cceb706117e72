// Stand-in for the outside Zaldator application's Wicket application. The sign-in (CAS) server is
// not rebuilt: its URLs come from whoever runs the application.
package info.zaldator.wicket;

import org.apache.wicket.Request;
import org.apache.wicket.Response;
import org.apache.wicket.Session;
import org.apache.wicket.protocol.http.WebApplication;

public abstract class ZaldatorApplication extends WebApplication {

    @Override
    public Class<DashboardPage> getHomePage() {
        return DashboardPage.class;
    }

    @Override
    public Session newSession(Request request, Response response) {
        return new ZaldatorSession(request);
    }

    public abstract String getCasLoginUrl();

    public abstract String getCasLogoutUrl();
}
