/*
 * Turns one query's settings into the ordered list of request parameters and into URL text.
 * Setters and add methods fill the fields. getParameters emits {name, value} pairs in a fixed
 * order, leaves out empty strings, unset units, incomplete coordinates and non-positive numbers,
 * and puts the extra pairs last. toString URL-encodes those values into "&name=value" text and
 * then adds the signature, while toWebsiteURL builds a browser link from the server, input and
 * assumptions alone. Assumptions keep one entry per kind and pod states one per group id, so
 * adding a second one replaces the first in place.
 */
package com.fenvetra.alpha.impl;

import com.fenvetra.alpha.WAPodState;
import com.fenvetra.alpha.WAQuery;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The query. Besides the WAQuery members it holds the settings WAEngine copies into each new query
 * (formats, units, language and country codes, related links, banners, extra parameters), so a
 * query alone gives its whole parameter list. Numeric settings of 0 or less are left out of the URL.
 */
public class WAQueryImpl implements WAQuery {

    private static final long serialVersionUID = -2719043655318720442L;

    private String server;
    private String input = "";
    private String generalizationInput = "";
    /**
     * At most one entry per kind, meaning the text before the first '_'; addAssumption keeps this
     * rule.
     */
    private ArrayList<String> assumptions = new ArrayList<String>();
    /**
     * At most one entry per group id. Each entry holds a single input at index 0.
     */
    private ArrayList<WAPodState> podStates = new ArrayList<WAPodState>();
    private ArrayList<String> includePodIDs = new ArrayList<String>();
    private ArrayList<String> podTitles = new ArrayList<String>();
    private ArrayList<String> formats = new ArrayList<String>();
    /**
     * Pairs copied after every other parameter; toString reads elements 0 and 1 of each.
     */
    private ArrayList<String[]> extraParams = new ArrayList<String[]>();
    /**
     * Boxed so that null leaves out the "units" parameter.
     */
    private Boolean metric;
    private String languageCode = "";
    private String countryCode = "";
    private String banners = "";
    private boolean relatedLinks;
    private double magnification;
    private double scanTimeout;
    private double podTimeout;
    private double formatTimeout;
    private double async;
    private int width;
    private int maxWidth;
    /**
     * These stay null until set; "latlong" is written only when both are set.
     */
    private Double latitude;
    private Double longitude;
    /**
     * toString appends this after the encoded parameters, as given.
     */
    private String signature;

    /** server: the host of the engine, from which toWebsiteURL takes the web site. */
    public WAQueryImpl(String server) {
        this.server = server;
    }

    /**
     * Each list is new, so adding to or clearing the copy leaves the source alone. The pod state
     * objects and strings are shared.
     */
    private WAQueryImpl(WAQueryImpl src) {
        server = src.server;
        input = src.input;
        generalizationInput = src.generalizationInput;
        assumptions = new ArrayList<String>(src.assumptions);
        podStates = new ArrayList<WAPodState>(src.podStates);
        includePodIDs = new ArrayList<String>(src.includePodIDs);
        podTitles = new ArrayList<String>(src.podTitles);
        formats = new ArrayList<String>(src.formats);
        // extraParams starts empty from its initializer. Each pair is cloned so that writing into
        // a copy's array does not change the source's.
        for (String[] p : src.extraParams) {
            extraParams.add(p.clone());
        }
        metric = src.metric;
        languageCode = src.languageCode;
        countryCode = src.countryCode;
        banners = src.banners;
        relatedLinks = src.relatedLinks;
        magnification = src.magnification;
        scanTimeout = src.scanTimeout;
        podTimeout = src.podTimeout;
        formatTimeout = src.formatTimeout;
        async = src.async;
        width = src.width;
        maxWidth = src.maxWidth;
        latitude = src.latitude;
        longitude = src.longitude;
        signature = src.signature;
    }

    @Override
    public WAQuery copy() {
        return new WAQueryImpl(this);
    }

