/*
 * A source entry with its URL, its text and a second, formatted URL.
 */
package com.fenvetra.alpha;

import com.fenvetra.alpha.visitor.Visitable;

public interface WASourceInfo extends Visitable {

    String getURL();

    String getText();

    String getFormattedURL_anotherVersion();
}
