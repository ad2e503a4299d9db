/*
 * The plain text of one subpod, held as a single string.
 */
package com.fenvetra.alpha;

import com.fenvetra.alpha.visitor.Visitable;

public interface WAPlainText extends Visitable {

    String getText();
}
