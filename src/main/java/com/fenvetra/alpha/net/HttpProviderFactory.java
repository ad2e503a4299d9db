package com.fenvetra.alpha.net;

/**
 * Hands out the HttpProvider used when the caller brings none.
 */
public class HttpProviderFactory {

    /** A new provider on each call, so the user agent and time-outs one holder sets stay its own. */
    public static HttpProvider getDefaultHttpProvider() {
        // DefaultHttpProvider is package-private, so outside the package this is the way to get
        // one.
        return new DefaultHttpProvider();
    }
}
