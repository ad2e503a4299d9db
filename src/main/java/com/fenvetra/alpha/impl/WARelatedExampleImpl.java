/*
 * Models one related example from a DOM element: three string attributes and a thumbnail image
 * built from the "categorythumb" URL with the given HttpProvider and temp directory. The copy
 * constructor takes the same values from any WARelatedExample and wraps its thumbnail in a new
 * WAImageImpl, and compare matches all four fields.
 */
package com.fenvetra.alpha.impl;

import com.fenvetra.alpha.WAImage;
import com.fenvetra.alpha.WARelatedExample;
import com.fenvetra.alpha.net.HttpProvider;
import com.fenvetra.alpha.visitor.Visitable;
import com.fenvetra.alpha.visitor.Visitor;

import java.io.File;
import java.io.Serializable;
import java.util.Objects;

import org.w3c.dom.Element;

/**
 * A <relatedexample>: input, desc and category (null when absent) attributes; the "categorythumb"
 * URL becomes an image that is fetched when it is shown.
 */
public class WARelatedExampleImpl implements WARelatedExample, Visitable, Serializable {

    private static final long serialVersionUID = 295742554872489947L;
    static final WARelatedExampleImpl[] EMPTY_ARRAY = new WARelatedExampleImpl[0];
    private String input;
    private String description;
    private String category;
    private WAImageImpl categoryThumb;

    WARelatedExampleImpl(Element thisElement, HttpProvider http, File tempDir) {
        // input and desc read as "" when absent, while category is tested with hasAttribute so
        // that an absent one stays null; only for category can callers tell absent from empty.
        this.input = thisElement.getAttribute("input");
        this.description = thisElement.getAttribute("desc");
        this.category = thisElement.hasAttribute("category") ? thisElement.getAttribute("category") : null;
        // An image is built even when "categorythumb" is absent, from the URL "".
        this.categoryThumb = new WAImageImpl(thisElement.getAttribute("categorythumb"), http, tempDir);
    }

    /* Copy constructor */
    WARelatedExampleImpl(WARelatedExample waRelatedExample) {
        if (waRelatedExample != null) {
            this.input = waRelatedExample.getInput();
            this.description = waRelatedExample.getDescription();
            this.category = waRelatedExample.getCategory();
            this.categoryThumb = new WAImageImpl(waRelatedExample.getCategoryThumb());
        }
    }

    @Override
    public String getCategory() {
        return category;
    }

    @Override
    public String getInput() {
        return input;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public WAImage getCategoryThumb() {
        return categoryThumb;
    }

    public boolean compare(WARelatedExample e) {
        // categoryThumb is null only in an object copied from null, and then e must also lack a
        // thumbnail.
        return e != null && Objects.equals(e.getInput(), input) && Objects.equals(e.getDescription(), description)
                && Objects.equals(e.getCategory(), category) && (categoryThumb == null ? e.getCategoryThumb() == null : categoryThumb.compare(e.getCategoryThumb()));
    }

    @Override
    public void accept(Visitor v) {
        v.visit(this);
    }
}
