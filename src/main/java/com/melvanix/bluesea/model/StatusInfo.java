package com.melvanix.bluesea.model;

/**
 * Holds status information for an operation: whether it succeeded, a short
 * message, and optional additional details.
 */
public class StatusInfo {

    /** True if the operation succeeded. */
	public boolean success;
	/** Short status message. */
    public String message;
    /** Optional additional details. */
    public String detail;

    /**
     * Creates a new StatusInfo.
     *
     * @param success whether the operation succeeded
     * @param message short status message
     * @param detail  optional detailed information
     */
    public StatusInfo(boolean success, String message, String detail) {
        // Arguments are stored unchecked, so message and detail may be null, and all fields stay
        // publicly writable after construction.
        this.success = success;
        this.message = message;
        this.detail = detail;
    }
}
