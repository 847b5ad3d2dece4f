package com.jh.liveinterface.contants;

/**
 * The kinds of lives the live component knows.
 */
public class LiveEnum {

    /**
     * How a live is streamed, with its value as the server gives it and whether the app's own
     * player plays it (otherwise its web page shows it).
     */
    public enum LiveType {
        NETEASE(1, true), ALI(2, true), IEMU(3, true), WEB(4, false);

        private final int value;
        private final boolean integrated;

        LiveType(int value, boolean integrated) {
            this.value = value;
            this.integrated = integrated;
        }

        public int getValue() {
            return value;
        }

        public boolean isIntegrated() {
            return integrated;
        }
    }
}
