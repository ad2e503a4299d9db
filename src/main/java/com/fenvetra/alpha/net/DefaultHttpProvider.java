/*
 * Fetches a URL with a GET through HttpURLConnection and copies the body into memory or a file.
 * getBytes and getFile both pass their output stream to get, which applies the stored user agent
 * and time-outs on each request. The settings are plain fields, so a change affects only requests
 * opened after it.
 */
package com.fenvetra.alpha.net;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HttpProvider on plain HttpURLConnection. An HTTP error status comes out of getInputStream as an
 * IOException.
 */
class DefaultHttpProvider implements HttpProvider {

    private String userAgent;
    // Used until setTimeouts is called (URLFetcher's callers never call it).
    private int connectMillis = 30000;
    private int readMillis = 30000;

    @Override
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public void setTimeouts(int connectMillis, int readMillis) {
        this.connectMillis = connectMillis;
        this.readMillis = readMillis;
    }

    @Override
    public byte[] getBytes(URL url) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        get(url, out);
        return out.toByteArray();
    }

    @Override
    public File getFile(URL url, File outFile) throws IOException {
        // The stream is closed in finally even when get fails, and outFile may then keep the bytes
        // written before the failure.
        OutputStream out = new FileOutputStream(outFile);
        try {
            get(url, out);
        } finally {
            out.close();
        }
        return outFile;
    }

    private void get(URL url, OutputStream out) throws IOException {
        // The cast needs an http or https URL; any other scheme fails with ClassCastException.
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            // Time-outs must be set before getInputStream, which connects; a value of 0 means no
            // limit.
            conn.setConnectTimeout(connectMillis);
            conn.setReadTimeout(readMillis);
            if (userAgent != null) {
                conn.setRequestProperty("User-Agent", userAgent);
            }
            InputStream in = conn.getInputStream();
            try {
                // The body is copied in 8192-byte chunks until read returns -1, so memory used
                // here does not grow with the body.
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }
}
