package com.fenvetra.alpha.impl;

import com.fenvetra.alpha.WAImage;
import com.fenvetra.alpha.net.HttpProvider;
import com.fenvetra.alpha.visitor.Visitable;
import com.fenvetra.alpha.visitor.Visitor;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;
import java.util.Objects;

import org.w3c.dom.Element;

/**
 * Image named by the "src" attribute of an <img> element. acquireImage downloads it once into the
 * download dir; the file stays there, so a restored result still shows it by path.
 */
public class WAImageImpl implements WAImage, Visitable, Serializable {

    private static final long serialVersionUID = 179747501391311544L;
    static final WAImageImpl[] EMPTY_ARRAY = new WAImageImpl[0];
    /**
     * Stays "" when the <img> had no src, which makes the download fail as a malformed URL.
     */
    private String url = "";
    private File file;
    /** Set only after a download succeeds, so a failed one is tried again on the next call. */
    private volatile boolean imageAcquired = false;
    /** Null after deserialization or copying, which makes acquireImage a no-op. */
    private transient HttpProvider http;
    /**
     * Null after deserialization; createTempFile then uses the system temp dir.
     */
    private transient File tempDir;

    /** A null element (an <img> that is missing) gives an image with URL "". */
    WAImageImpl(Element thisElement, HttpProvider http, File tempDir) {
        // DOM getAttribute gives "" when src is absent.
        this(thisElement != null ? thisElement.getAttribute("src") : "", http, tempDir);
    }

    /** For images named by an attribute, such as a related example's category thumb. */
    WAImageImpl(String url, HttpProvider http, File tempDir) {
        this.url = url;
        this.http = http;
        this.tempDir = tempDir;
    }

    /* Copy constructor */
    WAImageImpl(WAImage waImage) {
        // A copy keeps the downloaded file but never fetches.
        if (waImage != null) {
            this.url = waImage.getURL();
            this.file = waImage.getFile();
            // A copy counts as acquired only if the source already had a file.
            this.imageAcquired = file != null;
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

    /**
     * A failed download (bad URL, I/O error) leaves the file null; no exception leaves this method.
     */
    @Override
    public synchronized void acquireImage() {
        // Synchronized together with the flag, so concurrent callers download at most once per
        // success.
        if (!imageAcquired && http != null) {
            try {
                // A null suffix makes the temp name end in ".tmp". A malformed URL is an
                // IOException and is caught below.
                File download = http.getFile(new URL(url), File.createTempFile("image", null, tempDir));
                // Saving and sending take the extension from the name: name the file by the type its bytes hold.
                String type;
                // guessContentTypeFromStream needs a stream with mark support, which the buffered
                // wrapper gives.
                try (InputStream in = new BufferedInputStream(new FileInputStream(download))) {
                    type = URLConnection.guessContentTypeFromStream(in);
                }
                // E.g. "image/png" gives the suffix ".png". Types it does not recognise keep the
                // ".tmp" name.
                if (type != null && type.startsWith("image/")) {
                    File named = File.createTempFile("image", "." + type.substring("image/".length()), tempDir);
                    // If the rename fails, the download keeps its first name.
                    if (download.renameTo(named))
                        download = named;
                }
                // The file is written before the volatile flag, so a thread that sees the flag
                // also sees the file.
                file = download;
                imageAcquired = true;
            } catch (IOException e) {
                // The file stays null; a later call tries again.
            }
        }
    }

    /** Equal when the URLs match; the file is ignored. */
    public boolean compare(WAImage waImage) {
        // Null-safe on both URLs; the file is not compared.
        return waImage != null && Objects.equals(waImage.getURL(), url);
    }

    @Override
    public void accept(Visitor v) {
        v.visit(this);
    }
}
