package com.fenvetra.alpha;

import com.fenvetra.alpha.visitor.Visitable;

/**
 * Subtypes such as WAReinterpretWarning add the fields of their type.
 */
public interface WAWarning extends Visitable {

    /** The element name, e.g. "reinterpret" or "spellcheck". */
    String getType();

    String getText();
}
