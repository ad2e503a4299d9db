/*
 * An entry pairing a word with its description, with a compare against a parsed definition.
 */
package com.fenvetra.alpha;

import com.fenvetra.alpha.impl.WADefinitionImpl;
import com.fenvetra.alpha.visitor.Visitable;

public interface WADefinition extends Visitable {

    String getWord();

    String getDescription();

    boolean compare(WADefinitionImpl definition);
}
