package com.jh.liveinterface.dto;

/**
 * One key of a live: its name and value, such as the address it is played from.
 */
public class ResLiveKeysDto {
    private String KeyName;
    private String KeyValue;

    public String getKeyName() {
        return KeyName;
    }

    public String getKeyValue() {
        return KeyValue;
    }
}
