// Stand-in for the outside Zaldator application's item counts of one space.
package info.zaldator.domain;

import java.io.Serializable;

public class Counts implements Serializable {

    private final int total;
    private final int loggedByMe;

    public Counts(int total, int loggedByMe) {
        this.total = total;
        this.loggedByMe = loggedByMe;
    }
}
