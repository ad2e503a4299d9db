package com.fenvetra.alpha.net;

import java.io.File;
import java.net.URL;

/**
 * Fetches one URL into memory (outFile null) or into a file. fetch() records a failure instead of
 * throwing it; getException() gives it back.
 */
public class URLFetcher {

    private final URL url;
    private final String outFile;
    private final HttpProvider http;
    private byte[] bytes;
    private File file;
    /**
     * exception is set only when fetch fails. bytes and file then stay null.
     */
    private Exception exception;

    /** The callers always pass null as lock; nothing here synchronizes on it. */
    public URLFetcher(URL url, String outFile, HttpProvider http, Object lock) {
        this.url = url;
        this.outFile = outFile;
        this.http = http;
    }

    public void fetch() {
        try {
            // A null outFile selects the in-memory path, and getFile() stays null.
            if (outFile == null) {
                bytes = http.getBytes(url);
            } else {
                // A relative outFile name resolves against the working directory.
                file = http.getFile(url, new File(outFile));
            }
        } catch (Exception e) {
            // Runtime exceptions are recorded too rather than thrown, such as a
            // NullPointerException from a null http.
            exception = e;
        }
    }

    /** No caller can cancel a fetch, so this is always false. */
    public boolean wasCancelled() {
        return false;
    }

    public Exception getException() {
        return exception;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public File getFile() {
        return file;
    }
}
