package com.fenvetra.alpha.impl;

import com.fenvetra.alpha.WAPodState;
import com.fenvetra.alpha.visitor.Visitable;
import com.fenvetra.alpha.visitor.Visitor;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Element;

/**
 * A pod state group. A <state> element gives one name (a button); a <statelist> gives one name per
 * child <state> (a list), the current one being the child named by the "value" attribute.
 */
public class WAPodStateImpl implements WAPodState, Visitable, Serializable {

    private static final long serialVersionUID = 1190594498432371945L;
    static final WAPodStateImpl[] EMPTY_ARRAY = new WAPodStateImpl[0];
    private String[] names;
    private String[] inputs;
    private int currentIndex;
    /** Derived from the inputs of the group, so it is the same for every copy and every index. */
    private long id;

    WAPodStateImpl(Element thisElement) {
        // A lone <state> is its own single entry, so a button group has one name at index 0.
        List<Element> states = "statelist".equals(thisElement.getNodeName())
                ? WAQueryResultImpl.children(thisElement, "state") : Collections.singletonList(thisElement);
        names = new String[states.size()];
        inputs = new String[states.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = states.get(i).getAttribute("name");
            inputs[i] = states.get(i).getAttribute("input");
            // There is no break, so with repeated names the last match is current; with no match
            // the index stays 0.
            if (names[i].equals(thisElement.getAttribute("value"))) {
                currentIndex = i;
            }
        }
        // The int hash is widened to long. Groups with the same inputs in the same order get the
        // same id.
        id = Arrays.hashCode(inputs);
    }

    /** A single state chosen by its input, kept by a query under the given group id. */
    WAPodStateImpl(String input, long id) {
        // currentIndex stays 0, so the one input is the current one.
        this.names = new String[]{input};
        this.inputs = new String[]{input};
        this.id = id;
    }

    /* Copy constructor */
    WAPodStateImpl(WAPodState waPodState) {
        // A null source leaves the arrays null.
        if (waPodState != null) {
            if (waPodState.getNames() != null) {
                // Cloned so the copy and its source never share arrays.
                this.names = waPodState.getNames().clone();
            }
            if (waPodState.getInputs() != null) {
                this.inputs = waPodState.getInputs().clone();
            }
            this.currentIndex = waPodState.getCurrentIndex();
            this.id = waPodState.getID();
        }
    }

    @Override
    public String[] getNames() {
        return names;
    }

    @Override
    public String[] getInputs() {
        return inputs;
    }

    @Override
    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public long getID() {
        return id;
    }

    /** Returns a copy with the given index; this state is left unchanged. */
    @Override
    public WAPodState setCurrentIndex(int index) {
        // The index is not checked here; reading inputs[index] later throws when it is out of
        // range.
        WAPodStateImpl copy = new WAPodStateImpl(this);
        copy.currentIndex = index;
        return copy;
    }

    @Override
    public boolean compare(WAPodState waPodState) {
        // Equality is by content, and names, inputs, index and id must all match.
        return waPodState != null && Arrays.equals(waPodState.getNames(), names) && Arrays.equals(waPodState.getInputs(), inputs)
                && waPodState.getCurrentIndex() == currentIndex && waPodState.getID() == id;
    }

    @Override
    public void accept(Visitor v) {
        v.visit(this);
    }
}
