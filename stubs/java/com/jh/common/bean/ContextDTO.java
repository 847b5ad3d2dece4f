package com.jh.common.bean;

import com.jh.net.JHHttpClient;

/**
 * Stand-in for the host framework's ContextDTO: the shared web client and the current user.
 * Sign-in is not part of this app, so the user is always the empty id.
 */
public class ContextDTO {
    private static final String EMPTY_USER_ID = "00000000-0000-0000-0000-000000000000";
    private static JHHttpClient webClient;

    public static void init(JHHttpClient client) {
        webClient = client;
    }

    public static JHHttpClient getWebClient() throws UnInitiateException {
        if (webClient == null) {
            throw new UnInitiateException();
        }
        return webClient;
    }

    public static String getCurrentUserId() {
        return EMPTY_USER_ID;
    }

    /**
     * Thrown when the web client is asked for before init.
     */
    public static class UnInitiateException extends Exception {
    }
}
