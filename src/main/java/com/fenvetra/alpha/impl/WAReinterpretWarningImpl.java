/*
 * Holds a reinterpret warning read from a DOM element: the base class takes the element name and
 * "text" attribute, and this class adds the "new" attribute and the text of each <alternative>
 * child, in order. The copy constructor rebuilds the same values from any WAReinterpretWarning,
 * and compare checks the base fields before these two.
 */
package com.fenvetra.alpha.impl;

import com.fenvetra.alpha.WAReinterpretWarning;
import com.fenvetra.alpha.visitor.Visitor;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.w3c.dom.Element;

/**
 * A <reinterpret> warning: the "new" attribute and the texts of its <alternative> children.
 */
public class WAReinterpretWarningImpl extends WAWarningImpl implements WAReinterpretWarning {

    private static final long serialVersionUID = -4442792614552959645L;
    private String newInput;
    /**
     * A parsed warning has one slot per <alternative> child, and an empty array when there are
     * none; the field is null only in a copy of a null warning or of one whose alternatives are
     * null.
     */
    private String[] alternatives;

    WAReinterpretWarningImpl(Element thisElement) {
        super(thisElement);
        // An absent "new" attribute reads as "" rather than null, as DOM getAttribute does.
        this.newInput = thisElement.getAttribute("new");
        List<Element> alternativeElements = WAQueryResultImpl.children(thisElement, "alternative");
        this.alternatives = new String[alternativeElements.size()];
        for (int i = 0; i < alternatives.length; i++) {
            alternatives[i] = WAQueryResultImpl.text(alternativeElements.get(i));
        }
    }

    /* Copy constructor */
    WAReinterpretWarningImpl(WAReinterpretWarning waReinterpretWarning) {
        super(waReinterpretWarning);
        if (waReinterpretWarning != null) {
            this.newInput = waReinterpretWarning.getNew();
            // clone gives this copy its own array, so later writes to the source's array do not
            // reach it.
            this.alternatives = waReinterpretWarning.getAlternatives() != null ? waReinterpretWarning.getAlternatives().clone() : null;
        }
    }

    @Override
    public String getNew() {
        return newInput;
    }

    @Override
    public String[] getAlternatives() {
        return alternatives;
    }

    /**
     * Overloads rather than overrides the base compare, so an argument whose static type is
     * WAWarning picks the base version. super.compare rejects null first, so w is never
     * dereferenced when it is null.
     */
    public boolean compare(WAReinterpretWarning w) {
        return super.compare(w) && Objects.equals(w.getNew(), newInput) && Arrays.equals(w.getAlternatives(), alternatives);
    }

    @Override
    public void accept(Visitor v) {
        v.visit(this);
    }
}
