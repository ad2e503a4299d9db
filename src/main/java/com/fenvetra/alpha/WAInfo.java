package com.fenvetra.alpha;

import com.fenvetra.alpha.visitor.Visitable;

/**
 * A visitor sees the info before the items of getContents.
 */
public interface WAInfo extends Visitable {

    String getText();

    /** WAImage, WALink and WAUnits in document order. */
    Visitable[] getContents();
}
