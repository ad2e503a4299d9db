package com.fenvetra.alpha;

import java.io.Serializable;

/**
 * A query to the service: the input, its assumptions and pod states, and the request settings.
 * equals and hashCode are those of Object (queries are map keys and change after insertion).
 */
public interface WAQuery extends WAQueryParameters, Serializable {

    String getInput();

    void setInput(String input);

    /** A new array. */
    String[] getAssumptions();

    /**
     * Appends the assumption, or replaces in place the one with the same part before the first '_';
     * an assumption already present is skipped.
     */
    void addAssumption(String assumption);

    /**
     * States read from a URL use their input's hash code as their id.
     */
    WAPodState[] getPodStates();

    /** Replaces a pod state with the same id. */
    void addPodState(String input, long id);

    /** Keeps the state's current input under its id. */
    void addPodState(WAPodState state);

    void clearPodStates();

    /**
     * Sent as an includepodid parameter; createQueryFromURL reads it back the same way.
     */
    void addIncludePodID(String podID);

    void clearIncludePodIDs();

    /**
     * Sent as a podtitle parameter; createQueryFromURL reads it back the same way.
     */
    void addPodTitle(String podTitle);

    void clearPodTitles();

    /** The input typed before a generalization replaced it; "" when none. */
    String getGeneralizationInput();

    void setGeneralizationInput(String input);

    /** A deep copy. */
    WAQuery copy();

    /**
     * Zero or less makes performQuery wait 30 s. Otherwise it waits ten times this, in
     * milliseconds, for connecting and for reading.
     */
    double getScanTimeout();

    void setScanTimeout(double seconds);

    void setFormatTimeout(double seconds);

    void setPodTimeout(double seconds);

    void setAsync(double seconds);

    void setWidth(int width);

    void setMaxWidth(int maxWidth);

    void setMagnification(double magnification);

    void setLatitude(double latitude);

    void setLongitude(double longitude);

    void setSignature(String signature);

    /** The parameters as they follow appid in the URL, starting with "&". */
    String toString();

    /** The query on the web site. */
    String toWebsiteURL();
}
