// Stand-in for the outside Zaldator application's space metadata: fields and roles.
package info.zaldator.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Metadata implements Serializable {

    private final Map<Field.Name, Field> fields = new LinkedHashMap<Field.Name, Field>();
    private final List<Role> roles = new ArrayList<Role>();

    public void initRoles() {
        roles.add(new Role("DEFAULT"));
    }

    public void add(Field field) {
        fields.put(field.getName(), field);
    }

    public List<Role> getRoleList() {
        return roles;
    }
}
