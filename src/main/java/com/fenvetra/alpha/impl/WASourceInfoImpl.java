/*
 * Holds the "url" and "text" attributes of a source element, copies them from any WASourceInfo,
 * and compares on both.
 */
package com.fenvetra.alpha.impl;

import com.fenvetra.alpha.WASourceInfo;
import com.fenvetra.alpha.visitor.Visitable;
import com.fenvetra.alpha.visitor.Visitor;

import java.io.Serializable;
import java.util.Objects;

import org.w3c.dom.Element;

/**
 * A <source>: its "url" and "text" attributes.
 */
public class WASourceInfoImpl implements WASourceInfo, Visitable, Serializable {

    private static final long serialVersionUID = 2932383069441732474L;
    static final WASourceInfoImpl[] EMPTY_ARRAY = new WASourceInfoImpl[0];
    private String url;
    private String text;

    WASourceInfoImpl(Element thisElement) {
        // Both attributes read as "" when absent, so a parsed instance never holds null; a copy of
        // a null source holds null in both.
        this.url = thisElement.getAttribute("url");
        this.text = thisElement.getAttribute("text");
    }

    /* Copy constructor */
    WASourceInfoImpl(WASourceInfo waSourceInfo) {
        if (waSourceInfo != null) {
            this.url = waSourceInfo.getURL();
            this.text = waSourceInfo.getText();
        }
    }

    @Override
    public String getURL() {
        return url;
    }

    @Override
    public String getText() {
        return text;
    }

    /** The URL as given; the reply's source URLs are already complete pages. */
    @Override
    public String getFormattedURL_anotherVersion() {
        return url;
    }

    public boolean compare(WASourceInfo waSourceInfo) {
        // getFormattedURL_anotherVersion returns the same field, so leaving it out of the
        // comparison loses nothing.
        return waSourceInfo != null && Objects.equals(waSourceInfo.getURL(), url) && Objects.equals(waSourceInfo.getText(), text);
    }

    @Override
    public void accept(Visitor v) {
        v.visit(this);
    }
}
