// Stand-in for the outside Zaldator application's item state: the mask of each field in it.
package info.zaldator.domain;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class State implements Serializable {

    private final int status;
    private final Map<Field.Name, Integer> fields = new HashMap<Field.Name, Integer>();

    public State(int status) {
        this.status = status;
    }

    public Map<Field.Name, Integer> getFields() {
        return fields;
    }
}
