// Stand-in for the outside Zaldator application's item counts of a user, by space id.
package info.zaldator.domain;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CountsHolder implements Serializable {

    private final Map<Long, Counts> counts = new HashMap<Long, Counts>();

    public Map<Long, Counts> getCounts() {
        return counts;
    }
}
