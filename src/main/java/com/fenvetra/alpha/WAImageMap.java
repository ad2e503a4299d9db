package com.fenvetra.alpha;

import com.fenvetra.alpha.visitor.Visitable;

/**
 * Clickable regions of an image; the arrays run in parallel, one slot per region.
 */
public interface WAImageMap extends Visitable {

    String[] getQueryURLs();

    String[] getWebURLs();

    String[] getAssumptions();

    String[] getTitles();

    /** Rows {left, top, right, bottom}. */
    int[][] getRectClickables();

    /**
     * One flag per region, in the same order as the other arrays.
     */
    boolean[] oneclicks();

    int NumberImagMapElemsFound();
}
