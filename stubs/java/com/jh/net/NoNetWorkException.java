package com.jh.net;

import com.jh.exception.JHException;

/**
 * Stand-in for the host framework's NoNetWorkException: a request made while offline.
 */
public class NoNetWorkException extends JHException {
    public NoNetWorkException() {
    }
}
