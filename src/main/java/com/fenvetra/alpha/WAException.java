package com.fenvetra.alpha;

/**
 * Checked exception of the client library. Query failures always carry a cause.
 */
public class WAException extends Exception {

    /**
     * Fixed so that serialized exceptions still read back after this class changes.
     */
    private static final long serialVersionUID = 3004312567291234817L;

    public WAException(String message) {
        super(message);
    }

    public WAException(Throwable cause) {
        super(cause);
    }

    public WAException(String message, Throwable cause) {
        super(message, cause);
    }
}
