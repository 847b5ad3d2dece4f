package com.jh.publicInterfaces;

/**
 * Stand-in for the host's Back hook: true when the fragment used the Back press itself.
 */
public interface IWebViewGoBack {
    boolean isWebViewGoBack();
}
