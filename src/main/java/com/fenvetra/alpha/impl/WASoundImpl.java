/*
 * Holds the URL of a sound element and downloads it to a temp file on first request. The parsing
 * constructor keeps the HttpProvider and temp directory, which are transient, so only the URL and
 * any downloaded file survive copying or serialization. acquireSound must run before getFile can
 * return non-null.
 */
package com.fenvetra.alpha.impl;

import com.fenvetra.alpha.WAException;
import com.fenvetra.alpha.WASound;
import com.fenvetra.alpha.net.HttpProvider;
import com.fenvetra.alpha.visitor.Visitable;
import com.fenvetra.alpha.visitor.Visitor;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.util.Objects;

import org.w3c.dom.Element;

/**
 * Sound named by the "url" attribute of a <sound> element, downloaded on demand.
 */
public class WASoundImpl implements WASound, Visitable, Serializable {

    private static final long serialVersionUID = -6920254749867631467L;
    static final WASoundImpl[] EMPTY_ARRAY = new WASoundImpl[0];
    private String url;
    /**
     * Stays null until acquireSound succeeds; after that, later calls skip the download.
     */
    private File file;
    private transient HttpProvider http;
    private transient File tempDir;

    WASoundImpl(Element thisElement, HttpProvider http, File tempDir) {
        this.url = thisElement.getAttribute("url");
        this.http = http;
        this.tempDir = tempDir;
    }

    /* Copy constructor */
    WASoundImpl(WASound waSound) {
        if (waSound != null) {
            this.url = waSound.getURL();
            this.file = waSound.getFile();
        }
    }

    @Override
    public String getURL() {
        return url;
    }

    @Override
    public File getFile() {
        return file;
    }

    /** Downloads the sound once; a no-op without http (copied or deserialized). */
    @Override
    public synchronized void acquireSound() throws WAException {
        if (file == null && http != null) {
            try {
                // The temp file has the prefix "sound" and the default ".tmp" suffix, and goes in
                // tempDir or, when that is null, the system temp directory. A malformed URL is
                // also an IOException, so it too surfaces as WAException.
                file = http.getFile(new URL(url), File.createTempFile("sound", null, tempDir));
            } catch (IOException e) {
                throw new WAException(e);
            }
        }
    }

    public boolean compare(WASound waSound) {
        // Only the URL counts, so a downloaded sound and a not-yet-downloaded copy of it compare
        // equal.
        return waSound != null && Objects.equals(waSound.getURL(), url);
    }

    @Override
    public void accept(Visitor v) {
        v.visit(this);
    }
}
