/*
 * An example page given by its category and URL, with a compare method.
 */
package com.fenvetra.alpha;

import com.fenvetra.alpha.visitor.Visitable;

public interface WAExamplePage extends Visitable {

    String getCategory();

    String getURL();

    boolean compare(WAExamplePage examplePage);
}