    @Override
    public String getInput() {
        return input;
    }

    @Override
    public void setInput(String input) {
        this.input = input;
    }

    @Override
    public String[] getAssumptions() {
        // A new array each call, so changing it does not touch the query.
        return assumptions.toArray(new String[assumptions.size()]);
    }

    @Override
    public void addAssumption(String assumption) {
        // An exact duplicate is ignored and keeps its position.
        if (assumptions.contains(assumption)) {
            return;
        }
        // A same-kind entry is replaced in place: with ["*C.pi-_*Movie-"], adding "*C.pi-_*Math-"
        // has kind "*C.pi-", matches, and the list stays one element long.
        String kind = kindOf(assumption);
        for (int i = 0; i < assumptions.size(); i++) {
            if (kindOf(assumptions.get(i)).equals(kind)) {
                assumptions.set(i, assumption);
                return;
            }
        }
        assumptions.add(assumption);
    }

    /** The part before the first '_', e.g. "*C.pi-" of "*C.pi-_*Movie-". */
    private static String kindOf(String assumption) {
        // A string without '_' is its own kind, so "abc" and "abc_x" share the kind "abc".
        int i = assumption.indexOf('_');
        return i < 0 ? assumption : assumption.substring(0, i);
    }

    @Override
    public WAPodState[] getPodStates() {
        return podStates.toArray(new WAPodState[podStates.size()]);
    }

    @Override
    public void addPodState(String input, long id) {
        // The new state holds only this input, at current index 0. It replaces a state with the
        // same group id at its position, or else it is appended.
        WAPodState state = new WAPodStateImpl(input, id);
        for (int i = 0; i < podStates.size(); i++) {
            if (podStates.get(i).getID() == id) {
                podStates.set(i, state);
                return;
            }
        }
        podStates.add(state);
    }

    @Override
    public void addPodState(WAPodState state) {
        // Only the selected input is kept. With inputs ["a","b"] and index 1, "b" is stored under
        // the group id. The index must lie inside the inputs array, or the access throws.
        addPodState(state.getInputs()[state.getCurrentIndex()], state.getID());
    }

    @Override
    public void clearPodStates() {
        podStates.clear();
    }

    @Override
    public void addIncludePodID(String podID) {
        // Duplicates are kept, and each one gives its own includepodid parameter.
        includePodIDs.add(podID);
    }

    @Override
    public void clearIncludePodIDs() {
        includePodIDs.clear();
    }

    @Override
    public void addPodTitle(String podTitle) {
        podTitles.add(podTitle);
    }

    @Override
    public void clearPodTitles() {
        podTitles.clear();
    }

    @Override
    public String getGeneralizationInput() {
        return generalizationInput;
    }

    @Override
    public void setGeneralizationInput(String input) {
        generalizationInput = input;
    }

    @Override
    public double getScanTimeout() {
        return scanTimeout;
    }

    @Override
    public void setScanTimeout(double seconds) {
        scanTimeout = seconds;
    }

    @Override
    public void setFormatTimeout(double seconds) {
        formatTimeout = seconds;
    }

    @Override
    public void setPodTimeout(double seconds) {
        podTimeout = seconds;
    }

    @Override
    public void setAsync(double seconds) {
        async = seconds;
    }

    @Override
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    @Override
    public void setMagnification(double magnification) {
        this.magnification = magnification;
    }

    /**
     * This value only reaches the parameters when a longitude is also set.
     */
    @Override
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public void setSignature(String signature) {
        this.signature = signature;
    }

    /* Settings WAEngine copies into its queries */

    public void addFormat(String format) {
        // All formats go into one comma-joined "format" parameter, in the order added.
        formats.add(format);
    }

