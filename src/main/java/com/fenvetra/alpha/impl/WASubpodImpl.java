/*
 * Builds a subpod from a DOM element by walking its children once. Content children become
 * Visitable objects kept in document order, and each child of a <states> element becomes a subpod
 * state. compareElements and compareElement give deep, order-sensitive equality over such arrays
 * by dispatching on the runtime class of each left-hand slot. accept walks the tree in pre-order:
 * first the subpod itself, then its contents, then its states.
 */
package com.fenvetra.alpha.impl;

import com.fenvetra.alpha.WAException;
import com.fenvetra.alpha.WAImage;
import com.fenvetra.alpha.WAImageMap;
import com.fenvetra.alpha.WAInfo;
import com.fenvetra.alpha.WALink;
import com.fenvetra.alpha.WAMathematicaInput;
import com.fenvetra.alpha.WAPlainText;
import com.fenvetra.alpha.WAPodState;
import com.fenvetra.alpha.WASound;
import com.fenvetra.alpha.WASubpod;
import com.fenvetra.alpha.WASubpodState;
import com.fenvetra.alpha.WAUnits;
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
 * A subpod: its <img>, <plaintext>, <imagemap> and <minput> children as contents in document
 * order, and the states of its <states> child.
 */
public class WASubpodImpl implements WASubpod, Visitable, Serializable {

    private static final long serialVersionUID = -2037740641522603363L;
    static final WASubpodImpl[] EMPTY_ARRAY = new WASubpodImpl[0];
    /**
     * These defaults keep the title and both arrays non-null when the copy constructor receives
     * null.
     */
    private String title = "";
    private Visitable[] contents = EMPTY_VISITABLE_ARRAY;
    private WASubpodState[] subpodStates = WASubpodStateImpl.EMPTY_ARRAY;

    WASubpodImpl(Element thisElement, HttpProvider http, File tempDir) throws WAException {
        this.title = thisElement.getAttribute("title");
        List<Visitable> contentList = new ArrayList<Visitable>();
        List<WASubpodStateImpl> stateList = new ArrayList<WASubpodStateImpl>();
        // The switch sorts each child by node name; children with any other name fall to default
        // and are dropped.
        for (Element child : WAQueryResultImpl.children(thisElement, null)) {
            switch (child.getNodeName()) {
                case "img": contentList.add(new WAImageImpl(child, http, tempDir)); break;
                case "plaintext": contentList.add(new WAPlainTextImpl(child)); break;
                case "imagemap": contentList.add(new WAImageMapImpl(child)); break;
                case "minput": contentList.add(new WAMathematicaInputImpl(child)); break;
                case "states":
                    // Several <states> children append to the same list, in order.
                    for (Element state : WAQueryResultImpl.children(child, null)) {
                        stateList.add(new WASubpodStateImpl(state));
                    }
                    break;
                default:
            }
        }
        // toArray with a zero-length array allocates a new array of that runtime type, sized to
        // the list.
        this.contents = contentList.toArray(EMPTY_VISITABLE_ARRAY);
        this.subpodStates = stateList.toArray(WASubpodStateImpl.EMPTY_ARRAY);
    }

    /* Copy constructor */
    WASubpodImpl(WASubpod waSubpod) {
        // Contents are cloned shallowly; subpod states are copied one by one, null slots kept.
        if (waSubpod != null) {
            this.title = waSubpod.getTitle();
            if (waSubpod.getContents() != null) {
                this.contents = waSubpod.getContents().clone();
            }
            if (waSubpod.getSubpodStates() != null) {
                // The array is sized to the source's; getSubpodStates is called again on every
                // loop step, so it must keep returning the same array.
                this.subpodStates = new WASubpodState[waSubpod.getSubpodStates().length];
                for (int i = 0; i < subpodStates.length; i++) {
                    WASubpodState state = waSubpod.getSubpodStates()[i];
                    this.subpodStates[i] = state != null ? new WASubpodStateImpl(state) : null;
                }
            }
        }
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public Visitable[] getContents() {
        return contents;
    }

    @Override
    public WASubpodState[] getSubpodStates() {
        return subpodStates;
    }

    public boolean compare(WASubpod waSubpod) {
        // Slot order matters, so the same contents in a different order compare unequal.
        return waSubpod != null && Objects.equals(waSubpod.getTitle(), title)
                && compareElements(waSubpod.getContents(), contents) && compareElements(waSubpod.getSubpodStates(), subpodStates);
    }

    /**
     * Equal when both arrays are null, or have equal lengths and each pair of slots is null on both
     * sides or equal under the compare of the first slot's class.
     */
    static boolean compareElements(Visitable[] a, Visitable[] b) {
        // Trace: a and b both null give true; a null and b empty give false; lengths 2 and 3 give
        // false through a == b, since they are distinct arrays.
        if (a == null || b == null || a.length != b.length) {
            return a == b;
        }
        for (int i = 0; i < a.length; i++) {
            if (!compareElement(a[i], b[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * The result comes from a's own compare, so b may be any implementation of the matching
     * interface. The first matching test wins, and a pair that no test matches, such as an image
     * beside plain text, is unequal.
     */
    private static boolean compareElement(Visitable a, Visitable b) {
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof WAImageImpl && b instanceof WAImage) return ((WAImageImpl) a).compare((WAImage) b);
        if (a instanceof WAPlainTextImpl && b instanceof WAPlainText) return ((WAPlainTextImpl) a).compare((WAPlainText) b);
        if (a instanceof WAImageMapImpl && b instanceof WAImageMap) return ((WAImageMapImpl) a).compare((WAImageMap) b);
        if (a instanceof WAMathematicaInputImpl && b instanceof WAMathematicaInput) return ((WAMathematicaInputImpl) a).compare((WAMathematicaInput) b);
        if (a instanceof WALinkImpl && b instanceof WALink) return ((WALinkImpl) a).compare((WALink) b);
        if (a instanceof WAUnitsImpl && b instanceof WAUnits) return ((WAUnitsImpl) a).compare((WAUnits) b);
        // For pod states both sides are tested against the WAPodState interface, and the
        // interface's compare is used.
        if (a instanceof WAPodState && b instanceof WAPodState) return ((WAPodState) a).compare((WAPodState) b);
        if (a instanceof WASubpodStateImpl && b instanceof WASubpodState) return ((WASubpodStateImpl) a).compare((WASubpodState) b);
        if (a instanceof WASubpodImpl && b instanceof WASubpod) return ((WASubpodImpl) a).compare((WASubpod) b);
        if (a instanceof WAInfoImpl && b instanceof WAInfo) return ((WAInfoImpl) a).compare((WAInfo) b);
        // Definitions and notes need the implementation class on both sides, not just an
        // interface.
        if (a instanceof WADefinitionImpl && b instanceof WADefinitionImpl) return ((WADefinitionImpl) a).compare((WADefinitionImpl) b);
        if (a instanceof WANoteImpl && b instanceof WANoteImpl) return ((WANoteImpl) a).compare((WANoteImpl) b);
        if (a instanceof WASoundImpl && b instanceof WASound) return ((WASoundImpl) a).compare((WASound) b);
        return false;
    }

    @Override
    public void accept(Visitor v) {
        // The visitor sees the subpod before any of its contents, and sees all contents before any
        // state.
        v.visit(this);
        WAQueryResultImpl.acceptAll(contents, v);
        WAQueryResultImpl.acceptAll(subpodStates, v);
    }
}
