/*
 * Holds the text of one <plaintext> element, read once when built or copied from another
 * WAPlainText, and matches another instance by string equality.
 */
package com.fenvetra.alpha.impl;

import com.fenvetra.alpha.WAPlainText;
import com.fenvetra.alpha.visitor.Visitable;
import com.fenvetra.alpha.visitor.Visitor;

import java.io.Serializable;
import java.util.Objects;

import org.w3c.dom.Element;

/**
 * Text of a <plaintext> element; "" when it is empty.
 */
public class WAPlainTextImpl implements WAPlainText, Visitable, Serializable {

    private static final long serialVersionUID = 4630687726083777405L;
    private String text;

    WAPlainTextImpl(Element thisElement) {
        this.text = WAQueryResultImpl.text(thisElement);
    }

    /* Copy constructor */
    WAPlainTextImpl(WAPlainText waPlainText) {
        // A null source leaves the text null.
        if (waPlainText != null) {
            this.text = waPlainText.getText();
        }
    }

    @Override
    public String getText() {
        return text;
    }

    public boolean compare(WAPlainText waPlainText) {
        // A null argument gives false; Objects.equals lets two null texts match, as two copies of
        // a null source have.
        return waPlainText != null && Objects.equals(waPlainText.getText(), text);
    }

    @Override
    public void accept(Visitor v) {
        v.visit(this);
    }
}
