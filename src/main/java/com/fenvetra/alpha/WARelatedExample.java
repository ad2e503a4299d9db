/*
 * A related example: an optional category, an input, a description and a category thumbnail image.
 */
package com.fenvetra.alpha;

import com.fenvetra.alpha.visitor.Visitable;

public interface WARelatedExample extends Visitable {

    /** Null when absent. */
    String getCategory();

    String getInput();

    String getDescription();

    WAImage getCategoryThumb();
}
