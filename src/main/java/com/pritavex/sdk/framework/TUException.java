package com.pritavex.sdk.framework;

public class TUException extends Exception {

    private String exception;


    /**
     * Constructs a new {@code TUException} that includes the
     * current stack trace.
     */
    public TUException() {
        // The no-argument form sets the stored text to "Exception", so getException never returns
        // null for it, while getMessage stays null.
        exception = "Exception";
    }

    /**
     * Constructs a new {@code TUException} with the current stack trace
     * and the specified detail message.
     *
     * @param detailMessage
     * the detail message for this exception.
     */
    public TUException(String detailMessage) {
        super(detailMessage);
        // The message is kept separately as well as passed to the superclass.
        this.exception = detailMessage;
    }

    public String getException() {
        return exception;
    }
}