    /** null: the server's choice. */
    public void setMetric(Boolean metric) {
        this.metric = metric;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setRelatedLinks(boolean relatedLinks) {
        this.relatedLinks = relatedLinks;
    }

    public void setBanners(String banners) {
        this.banners = banners;
    }

    /** The live list of further {name, value} parameters. */
    public List<String[]> getExtraParams() {
        // This is the list itself, so callers add pairs directly; each pair needs at least two
        // elements.
        return extraParams;
    }

    @Override
    public List<String[]> getParameters() {
        // The order of these pairs is the order of the parameters in the URL text from toString.
        List<String[]> p = new ArrayList<String[]>();
        add(p, "input", input);
        for (String a : assumptions) {
            add(p, "assumption", a);
        }
        for (WAPodState s : podStates) {
            // States added through addPodState have index 0, so this reads their single input.
            add(p, "podstate", s.getInputs()[s.getCurrentIndex()]);
        }
        for (String id : includePodIDs) {
            add(p, "includepodid", id);
        }
        for (String t : podTitles) {
            add(p, "podtitle", t);
        }
        if (!formats.isEmpty()) {
            StringBuilder f = new StringBuilder();
            for (String format : formats) {
                // The comma is skipped while the builder is still empty: ["image","plaintext"]
                // gives "image,plaintext".
                f.append(f.length() == 0 ? "" : ",").append(format);
            }
            add(p, "format", f.toString());
        }
        if (metric != null) {
            add(p, "units", metric ? "metric" : "nonmetric");
        }
        // Double.toString writes 2.0 as "2.0" and 1.5 as "1.5".
        addPositive(p, "mag", magnification);
        if (languageCode.length() > 0) {
            add(p, "languagecode", languageCode);
        }
        if (countryCode.length() > 0) {
            add(p, "countrycode", countryCode);
        }
        if (relatedLinks) {
            add(p, "relatedlinks", "true");
        }
        if (banners.length() > 0) {
            add(p, "banners", banners);
        }
        addPositive(p, "scantimeout", scanTimeout);
        addPositive(p, "podtimeout", podTimeout);
        addPositive(p, "formattimeout", formatTimeout);
        addPositive(p, "async", async);
        if (width > 0) {
            add(p, "width", Integer.toString(width));
        }
        if (maxWidth > 0) {
            add(p, "maxwidth", Integer.toString(maxWidth));
        }
        if (latitude != null && longitude != null) {
            // The concatenation gives "40.1,-88.2" for 40.1 and -88.2. toString later encodes the
            // comma as "%2C".
            add(p, "latlong", latitude + "," + longitude);
        }
        for (String[] e : extraParams) {
            // Cloned, so editing the returned pairs cannot change this query.
            p.add(e.clone());
        }
        return p;
    }

    private static void add(List<String[]> p, String name, String value) {
        p.add(new String[] {name, value});
    }

    /**
     * 0, negative values and NaN all fail this test, so the parameter is left out.
     */
    private static void addPositive(List<String[]> p, String name, double value) {
        if (value > 0) {
            add(p, name, Double.toString(value));
        }
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        // Only values are encoded; names go in as they are. Even the first pair gets a leading
        // '&': input "2+2" gives "&input=2%2B2".
        for (String[] param : getParameters()) {
            s.append('&').append(param[0]).append('=').append(encode(param[1]));
        }
        if (signature != null) {
            s.append("&sig=").append(signature);
        }
        return s.toString();
    }

    @Override
    public String toWebsiteURL() {
        // The web site of an API host api[-xx].<domain> is www.<domain>; any other host is its
        // own site.
        StringBuilder s = new StringBuilder("https://")
                .append(server.replaceFirst("^api[^.]*\\.", "www."))
                .append("/input/?i=").append(encode(input));
        // Pod states, formats and the other settings are left out of the web link; only the input
        // and assumptions go in.
        for (String a : assumptions) {
            s.append("&a=").append(encode(a));
        }
        return s.toString();
    }

    public static String encode(String s) {
        try {
            // Form encoding: a space becomes '+', letters, digits and ".-*_" stay, and every other
            // character becomes its UTF-8 bytes as %XX.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e); // every Java platform has UTF-8
        }
    }
}
