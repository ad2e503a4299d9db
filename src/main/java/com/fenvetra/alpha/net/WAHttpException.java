package com.fenvetra.alpha.net;

/**
 * A failed HTTP request. The cause is the IOException of the request; a SocketTimeoutException
 * there means the server did not answer in time.
 */
public class WAHttpException extends Exception {

    private static final long serialVersionUID = -6186354718244201657L;

    public WAHttpException(Throwable cause) {
        // Exception(Throwable) makes the message the cause's toString(), or null when the cause is
        // null.
        super(cause);
    }
}
