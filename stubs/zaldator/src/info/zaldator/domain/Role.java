// Stand-in for the outside Zaldator application's role in a space, with its item states.
package info.zaldator.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Role implements Serializable {

    private final String name;
    private final List<State> states = new ArrayList<State>();

    public Role(String name) {
        this.name = name;
        for (int status : new int[] {0, 1, 99}) {
            states.add(new State(status));
        }
    }

    public List<State> getStates() {
        return states;
    }
}
