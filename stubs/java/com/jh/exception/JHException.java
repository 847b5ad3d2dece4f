package com.jh.exception;

/**
 * Stand-in for the host framework's JHException: the failure a task or a request reports.
 */
public class JHException extends Exception {
    public JHException() {
    }

    public JHException(String message) {
        super(message);
    }
}
