// Stand-in (see README) for the outside application's buffer of model values.
package org.quaritor.web.model;

public class ModelBuffer {
}
