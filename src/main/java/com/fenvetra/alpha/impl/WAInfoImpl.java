/*
 * Turns an <info> element into its text and an ordered array of content objects, and passes
 * visitors through it. The DOM constructor walks the child elements once and keeps only img, link
 * and units, in the order it meets them; images and units receive the provider and directory they
 * later download with. The copy constructor clones the contents array shallowly, so original and
 * copy share the same content objects, and an image fetched through one shows its file through the
 * other.
 */
package com.fenvetra.alpha.impl;

import com.fenvetra.alpha.WAException;
import com.fenvetra.alpha.WAInfo;
import com.fenvetra.alpha.net.HttpProvider;
import com.fenvetra.alpha.visitor.Visitable;
import com.fenvetra.alpha.visitor.Visitor;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.w3c.dom.Element;

/**
 * An <info>: its "text" attribute and its <img>, <link> and <units> children in document order.
 */
public class WAInfoImpl implements WAInfo, Visitable, Serializable {

    private static final long serialVersionUID = -7255224173890774322L;
    static final WAInfoImpl[] EMPTY_ARRAY = new WAInfoImpl[0];
    private String text = "";
    /**
     * Both defaults stay in place when the copy source is null; contents is never null, since
     * every path either keeps this default or sets a non-null array.
     */
    private Visitable[] contents = EMPTY_VISITABLE_ARRAY;

    WAInfoImpl(Element thisElement, HttpProvider http, File tempDir) throws WAException {
        this.text = thisElement.getAttribute("text");
        List<Visitable> contentList = new ArrayList<Visitable>();
        for (Element child : WAQueryResultImpl.children(thisElement, null)) {
            switch (child.getNodeName()) {
                case "img": contentList.add(new WAImageImpl(child, http, tempDir)); break;
                case "link": contentList.add(new WALinkImpl(child)); break;
                case "units": contentList.add(new WAUnitsImpl(child, http, tempDir)); break;
                // Any other child element is skipped without error.
                default:
            }
        }
        this.contents = contentList.toArray(EMPTY_VISITABLE_ARRAY);
    }

    /* Copy constructor */
    WAInfoImpl(WAInfo waInfo) {
        if (waInfo != null) {
            this.text = waInfo.getText();
            // A null contents array in the source keeps the empty default.
            if (waInfo.getContents() != null) {
                this.contents = waInfo.getContents().clone();
            }
        }
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public Visitable[] getContents() {
        return contents;
    }

    public boolean compare(WAInfo waInfo) {
        return waInfo != null && Objects.equals(waInfo.getText(), text) && WASubpodImpl.compareElements(waInfo.getContents(), contents);
    }

    @Override
    public void accept(Visitor v) {
        v.visit(this);
        // The visitor sees the info first, then acceptAll hands it the contents.
        WAQueryResultImpl.acceptAll(contents, v);
    }
}
