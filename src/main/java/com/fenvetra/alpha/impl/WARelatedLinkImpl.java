/*
 * Models one related link from a DOM element: four string attributes plus an optional image.
 * Parsing passes the HttpProvider and temp directory on to the image. The copy constructor
 * rebuilds the image from the source's and keeps null as null, and compare matches all five
 * fields, treating two missing images as equal.
 */
package com.fenvetra.alpha.impl;

import com.fenvetra.alpha.WAImage;
import com.fenvetra.alpha.WARelatedLink;
import com.fenvetra.alpha.net.HttpProvider;
import com.fenvetra.alpha.visitor.Visitable;
import com.fenvetra.alpha.visitor.Visitor;

import java.io.File;
import java.io.Serializable;
import java.util.Objects;

import org.w3c.dom.Element;

/**
 * A <relatedlink>: url, text, source and excerpt (null when absent) attributes, and the image of
 * its <img> child (null when it has none).
 */
public class WARelatedLinkImpl implements WARelatedLink, Visitable, Serializable {

    private static final long serialVersionUID = -5157047198056857584L;
    static final WARelatedLinkImpl[] EMPTY_ARRAY = new WARelatedLinkImpl[0];
    private String url;
    private String text;
    private String source;
    private String excerpt;
    private WAImageImpl image;

    WARelatedLinkImpl(Element thisElement, HttpProvider http, File tempDir) {
        this.url = thisElement.getAttribute("url");
        this.text = thisElement.getAttribute("text");
        this.source = thisElement.getAttribute("source");
        // Only excerpt tells absent (null) apart from empty; url, text and source read as "" when
        // absent.
        this.excerpt = thisElement.hasAttribute("excerpt") ? thisElement.getAttribute("excerpt") : null;
        // getElementsByTagName searches all descendants in document order, so the first <img> at
        // any depth is used; item(0) is null when there is none.
        Element img = (Element) thisElement.getElementsByTagName("img").item(0);
        this.image = img != null ? new WAImageImpl(img, http, tempDir) : null;
    }

    /* Copy constructor */
    WARelatedLinkImpl(WARelatedLink waRelatedLink) {
        if (waRelatedLink != null) {
            this.url = waRelatedLink.getURL();
            this.text = waRelatedLink.getText();
            this.source = waRelatedLink.getSource();
            this.excerpt = waRelatedLink.getExcerpt();
            this.image = waRelatedLink.getImage() != null ? new WAImageImpl(waRelatedLink.getImage()) : null;
        }
    }

    @Override
    public String getURL() {
        return url;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public String getExcerpt() {
        return excerpt;
    }

    @Override
    public WAImage getImage() {
        return image;
    }

    public boolean compare(WARelatedLink l) {
        return l != null && Objects.equals(l.getURL(), url) && Objects.equals(l.getText(), text) && Objects.equals(l.getSource(), source)
                && Objects.equals(l.getExcerpt(), excerpt) && (image == null ? l.getImage() == null : image.compare(l.getImage()));
    }

    @Override
    public void accept(Visitor v) {
        v.visit(this);
    }
}
