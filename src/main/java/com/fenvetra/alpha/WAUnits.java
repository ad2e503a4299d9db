/*
 * A units entry, shown through a single image that pod image fetching also acquires.
 */
package com.fenvetra.alpha;

import com.fenvetra.alpha.visitor.Visitable;

public interface WAUnits extends Visitable {

    WAImage getImage();
}
