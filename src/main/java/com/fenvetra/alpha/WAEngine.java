package com.fenvetra.alpha;

import com.fenvetra.alpha.impl.WAQueryImpl;
import com.fenvetra.alpha.impl.WAQueryResultImpl;
import com.fenvetra.alpha.net.HttpProvider;
import com.fenvetra.alpha.net.HttpProviderFactory;
import com.fenvetra.alpha.net.WAHttpException;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.List;

/**
 * Builds queries and sends them to http://server/path. The engine's settings are kept in a
 * template query that createQuery copies, so each query carries them itself.
 *
 * performQuery modes: 0 a query built from the WAQuery (images left for acquireImages), 2 the same
 * with its images acquired during the call, 4 a recalculate or related-queries URL and 5 a
 * generalization URL, each parsed into a WAQueryResult; 6 the raw bytes of a URL. Modes 4 to 6
 * fetch the given URL as it is.
 */
public class WAEngine {

    private final String appid;
    private final String server;
    private final String path;
    private final HttpProvider http;
    private final File downloadDir;
    /**
     * Template for every new query. createQuery copies it, so setter calls change only the queries
     * created afterwards.
     */
    private final WAQueryImpl defaults;

    /** A null http gets the default provider. */
    public WAEngine(String appid, String server, String path, HttpProvider http, File downloadDir) {
        this.appid = appid;
        this.server = server;
        this.path = path;
        // The provider is shared by every request of this engine and handed to each parsed result
        // for its images.
        this.http = http != null ? http : HttpProviderFactory.getDefaultHttpProvider();
        this.downloadDir = downloadDir;
        // The template starts with no input; createQuery sets one on each copy.
        defaults = new WAQueryImpl(server);
    }

    public void addFormat(String format) {
        defaults.addFormat(format);
    }

    /** null: units left to the server. */
    public void setMetric(Boolean metric) {
        defaults.setMetric(metric);
    }

    public void setMagnification(double magnification) {
        defaults.setMagnification(magnification);
    }

    public void setLanguageCode(String languageCode) {
        defaults.setLanguageCode(languageCode);
    }

    public void setCountryCode(String countryCode) {
        defaults.setCountryCode(countryCode);
    }

    public void setRelatedLinks(boolean relatedLinks) {
        defaults.setRelatedLinks(relatedLinks);
    }

    /** For the queries created from now on, and the time-outs of the URL modes. */
    public void setScanTimeout(double seconds) {
        defaults.setScanTimeout(seconds);
    }

    public void setBanners(String banners) {
        defaults.setBanners(banners);
    }

    /** The live list of {name, value} parameters added to every query created from now on. */
    public List<String[]> getExtraParams() {
        // Entries added here reach later copies only; queries already created keep their own list.
        return defaults.getExtraParams();
    }

    public HttpProvider getHttpProvider() {
        return http;
    }

    public WAQuery createQuery(String input) {
        // A deep copy, so changes to one query never reach the template or another query.
        WAQuery query = defaults.copy();
        query.setInput(input);
        return query;
    }

    /**
     * From "&name=value&..." with URL-encoded values: input, assumption, podstate, includepodid
     * and podtitle fill the query, any other name becomes a parameter of its own.
     */
    public WAQuery createQueryFromURL(String apiParams) {
        // Starts from the engine settings with an empty input, which an "input" pair then
        // replaces.
        WAQueryImpl query = (WAQueryImpl) createQuery("");
        // A leading "&" gives an empty first piece, which has no '=' and is skipped.
        for (String pair : apiParams.split("&")) {
            int eq = pair.indexOf('=');
            // Pieces without '=' carry no value and are dropped, e.g. "&flag&".
            if (eq < 0) {
                continue;
            }
            // Split at the first '=' only, so "a=b=c" gives name "a" and value "b=c". Decoding
            // happens after splitting, so %26 and %3D stay inside their value.
            String name = decode(pair.substring(0, eq));
            String value = decode(pair.substring(eq + 1));
            if (name.equals("input")) {
                query.setInput(value);
            } else if (name.equals("assumption")) {
                query.addAssumption(value);
            } else if (name.equals("podstate")) {
                // The URL gives no id for the state; its input stands in for one.
                query.addPodState(value, value.hashCode());
            } else if (name.equals("includepodid")) {
                query.addIncludePodID(value);
            } else if (name.equals("podtitle")) {
                query.addPodTitle(value);
            } else {
                // Unknown names are kept in URL order; a repeated name is kept once per
                // occurrence.
                query.getExtraParams().add(new String[] {name, value});
            }
        }
        return query;
    }

    private static String decode(String s) {
        try {
            // URLDecoder turns '+' into a space, and a malformed % escape throws
            // IllegalArgumentException out of this method.
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e); // every Java platform has UTF-8
        }
    }

    /** The URL performQuery requests. */
    public String toURL(WAQuery query, String url, int mode) {
        // Modes 4 to 6 use the given URL unchanged; the query and appid are ignored.
        if (mode >= 4) {
            return url;
        }
        // The query's toString starts with "&", so it follows appid directly. Only appid is
        // encoded here; server and path go in as given, and path must begin with '/'.
        return "http://" + server + path + "?appid=" + WAQueryImpl.encode(appid) + query;
    }

    /**
     * Every WAException thrown here has a cause: a WAHttpException around the IOException of the
     * request (a SocketTimeoutException when the server did not answer in time), or the cause the
     * result parser gives.
     */
    @SuppressWarnings("unchecked")
    public <T> T performQuery(WAQuery query, String url, int mode) throws WAException {
        // Connect and read time-outs: ten times the scan time-out, so the server's own time-outs
        // run out first.
        double scanTimeout = query != null ? query.getScanTimeout() : defaults.getScanTimeout();
        // With a null query (the URL modes) the template's scan time-out applies. E.g. 3 s gives
        // 30000 ms and 0.5 s gives 5000 ms; 0 or less gives 30000 ms.
        int millis = scanTimeout > 0 ? (int) (10000 * scanTimeout) : 30000;
        byte[] reply;
        // Set again before every request because the provider is shared; it keeps the time-outs of
        // the last call.
        http.setTimeouts(millis, millis);
        try {
            // A malformed URL throws MalformedURLException, an IOException, so it is wrapped like
            // a failed request.
            reply = http.getBytes(new URL(toURL(query, url, mode)));
        } catch (IOException e) {
            throw new WAException(new WAHttpException(e));
        }
        // Mode 6 returns the bytes unparsed; the caller's T must be byte[], or the assignment
        // throws ClassCastException.
        if (mode == 6) {
            return (T) reply;
        }
        // The reply is decoded as UTF-8 before parsing. The result keeps the provider and download
        // dir so it can fetch its images later.
        WAQueryResultImpl result = new WAQueryResultImpl(new String(reply, Charset.forName("UTF-8")),
                http, downloadDir);
        // Only mode 2 fetches the images now; modes 0, 4 and 5 leave them for acquireImages.
        if (mode == 2) {
            result.acquireImages();
        }
        // Unchecked: for every mode other than 6, T must accept a WAQueryResultImpl.
        return (T) result;
    }
}
