/*
 * Holds one parsed assumption, built either from a DOM element or by copying any WAAssumption. The
 * element constructor reads the attributes and the current index, then walks the <value> children
 * once, filling three arrays of equal length in the same order, so slot i of words, descriptions
 * and inputs always describes the same value. The copy constructor clones those arrays, so later
 * changes to a source array do not reach the copy, while the strings themselves are shared.
 * compare checks every field and every array element in order, and accept passes only this object
 * to the visitor, since it has no children.
 */
package com.fenvetra.alpha.impl;

import com.fenvetra.alpha.WAAssumption;
import com.fenvetra.alpha.visitor.Visitable;
import com.fenvetra.alpha.visitor.Visitor;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.w3c.dom.Element;

/**
 * An <assumption>: type, word and description attributes, and one word, description and input per
 * <value> child. "current" is 1-based; absent it reads 0.
 */
public class WAAssumptionImpl implements WAAssumption, Visitable, Serializable {

    private static final long serialVersionUID = -1681026983572376256L;
    /**
     * One shared zero-length array, so empty results need no new allocation.
     */
    static final WAAssumptionImpl[] EMPTY_ARRAY = new WAAssumptionImpl[0];
    private String type;
    private String word;
    private String description;
    private int current;
    /**
     * Parallel to descriptions and inputs; each of the three has one slot per <value> child.
     */
    private String[] words;
    private String[] descriptions;
    private String[] inputs;

    WAAssumptionImpl(Element thisElement) {
        this.type = thisElement.getAttribute("type");
        this.word = thisElement.getAttribute("word");
        this.description = thisElement.getAttribute("desc");
        this.current = WAQueryResultImpl.intAttribute(thisElement, "current");
        List<Element> values = WAQueryResultImpl.children(thisElement, "value");
        this.words = new String[values.size()];
        this.descriptions = new String[values.size()];
        this.inputs = new String[values.size()];
        // The bound is inputs.length, which equals the other two lengths; with no <value> children
        // all three arrays are empty and getCount gives 0.
        for (int i = 0; i < inputs.length; i++) {
            words[i] = values.get(i).getAttribute("word");
            descriptions[i] = values.get(i).getAttribute("desc");
            inputs[i] = values.get(i).getAttribute("input");
        }
    }

    /* Copy constructor */
    WAAssumptionImpl(WAAssumption waAssumption) {
        // A null source leaves every field null or 0.
        if (waAssumption != null) {
            this.type = waAssumption.getType();
            this.word = waAssumption.getWord();
            this.description = waAssumption.getDescription();
            this.current = waAssumption.getCurrent();
            // A null array in the source stays null here instead of being cloned.
            this.words = waAssumption.getWords() != null ? waAssumption.getWords().clone() : null;
            this.descriptions = waAssumption.getDescriptions() != null ? waAssumption.getDescriptions().clone() : null;
            this.inputs = waAssumption.getInputs() != null ? waAssumption.getInputs().clone() : null;
        }
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getWord() {
        return word;
    }

    @Override
    public String[] getWords() {
        return words;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String[] getDescriptions() {
        return descriptions;
    }

    @Override
    public String[] getInputs() {
        return inputs;
    }

    /** The number of values. */
    @Override
    public int getCount() {
        // Needs inputs to be non-null: a copy of a null source has null inputs, and this call
        // would then throw NullPointerException. Example: three <value> children give 3.
        return inputs.length;
    }

    @Override
    public int getCurrent() {
        return current;
    }

    public boolean compare(WAAssumption a) {
        // A null argument gives false; Arrays.equals compares element by element in order and
        // counts two null arrays as equal.
        return a != null && Objects.equals(a.getType(), type) && Objects.equals(a.getWord(), word)
                && Objects.equals(a.getDescription(), description) && a.getCurrent() == current && Arrays.equals(a.getWords(), words)
                && Arrays.equals(a.getDescriptions(), descriptions) && Arrays.equals(a.getInputs(), inputs);
    }

    @Override
    public void accept(Visitor v) {
        v.visit(this);
    }
}
