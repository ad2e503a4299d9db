/*
 * Holds a single input string of a subpod, read through getMinput.
 */
package com.fenvetra.alpha;

import com.fenvetra.alpha.visitor.Visitable;

public interface WAMathematicaInput extends Visitable {

    String getMinput();
}
