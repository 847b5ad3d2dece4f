package com.elnodor;

/**
 * Told when a camera's Wi-Fi setup is done.
 */
public interface WIFIInterface {
    void pageFinish();
}
