/*
 * Holds a warning as a type and a text read from a DOM element. WAReinterpretWarningImpl extends
 * it and calls these constructors first.
 */
package com.fenvetra.alpha.impl;

import com.fenvetra.alpha.WAWarning;
import com.fenvetra.alpha.visitor.Visitable;
import com.fenvetra.alpha.visitor.Visitor;

import java.io.Serializable;
import java.util.Objects;

import org.w3c.dom.Element;

/**
 * A child of <warnings>: its element name is the type, its "text" attribute the text.
 */
public class WAWarningImpl implements WAWarning, Visitable, Serializable {

    private static final long serialVersionUID = -2817321674635189369L;
    static final WAWarningImpl[] EMPTY_ARRAY = new WAWarningImpl[0];
    private String type;
    private String text;

    WAWarningImpl(Element thisElement) {
        // For a <reinterpret> element the type is "reinterpret"; getNodeName includes any
        // namespace prefix.
        this.type = thisElement.getNodeName();
        this.text = thisElement.getAttribute("text");
    }

    /* Copy constructor */
    WAWarningImpl(WAWarning waWarning) {
        if (waWarning != null) {
            this.type = waWarning.getType();
            this.text = waWarning.getText();
        }
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getText() {
        return text;
    }

    public boolean compare(WAWarning waWarning) {
        // Returns false for null before any getter is called, and subclasses rely on this by
        // calling it first.
        return waWarning != null && Objects.equals(waWarning.getType(), type) && Objects.equals(waWarning.getText(), text);
    }

    @Override
    public void accept(Visitor v) {
        v.visit(this);
    }
}
