// Stand-in for the outside Zaldator application's space.
package info.zaldator.domain;

import java.io.Serializable;

public class Space implements Serializable {

    private long id;
    private String prefixCode;
    private String name;
    private final Metadata metadata = new Metadata();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPrefixCode() {
        return prefixCode;
    }

    public void setPrefixCode(String prefixCode) {
        this.prefixCode = prefixCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Metadata getMetadata() {
        return metadata;
    }
}
