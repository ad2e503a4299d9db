/*
 * A sound given by its URL, a fetch step that can fail with WAException, and its file.
 */
package com.fenvetra.alpha;

import com.fenvetra.alpha.visitor.Visitable;

import java.io.File;

public interface WASound extends Visitable {

    String getURL();

    void acquireSound() throws WAException;

    File getFile();
}
