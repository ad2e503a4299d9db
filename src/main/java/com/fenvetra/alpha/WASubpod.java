package com.fenvetra.alpha;

import com.fenvetra.alpha.visitor.Visitable;

public interface WASubpod extends Visitable {

    String getTitle();

    /** WAImage, WAPlainText, WAImageMap and WAMathematicaInput in document order. */
    Visitable[] getContents();

    /**
     * State groups of this subpod, each wrapping a pod state.
     */
    WASubpodState[] getSubpodStates();
}
