package com.netease.neliveplayer;

/**
 * Stand-in for the player SDK's LibLoader: loads one of the player's native libraries by name.
 */
public interface LibLoader {
    void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException;
}
