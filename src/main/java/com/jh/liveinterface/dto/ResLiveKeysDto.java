package com.jh.liveinterface.dto;

import java.io.Serializable;

/**
 * One key of a live: its name and value, such as the address it is played from.
 */
public class ResLiveKeysDto implements Serializable {
    private String KeyName;
    private String KeyValue;

    public String getKeyName() {
        return KeyName;
    }

    public void setKeyName(String keyName) {
        KeyName = keyName;
    }

    public String getKeyValue() {
        return KeyValue;
    }

    public void setKeyValue(String keyValue) {
        KeyValue = keyValue;
    }
}
