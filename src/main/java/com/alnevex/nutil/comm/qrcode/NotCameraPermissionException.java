package com.alnevex.nutil.comm.qrcode;

/**
 * The Class NotCameraPermissionException.
 */
public class NotCameraPermissionException extends Exception {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 1L;

    /**
     * Instantiates a new not camera permission exception.
     *
     * @param message the message
     */
    public NotCameraPermissionException(String message) {
        // This is a checked exception, so callers must catch or declare it. The message is passed
        // unchanged to Exception.
        super(message);
    }

}
