/*
 * Wraps the image of a units element, found as its first <img> descendant and fetched through the
 * given HttpProvider and temp directory; copies and comparisons go through that image.
 */
package com.fenvetra.alpha.impl;

import com.fenvetra.alpha.WAImage;
import com.fenvetra.alpha.WAUnits;
import com.fenvetra.alpha.net.HttpProvider;
import com.fenvetra.alpha.visitor.Visitable;
import com.fenvetra.alpha.visitor.Visitor;

import java.io.File;
import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * The units table of an <info>, shown by its <img> child.
 */
public class WAUnitsImpl implements WAUnits, Visitable, Serializable {

    private static final long serialVersionUID = 6426112239948611092L;
    private WAImageImpl image;

    WAUnitsImpl(Element thisElement, HttpProvider http, File tempDir) {
        // getElementsByTagName searches the whole subtree in document order, so a nested <img> is
        // found too, and only the first one is kept.
        this.image = new WAImageImpl((Element) thisElement.getElementsByTagName("img").item(0), http, tempDir);
    }

    /* Copy constructor */
    WAUnitsImpl(WAUnits waUnits) {
        if (waUnits != null) {
            this.image = new WAImageImpl(waUnits.getImage());
        }
    }

    @Override
    public WAImage getImage() {
        return image;
    }

    public boolean compare(WAUnits waUnits) {
        // image is null only in a copy made from null.
        return waUnits != null && (image == null ? waUnits.getImage() == null : image.compare(waUnits.getImage()));
    }

    @Override
    public void accept(Visitor v) {
        v.visit(this);
    }
}
