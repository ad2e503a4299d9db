/*
 * Holds the category and URL of an example page, read from the element's attributes or copied from
 * another WAExamplePage. compare checks both fields, and accept passes the object to the visitor.
 */
package com.fenvetra.alpha.impl;

import com.fenvetra.alpha.WAExamplePage;
import com.fenvetra.alpha.visitor.Visitor;

import java.io.Serializable;

import org.w3c.dom.Element;

public class WAExamplePageImpl implements WAExamplePage, Serializable {

    private static final long serialVersionUID = -1376525662169680759L;
    private String category;
    private String url;

    WAExamplePageImpl(Element thisElement) {
        this.category = thisElement.getAttribute("category");
        this.url = thisElement.getAttribute("url");
    }

    /* Copy constructor */
    WAExamplePageImpl(WAExamplePage waExamplePage) {

        // A null argument leaves both fields null.
        if (waExamplePage != null) {
            this.category = waExamplePage.getCategory();
            this.url = waExamplePage.getURL();
        }
    }

    @Override
    public String getCategory() {
        return category;
    }

    @Override
    public String getURL() {
        return url;
    }

    @Override
    public boolean compare(WAExamplePage waExamplePage) {
        boolean result = false;
        if (waExamplePage == null) {
            return result;
        }
        // Both category and URL must match, and null matches only null; an empty string from a
        // missing attribute does not match null.
        if ((waExamplePage.getCategory() != null && category != null && waExamplePage.getCategory().equals(category) || waExamplePage.getCategory() == null && category == null) && (waExamplePage.getURL() != null && url != null && waExamplePage.getURL().equals(url) || waExamplePage.getURL() == null && url == null)) {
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
