/*
 * Turns a <pod> element into arrays of subpods, states, infos, definitions, notes and sounds, and
 * lets an async placeholder pod be filled in place later. The DOM constructor stores the provider
 * and directory before parsing, because createFromDOM hands them to each child it builds.
 * acquireImages and finishAsync both run under this object's lock and each bumps version, which
 * hashCode mixes into the identity hash, so the same object reports a new hash after each fill.
 * finishAsync parses the async reply as a whole result, copies the first pod's fields into this
 * object and then fetches images. A copy gets no provider, so finishAsync on it returns at once.
 */
package com.fenvetra.alpha.impl;

import com.fenvetra.alpha.WADefinition;
import com.fenvetra.alpha.WAException;
import com.fenvetra.alpha.WAImage;
import com.fenvetra.alpha.WAInfo;
import com.fenvetra.alpha.WANote;
import com.fenvetra.alpha.WAPod;
import com.fenvetra.alpha.WAPodState;
import com.fenvetra.alpha.WASound;
import com.fenvetra.alpha.WASubpod;
import com.fenvetra.alpha.WAUnits;
import com.fenvetra.alpha.net.HttpProvider;
import com.fenvetra.alpha.visitor.Visitable;
import com.fenvetra.alpha.visitor.Visitor;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.w3c.dom.Element;

/**
 * A <pod>: its attributes, subpods, pod states, infos, definitions, notes and sounds. An async pod
 * is an empty placeholder until finishAsync fills it in place. hashCode keeps identity semantics but
 * changes whenever acquireImages or finishAsync fill the pod, so a cached row of it is rebuilt.
 */
public class WAPodImpl implements WAPod, Visitable, Serializable {

    private static final long serialVersionUID = 4816686172640148962L;
    /**
     * Shared empty array, used as the toArray argument for lists of pods.
     */
    static final WAPodImpl[] EMPTY_ARRAY = new WAPodImpl[0];
    private String title = "";
    private String id = "";
    private int position;
    private boolean error;
    /**
     * Set from the parsed subpod count; a copy takes the source's count as it is.
     */
    private int numSubpods;
    /**
     * These empty defaults mean that a copy of a null source, or a pod without such children,
     * returns empty arrays rather than null.
     */
    private WASubpod[] subpods = WASubpodImpl.EMPTY_ARRAY;
    private WAPodState[] podStates = WAPodStateImpl.EMPTY_ARRAY;
    private WAInfo[] infos = WAInfoImpl.EMPTY_ARRAY;
    private WADefinition[] definitions = WADefinitionImpl.EMPTY_ARRAY;
    private WANote[] notes = WANoteImpl.EMPTY_ARRAY;
    private WASound[] sounds = WASoundImpl.EMPTY_ARRAY;
    /** Null when the pod is not async, and after finishAsync. */
    private String asyncURL;
    /**
     * Read only by its getter here and carried over by the copy constructor; parsing and
     * finishAsync leave it unchanged.
     */
    private boolean toggleArrowsClicked = false;
    /** Bumped by each fill; mixed into hashCode. */
    private volatile int version = 0;
    /**
     * Transient, so both are null after deserialization; a null http turns finishAsync into a
     * no-op.
     */
    private transient HttpProvider http;
    private transient File tempDir;

    WAPodImpl(Element thisElement, HttpProvider http, File tempDir) throws WAException {
        // Both must be set before createFromDOM runs, since it passes them to each child it
        // builds.
        this.http = http;
        this.tempDir = tempDir;
        createFromDOM(thisElement);
    }

    /* Copy constructor */
    WAPodImpl(WAPod waPod) {
        // Arrays are cloned shallowly; pod states are copied one by one, null slots kept. http and
        // tempDir are not copied, so a copy never fetches.
        if (waPod != null) {
            this.title = waPod.getTitle();
            this.id = waPod.getID();
            this.position = waPod.getPosition();
            this.error = waPod.isError();
            this.numSubpods = waPod.getNumSubpods();
            this.subpods = waPod.getSubpods().clone();
            this.podStates = new WAPodState[waPod.getPodStates().length];
            for (int i = 0; i < podStates.length; i++) {
                WAPodState state = waPod.getPodStates()[i];
                this.podStates[i] = state != null ? new WAPodStateImpl(state) : null;
            }
            this.infos = waPod.getInfos().clone();
            this.definitions = waPod.getDefinitions().clone();
            this.notes = waPod.getNotes().clone();
            this.sounds = waPod.getSounds().clone();
            this.asyncURL = waPod.getAsyncURL();
            this.toggleArrowsClicked = waPod.getToggleArrows_Clicked();
        }
    }

