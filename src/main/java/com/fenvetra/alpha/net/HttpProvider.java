package com.fenvetra.alpha.net;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/**
 * Fetches URLs for the engine, the result model and URLFetcher. Not Serializable: holders keep it transient.
 */
public interface HttpProvider {

    /**
     * Applies to the following requests. DefaultHttpProvider leaves the header unset when this is
     * null.
     */
    void setUserAgent(String userAgent);

    /** Connect and read time-outs in milliseconds for the following requests. */
    void setTimeouts(int connectMillis, int readMillis);

    /** GET: the body as bytes. */
    byte[] getBytes(URL url) throws IOException;

    /** GET: the body written to outFile, which is returned. */
    File getFile(URL url, File outFile) throws IOException;
}
