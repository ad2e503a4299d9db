package com.fenvetra.alpha;

import com.fenvetra.alpha.visitor.Visitable;

/**
 * One pod of a result. The hash code changes when acquireImages or finishAsync fill the pod.
 */
public interface WAPod extends Visitable {

    String getTitle();

    /**
     * Key of mergePodstateResult, which replaces the pod that has the same id.
     */
    String getID();

    /**
     * Order key of mergeRecalculateResult; a pod with the same position and id is replaced.
     */
    int getPosition();

    boolean isError();

    /**
     * The count of parsed <subpod> children, not an attribute.
     */
    int getNumSubpods();

    WASubpod[] getSubpods();

    WAPodState[] getPodStates();

    WAInfo[] getInfos();

    WADefinition[] getDefinitions();

    WANote[] getNotes();

    WASound[] getSounds();

    /** The URL that completes an async pod, or null when the pod is not async. */
    String getAsyncURL();

    /** Fetches every image of the pod, infos and units included. */
    void acquireImages() throws WAException;

    /** Fetches the async URL, fills this pod from the reply and acquires its images. */
    void finishAsync() throws WAException;

    /**
     * A display flag, carried by copies but left out of compare.
     */
    boolean getToggleArrows_Clicked();

    void setToggleArrows_Clicked(boolean clicked);
}
