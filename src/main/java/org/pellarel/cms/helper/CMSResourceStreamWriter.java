package org.pellarel.cms.helper;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jcr.Node;
import javax.jcr.RepositoryException;

import org.apache.commons.io.IOUtils;
import org.apache.wicket.util.resource.AbstractResourceStreamWriter;
import org.apache.wicket.util.time.Time;
import org.pellarel.cms.PellarelCMS;

/**
 *
 * This class is used to write a resource node back to a user agent.
 */
public class CMSResourceStreamWriter extends AbstractResourceStreamWriter {

    private InputStream dataIn;
    private String mime;
    private long lastModified;
    private long size;

    /**
     * Creates a new {@link CMSResourceStreamWriter} from a resource
     * 
     * @param resource The resource node, must be of type "cms:resource"
     * @param app The PellarelCMS application
     * @throws NullPointerException if one of the parameters are <code>null</code>.
     * @throws RepositoryException if the resource's data or type could not be read
     */
    public CMSResourceStreamWriter(Node resource, PellarelCMS app) throws RepositoryException {
        if (resource == null || app == null) {
            throw new NullPointerException();
        }

        try {
            if (!"cms:resource".equals(resource.getPrimaryNodeType().getName())) {
                throw new IllegalArgumentException("resource param node needs to be of type \"cms:resource\"");
            }
            // download resource stream
            dataIn = resource.getProperty("jcr:data").getStream();
            mime = resource.getProperty("jcr:mimeType").getString();

            if (resource.hasProperty("jcr:lastModified")) {
                lastModified = resource.getProperty("jcr:lastModified").getDate().getTimeInMillis();
            } else {
                lastModified = new Date().getTime();
            }

            if (resource.hasProperty("cms:size")) {
                size = resource.getProperty("cms:size").getLong();
            } else {
                size = -1;
            }

        } catch (RepositoryException ex) {
            Logger.getAnonymousLogger().log(Level.SEVERE, "could not read resource stream", ex);
            throw ex;

        }


    }

    /**
     * @see org.apache.wicket.util.resource.IResourceStream#getContentType()
     */
    @Override
    public String getContentType() {
        return mime;
    }

    /**
     * @see org.apache.wicket.util.resource.IResourceStream#length()
     */
    @Override
    public long length() {
        return size;
    }

    @Override
    public Time lastModifiedTime() {
        return Time.valueOf(lastModified);
    }

    /**
     * Writes the resource stream to the output
     * 
     * @param output
     */
    @Override
    public void write(OutputStream output) {
        if (dataIn != null) {
            BufferedInputStream in = new BufferedInputStream(dataIn);
            try {
                int b = in.read();
                while (b > -1) {
                    output.write(b);
                    b = in.read();
                }
            } catch (IOException ex) {
                Logger.getLogger(CMSResourceStreamWriter.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                IOUtils.closeQuietly(in);
            }
        }

    }
}
