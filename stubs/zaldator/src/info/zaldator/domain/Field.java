// Stand-in for the outside Zaldator application's item field of a space.
package info.zaldator.domain;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class Field implements Serializable {

    public enum Name {
        SEVERITY, PRIORITY, CUS_DBL_01, CUS_TIM_01;

        public String getText() {
            return name().toLowerCase();
        }
    }

    private final Name name;
    private Map<String, String> options;

    public Field(Name name) {
        this.name = name;
    }

    public Name getName() {
        return name;
    }

    public void initOptions() {
        options = new LinkedHashMap<String, String>();
    }
}
