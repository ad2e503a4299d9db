package com.fenvetra.alpha;

import com.fenvetra.alpha.impl.WABannerImpl;
import com.fenvetra.alpha.visitor.Visitable;

/**
 * A weather banner: a title, one image at contents index 0 and its pod states.
 */
public interface WABanner extends Visitable {

    String getWeatherBannerTitle();

    /**
     * The pod states of the banner itself, separate from those of any pod.
     */
    WAPodState[] getweatherBannerPodstates();

    Visitable[] getContents();

    /**
     * Fetches the image held at contents index 0.
     */
    void acquireWeatherBannerImage() throws WAException;

    boolean compare(WABannerImpl banner);
}
