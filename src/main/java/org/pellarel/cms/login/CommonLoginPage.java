/*
 * Sign-in page that adds a localized title label and, when the current request did not arrive over
 * HTTPS, shows a warning message.
 */
package org.pellarel.cms.login;

import javax.servlet.http.HttpServletRequest;

import org.apache.wicket.RequestCycle;
import org.apache.wicket.authentication.pages.SignInPage;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.protocol.http.WebRequest;

public class CommonLoginPage extends SignInPage {

   public CommonLoginPage() {
      super();
      Label lbl = new Label("lblTitle", new ResourceModel("loginPage"));
      add(lbl);

      // Prüfe HTTPS
      RequestCycle requestCycle = RequestCycle.get();
      WebRequest webRequest = (WebRequest) requestCycle.getRequest();
      HttpServletRequest request = webRequest.getHttpServletRequest();
      String scheme = request.getScheme();
      boolean isSecure = request.isSecure();
      // Warns only when the container reports the request as insecure and its scheme is not https,
      // so either signal alone suppresses the warning.
      if (!isSecure && !"https".equals(scheme)) {
         warn(getString("nohttps"));
      }

   }
}