    /** "async" absent gives a null async URL; the subpod count is that of the <subpod> children. */
    private void createFromDOM(Element thisElement) throws WAException {
        // A missing title or id reads as "", which is what DOM getAttribute returns for an absent
        // attribute.
        this.title = thisElement.getAttribute("title");
        this.id = thisElement.getAttribute("id");
        this.position = WAQueryResultImpl.intAttribute(thisElement, "position");
        // Only the exact value "true" sets the flag; an absent attribute or any other value gives
        // false.
        this.error = "true".equals(thisElement.getAttribute("error"));
        // hasAttribute is needed because getAttribute would return "" for a missing attribute,
        // which is not null and would make the pod look async.
        this.asyncURL = thisElement.hasAttribute("async") ? thisElement.getAttribute("async") : null;
        List<WASubpod> subpodList = new ArrayList<WASubpod>();
        List<WAPodState> stateList = new ArrayList<WAPodState>();
        List<WAInfo> infoList = new ArrayList<WAInfo>();
        List<WADefinition> definitionList = new ArrayList<WADefinition>();
        List<WANote> noteList = new ArrayList<WANote>();
        List<WASound> soundList = new ArrayList<WASound>();
        // Each child kind appends to its own list, so two <infos> blocks add up in the order they
        // are walked rather than replace each other.
        for (Element child : WAQueryResultImpl.children(thisElement, null)) {
            switch (child.getNodeName()) {
                case "subpod":
                    subpodList.add(new WASubpodImpl(child, http, tempDir));
                    break;
                case "states":
                    // Unlike the wrappers below, no element name is passed here, so the children
                    // of <states> are not filtered by name.
                    for (Element state : WAQueryResultImpl.children(child, null)) {
                        stateList.add(new WAPodStateImpl(state));
                    }
                    break;
                case "infos":
                    for (Element info : WAQueryResultImpl.children(child, "info")) {
                        infoList.add(new WAInfoImpl(info, http, tempDir));
                    }
                    break;
                case "definitions":
                    for (Element definition : WAQueryResultImpl.children(child, "definition")) {
                        definitionList.add(new WADefinitionImpl(definition, http, tempDir));
                    }
                    break;
                case "notes":
                    for (Element note : WAQueryResultImpl.children(child, "note")) {
                        noteList.add(new WANoteImpl(note, http, tempDir));
                    }
                    break;
                case "sounds":
                    for (Element sound : WAQueryResultImpl.children(child, "sound")) {
                        soundList.add(new WASoundImpl(sound, http, tempDir));
                    }
                    break;
                // Other child elements are ignored.
                default:
            }
        }
        // With an empty list, toArray returns the shared empty array itself; otherwise it makes a
        // new array of the list's size.
        this.subpods = subpodList.toArray(WASubpodImpl.EMPTY_ARRAY);
        // The count comes from the parsed children, not from an attribute.
        this.numSubpods = subpods.length;
        this.podStates = stateList.toArray(WAPodStateImpl.EMPTY_ARRAY);
        this.infos = infoList.toArray(WAInfoImpl.EMPTY_ARRAY);
        this.definitions = definitionList.toArray(WADefinitionImpl.EMPTY_ARRAY);
        this.notes = noteList.toArray(WANoteImpl.EMPTY_ARRAY);
        this.sounds = soundList.toArray(WASoundImpl.EMPTY_ARRAY);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getID() {
        return id;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public boolean isError() {
        return error;
    }

    @Override
    public int getNumSubpods() {
        return numSubpods;
    }

    @Override
    public WASubpod[] getSubpods() {
        return subpods;
    }

    @Override
    public WAPodState[] getPodStates() {
        return podStates;
    }

    @Override
    public WAInfo[] getInfos() {
        return infos;
    }

    @Override
    public WADefinition[] getDefinitions() {
        return definitions;
    }

    @Override
    public WANote[] getNotes() {
        return notes;
    }

    @Override
    public WASound[] getSounds() {
        return sounds;
    }

    @Override
    public String getAsyncURL() {
        return asyncURL;
    }

    @Override
    public boolean getToggleArrows_Clicked() {
        return toggleArrowsClicked;
    }

    @Override
    public void setToggleArrows_Clicked(boolean clicked) {
        this.toggleArrowsClicked = clicked;
    }

    /**
     * Fetches the subpod images and the images of the infos, units included. Failed images stay
     * without a file. Images of copied or deserialized pods are not fetched.
     */
    @Override
    public synchronized void acquireImages() throws WAException {
        for (WASubpod subpod : subpods) {
            // Only contents that are WAImage are fetched; other content kinds are skipped, and
            // definitions, notes and sounds are not touched.
            for (Visitable content : subpod.getContents()) {
                if (content instanceof WAImage) {
                    ((WAImage) content).acquireImage();
                }
            }
        }
        // Info contents may be images or units; a units entry holds its image inside, so it is
        // unwrapped before fetching.
        for (WAInfo info : infos) {
            for (Visitable content : info.getContents()) {
                if (content instanceof WAImage) {
                    ((WAImage) content).acquireImage();
                } else if (content instanceof WAUnits) {
                    ((WAUnits) content).getImage().acquireImage();
                }
            }
        }
        // Bumped on every call, even when nothing new was fetched, so each call changes hashCode;
        // a hash-based set or map that stored this pod under its old hash no longer finds it.
        version++;
    }

    /**
     * Fetches the async URL and takes over everything of the <pod> in the reply, which has no async
     * URL, then acquires the images. A no-op when the pod is not async or has no http.
     */
    @Override
    public synchronized void finishAsync() throws WAException {
        // asyncURL is cleared below after a fill, so a second call also returns here.
        if (asyncURL == null || http == null) {
            return;
        }
        String xml;
        try {
            // The reply bytes are decoded as UTF-8 and parsed as a full query result with this
            // pod's provider and directory.
            xml = new String(http.getBytes(new URL(asyncURL)), "UTF-8");
        } catch (IOException e) {
            // A malformed async URL lands here too, since MalformedURLException is an IOException.
            throw new WAException(e);
        }
        WAPod[] replyPods = new WAQueryResultImpl(xml, http, tempDir).getPods();
        // With no pod in the reply, nothing in this pod has changed yet.
        if (replyPods.length == 0) {
            throw new WAException("No pod in the async reply: " + asyncURL);
        }
        // The cast needs the parsed first pod to be a WAPodImpl; any other WAPod would throw
        // ClassCastException.
        WAPodImpl filled = (WAPodImpl) replyPods[0];
        // Fields are taken one at a time, so this object keeps its identity, lock, provider,
        // toggle flag and version; the arrays are shared with the parsed pod rather than cloned.
        this.title = filled.title;
        this.id = filled.id;
        this.position = filled.position;
        this.error = filled.error;
        this.numSubpods = filled.numSubpods;
        this.subpods = filled.subpods;
        this.podStates = filled.podStates;
        this.infos = filled.infos;
        this.definitions = filled.definitions;
        this.notes = filled.notes;
        this.sounds = filled.sounds;
        this.asyncURL = null;
        // acquireImages bumps version once, and that is what changes this pod's hash after the
        // fill.
        acquireImages();
    }

    public boolean compare(WAPod p) {
        // Compares the fields and the child arrays, but leaves out the toggle flag and version.
        return p != null && Objects.equals(p.getTitle(), title) && Objects.equals(p.getID(), id) && p.getPosition() == position
                && p.isError() == error && p.getNumSubpods() == numSubpods && Objects.equals(p.getAsyncURL(), asyncURL)
                && WASubpodImpl.compareElements(p.getSubpods(), subpods) && WASubpodImpl.compareElements(p.getPodStates(), podStates)
                && WASubpodImpl.compareElements(p.getInfos(), infos) && WASubpodImpl.compareElements(p.getDefinitions(), definitions)
                && WASubpodImpl.compareElements(p.getNotes(), notes) && WASubpodImpl.compareElements(p.getSounds(), sounds);
    }

    /** Identity hash mixed with the fill counter; equals stays identity. */
    @Override
    public int hashCode() {
        // Example: identity hash 10 and two fills give 31 * 10 + 2 = 312; large values wrap on int
        // overflow. equals stays Object's, so two pods with equal fields are still unequal.
        return 31 * System.identityHashCode(this) + version;
    }

    @Override
    public void accept(Visitor v) {
        // The pod is visited before its subpods, states, infos and sounds, in that order;
        // definitions and notes are not passed to the visitor.
        v.visit(this);
        WAQueryResultImpl.acceptAll(subpods, v);
        WAQueryResultImpl.acceptAll(podStates, v);
        WAQueryResultImpl.acceptAll(infos, v);
        WAQueryResultImpl.acceptAll(sounds, v);
    }
}
