package com.jh.liveinterface.dto;

/**
 * A live's key as the live detail screen is handed it.
 */
public class ResLiveKeysNew extends ResLiveKeysDto {
}
