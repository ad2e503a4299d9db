/*
 * Holds the text of an element's first child, read from DOM or copied from another
 * WAMathematicaInput. compare checks that string, and accept passes the object to the visitor.
 */
package com.fenvetra.alpha.impl;

import com.fenvetra.alpha.WAException;
import com.fenvetra.alpha.WAMathematicaInput;
import com.fenvetra.alpha.visitor.Visitable;
import com.fenvetra.alpha.visitor.Visitor;

import java.io.Serializable;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class WAMathematicaInputImpl implements WAMathematicaInput, Visitable, Serializable {

    private static final long serialVersionUID = -5385538199376858198L;
    private String mInput;

    WAMathematicaInputImpl(Element thisElement) throws WAException {
        NodeList children = thisElement.getChildNodes();
        // Only the first child is read. For a text child this is its text; for an element child
        // DOM's getNodeValue returns null. An element with no children gives an empty string.
        mInput = children.getLength() > 0 ? children.item(0).getNodeValue() : "";
    }

    /* Copy constructor */
    WAMathematicaInputImpl(WAMathematicaInput waMathematicaInput) {

        // A null argument leaves mInput null.
        if (waMathematicaInput != null) {
            this.mInput = waMathematicaInput.getMinput();
        }

    }

    @Override
    public String getMinput() {
        return mInput;
    }

    public boolean compare(WAMathematicaInput waMathematicaInput) {
        boolean result = false;
        if (waMathematicaInput == null) {
            return result;
        }
        // Equal when both strings are null or both are equal strings.
        if ((waMathematicaInput.getMinput() != null && mInput != null && waMathematicaInput.getMinput().equals(mInput) || waMathematicaInput.getMinput() == null && mInput == null)) {
            result = true;
        }

        return result;
    }

    @Override
    public void accept(Visitor v) {
        // Calls the visitor's visit overload for this type.
        v.visit(this);
    }

}
