package com.fenvetra.alpha;

import com.fenvetra.alpha.visitor.Visitable;

/**
 * getImage may be null; check it before acquiring the image.
 */
public interface WARelatedLink extends Visitable {

    String getURL();

    String getText();

    String getSource();

    /** Null when absent. */
    String getExcerpt();

    /** Null when the link has no image. */
    WAImage getImage();
}
