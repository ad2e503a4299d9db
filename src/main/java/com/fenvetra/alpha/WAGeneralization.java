package com.fenvetra.alpha;

import com.fenvetra.alpha.visitor.Visitable;

/**
 * Its URL is fetched unchanged by performQuery mode 5.
 */
public interface WAGeneralization extends Visitable {

    String getTopic();

    String getDescription();

    /** The URL of the generalization query; it already holds a '?'. */
    String getUrl();

    boolean compare(WAGeneralization generalization);
}
