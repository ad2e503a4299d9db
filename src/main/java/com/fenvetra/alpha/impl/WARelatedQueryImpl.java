package com.fenvetra.alpha.impl;

import com.fenvetra.alpha.WARelatedQuery;
import com.fenvetra.alpha.visitor.Visitable;
import com.fenvetra.alpha.visitor.Visitor;

import java.io.Serializable;
import java.util.Objects;

import org.w3c.dom.Element;

/**
 * The text of a <relatedquery> element of a related-queries reply.
 */
public class WARelatedQueryImpl implements WARelatedQuery, Visitable, Serializable {

    private static final long serialVersionUID = -2111522957558970331L;
    static final WARelatedQueryImpl[] EMPTY_ARRAY = new WARelatedQueryImpl[0];
    private String input;

    WARelatedQueryImpl(Element thisElement) {
        this.input = WAQueryResultImpl.text(thisElement);
    }

    /* Copy constructor */
    WARelatedQueryImpl(WARelatedQuery waRelatedQuery) {
        // A null source leaves input null. compare then matches only a related query whose input
        // is also null.
        if (waRelatedQuery != null) {
            this.input = waRelatedQuery.getInput();
        }
    }

    @Override
    public String getInput() {
        return input;
    }

    public boolean compare(WARelatedQuery waRelatedQuery) {
        // Only the input text counts. A null argument is never equal.
        return waRelatedQuery != null && Objects.equals(waRelatedQuery.getInput(), input);
    }

    /**
     * Intentionally does nothing: the visitor has no overload for related queries.
     */
    @Override
    public void accept(Visitor v) {
        /* no-op */
    }
}
