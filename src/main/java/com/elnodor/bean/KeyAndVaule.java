package com.elnodor.bean;

/**
 * One parameter of a server call: its key and value (a text or a list).
 */
public class KeyAndVaule {
    private String key;
    private Object vaule;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Object getVaule() {
        return vaule;
    }

    public void setVaule(Object vaule) {
        this.vaule = vaule;
    }
}
