// Stand-in for the outside Zaldator application's repository statistics page: the form only,
// as no repository server is had here.
package info.zaldator.wicket;

import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.PasswordTextField;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.model.Model;

public class SvnStatsPage extends BasePage {

    public SvnStatsPage() {
        Form<Void> form = new Form<Void>("form");
        form.add(new TextField<String>("url", new Model<String>()));
        form.add(new TextField<String>("loginName", new Model<String>()));
        form.add(new PasswordTextField("password", new Model<String>()));
        add(form);
    }
}
