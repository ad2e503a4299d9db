/*
 * A related query, represented only by its input string.
 */
package com.fenvetra.alpha;

import com.fenvetra.alpha.visitor.Visitable;

public interface WARelatedQuery extends Visitable {

    String getInput();
}
