/*
 * A warning that adds a new value and its alternatives to its type and text.
 */
package com.fenvetra.alpha;

public interface WAReinterpretWarning extends WAWarning {

    String getNew();

    String[] getAlternatives();
}
