package com.fenvetra.alpha;

import com.fenvetra.alpha.visitor.Visitable;

/**
 * A pod state: one name is a button, several are a list to choose from.
 */
public interface WAPodState extends Visitable {

    String[] getNames();

    String[] getInputs();

    /**
     * Index into getNames and getInputs.
     */
    int getCurrentIndex();

    /** Stable id of the state group. */
    long getID();

    /** A copy of this state with the given current index. */
    WAPodState setCurrentIndex(int index);

    boolean compare(WAPodState podState);
}
