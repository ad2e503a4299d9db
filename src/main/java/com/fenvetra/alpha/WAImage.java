package com.fenvetra.alpha;

import com.fenvetra.alpha.visitor.Visitable;

import java.io.File;

public interface WAImage extends Visitable {

    /**
     * "" when the <img> element was missing.
     */
    String getURL();

    /** Downloads the image once; a failure leaves getFile() null. */
    void acquireImage();

    /** The downloaded file, or null. */
    File getFile();
}
