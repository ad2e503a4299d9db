/*
 * Holds a word and its description, read from the word and desc attributes of a DOM element or
 * copied from another WADefinition. compare checks the two strings for equality. accept does
 * nothing.
 */
package com.fenvetra.alpha.impl;

import com.fenvetra.alpha.WADefinition;
import com.fenvetra.alpha.WAException;
import com.fenvetra.alpha.net.HttpProvider;
import com.fenvetra.alpha.visitor.Visitor;

import java.io.File;
import java.io.Serializable;

import org.w3c.dom.Element;

public class WADefinitionImpl implements WADefinition, Serializable {

    private static final long serialVersionUID = -4644093578347599956L;
    static final WADefinitionImpl[] EMPTY_ARRAY = new WADefinitionImpl[0];
    private String Description;
    private String Word;

    WADefinitionImpl(Element thisElement, HttpProvider http, File tempDir) throws WAException {
        // DOM getAttribute returns an empty string for a missing attribute, so after this
        // constructor both fields are non-null.
        this.Word = thisElement.getAttribute("word");
        this.Description = thisElement.getAttribute("desc");
    }

    /* Copy constructor */
    WADefinitionImpl(WADefinition waDefinition) {

        // A null argument leaves both fields null.
        if (waDefinition != null) {
            this.Description = waDefinition.getDescription();
            this.Word = waDefinition.getWord();
        }

    }

    @Override
    public String getWord() {
        return Word;
    }

    @Override
    public String getDescription() {
        return Description;
    }

    @Override
    public boolean compare(WADefinitionImpl waDefinitionImpl) {
        boolean result = false;
        if (waDefinitionImpl == null) {
            return result;
        }
        // Two definitions match when, for both word and description, the values are both null or
        // are equal strings.
        if ((waDefinitionImpl.getWord() != null && Word != null && waDefinitionImpl.getWord().equals(Word) || waDefinitionImpl.getWord() == null && Word == null)
                && (waDefinitionImpl.getDescription() != null && Description != null && waDefinitionImpl.getDescription().equals(Description) || waDefinitionImpl.getDescription() == null && Description == null)) {
            result = true;
        }

        return result;
    }

    @Override
    public void accept(Visitor v) {
        /* no-op */
    }
}
