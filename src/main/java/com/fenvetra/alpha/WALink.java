/*
 * A link given by its URL, its display text and its title.
 */
package com.fenvetra.alpha;

import com.fenvetra.alpha.visitor.Visitable;

public interface WALink extends Visitable {

    String getURL();

    String getText();

    String getTitle();
}
