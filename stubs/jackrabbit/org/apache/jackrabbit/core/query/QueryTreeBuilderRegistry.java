/*
 * Stand-in for org.apache.jackrabbit.core.query.QueryTreeBuilderRegistry of jackrabbit-core 1.4.x,
 * whose lookup through javax.imageio.spi.ServiceRegistry is refused on JDK 9+ (every JCR query then
 * fails). Built before the jar on the class path; it reads the same META-INF/services file of the
 * jar through java.util.ServiceLoader.
 */
package org.apache.jackrabbit.core.query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ServiceLoader;
import java.util.Set;

import javax.jcr.query.InvalidQueryException;

public class QueryTreeBuilderRegistry {

    private static final List<QueryTreeBuilder> BUILDERS = new ArrayList<QueryTreeBuilder>();
    private static final Set<String> LANGUAGES = new LinkedHashSet<String>();

    static {
        for (QueryTreeBuilder b : ServiceLoader.load(QueryTreeBuilder.class, QueryTreeBuilder.class.getClassLoader())) {
            BUILDERS.add(b);
            LANGUAGES.addAll(Arrays.asList(b.getSupportedLanguages()));
        }
    }

    public static QueryTreeBuilder getQueryTreeBuilder(String language) throws InvalidQueryException {
        for (QueryTreeBuilder b : BUILDERS) {
            if (b.canHandle(language)) {
                return b;
            }
        }
        throw new InvalidQueryException("Unsupported query language: " + language);
    }

    public static String[] getSupportedLanguages() {
        return LANGUAGES.toArray(new String[LANGUAGES.size()]);
    }
}
