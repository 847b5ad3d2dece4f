package com.netease.neliveplayer;

/**
 * Stand-in for the player SDK's DefaultLibLoader: loads through NEUtils, as the player does.
 */
public class DefaultLibLoader implements LibLoader {
    @Override
    public void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException {
        NEUtils.loadLibrary(null, libName);
    }
}
