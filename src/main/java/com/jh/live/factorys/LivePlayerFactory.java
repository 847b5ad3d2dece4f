package com.jh.live.factorys;

import com.jh.liveinterface.contants.LiveEnum;

/**
 * Decides whether a live plays in the app's own player or in its web page.
 */
public class LivePlayerFactory {
    /**
     * The play type of a live the server wants shown in its web page whatever its kind.
     */
    public static final int PLAY_TYPE_WEB = 1;

    public static boolean isIntegrateLiveComponent(int liveType) {
        for (LiveEnum.LiveType type : LiveEnum.LiveType.values()) {
            if (type.getValue() == liveType) {
                return type.isIntegrated();
            }
        }
        return false;
    }

    public static boolean isIntegrateLiveComponent(int liveType, int playType) {
        return playType != PLAY_TYPE_WEB && isIntegrateLiveComponent(liveType);
    }
}
