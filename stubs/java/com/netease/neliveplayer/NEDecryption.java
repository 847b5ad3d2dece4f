package com.netease.neliveplayer;

/**
 * Stand-in for the player SDK's NEDecryption. NEMediaPlayer only declares a field of this type;
 * the key itself is kept in NEMediaPlayer.mKey (set by DecryptionKeyTask).
 */
public class NEDecryption {
}
