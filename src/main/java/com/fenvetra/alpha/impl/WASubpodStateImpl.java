/*
 * Wraps a pod state built from the same element, so a subpod state carries that state's names and
 * data. The copy constructor copies the wrapped pod state, and compare delegates to it.
 */
package com.fenvetra.alpha.impl;

import com.fenvetra.alpha.WAPodState;
import com.fenvetra.alpha.WASubpodState;
import com.fenvetra.alpha.visitor.Visitable;
import com.fenvetra.alpha.visitor.Visitor;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * A state of a subpod: the pod state read from the same <state> or <statelist> element.
 */
public class WASubpodStateImpl implements WASubpodState, Visitable, Serializable {

    private static final long serialVersionUID = -1066683982556210675L;
    static final WASubpodStateImpl[] EMPTY_ARRAY = new WASubpodStateImpl[0];
    private WAPodStateImpl podState;

    WASubpodStateImpl(Element thisElement) {
        this.podState = new WAPodStateImpl(thisElement);
    }

    /* Copy constructor */
    WASubpodStateImpl(WASubpodState waSubpodState) {
        if (waSubpodState != null) {
            this.podState = new WAPodStateImpl(waSubpodState.getPodState());
        }
    }

    @Override
    public String[] getNames() {
        // Delegates to the wrapped pod state, which is null only in a copy made from null.
        return podState.getNames();
    }

    @Override
    public WAPodState getPodState() {
        return podState;
    }

    public boolean compare(WASubpodState waSubpodState) {
        return waSubpodState != null && (podState == null ? waSubpodState.getPodState() == null : podState.compare(waSubpodState.getPodState()));
    }

    @Override
    public void accept(Visitor v) {
        v.visit(this);
    }
}
