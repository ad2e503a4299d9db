/*
 * A pod note holding its text, comparable to a parsed note.
 */
package com.fenvetra.alpha;

import com.fenvetra.alpha.impl.WANoteImpl;
import com.fenvetra.alpha.visitor.Visitable;

public interface WANote extends Visitable {

    String getNoteText();

    boolean compare(WANoteImpl note);
}
