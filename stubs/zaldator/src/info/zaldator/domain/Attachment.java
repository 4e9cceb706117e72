// Stand-in for the outside Zaldator application's attachment.
package info.zaldator.domain;

import java.io.Serializable;

public class Attachment implements Serializable {

    private String fileName;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
