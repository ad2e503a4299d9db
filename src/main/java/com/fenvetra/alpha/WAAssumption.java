package com.fenvetra.alpha;

import com.fenvetra.alpha.visitor.Visitable;

/**
 * An assumption with one word, description and input per value.
 */
public interface WAAssumption extends Visitable {

    String getType();

    String getWord();

    /**
     * One word per value, in the same order as getDescriptions and getInputs.
     */
    String[] getWords();

    String getDescription();

    String[] getDescriptions();

    String[] getInputs();

    /** The number of values. */
    int getCount();

    /** 1-based index of the current value. */
    int getCurrent();
}
