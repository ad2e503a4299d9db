package com.fenvetra.alpha;

import java.util.List;

/**
 * The parameters of a request.
 */
public interface WAQueryParameters {

    /**
     * The {name, value} pairs (values not URL-encoded) in the order the URL holds them, without
     * appid and sig. A fresh list the caller may change.
     */
    List<String[]> getParameters();
}
