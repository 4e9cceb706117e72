package org.solnezo.framework.core.data;

import java.io.Serializable;

/**
 * Dictionary entry: a bean with a code and a name.
 */
public interface IDictionary extends Serializable {

}
