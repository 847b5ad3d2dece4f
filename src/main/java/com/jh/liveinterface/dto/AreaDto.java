/*
 * A plain Serializable bean whose getters and setters only store and return fields, with no
 * checks; being Serializable lets it travel in an Intent extra, as the area picker's result does.
 */
package com.jh.liveinterface.dto;

import java.io.Serializable;

/**
 * An area: centre, north-east and south-west bounds; time is when it was last chosen (epoch ms),
 * 0 when it does not come from history.
 */
public class AreaDto implements Serializable {
    private String code;
    private String name;
    private String spellCode;
    /**
     * Unset, level is 0, and strings such as code and name are null until set.
     */
    private int level;
    private String groupIndex;
    /**
     * Coordinates default to 0.0, so an area given no position reads as 0, 0 rather than as unset.
     */
    private double lat;
    private double lng;
    private double nelat;
    private double nelng;
    private double swlat;
    private double swlng;
    /**
     * Defaults to 0, which is the value that marks an area not taken from history.
     */
    private long time;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpellCode() {
        return spellCode;
    }

    public void setSpellCode(String spellCode) {
        this.spellCode = spellCode;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(String groupIndex) {
        this.groupIndex = groupIndex;
    }

    public double getLat() {
        return lat;
    }

    /**
     * Any value is accepted, including ones outside the range of a latitude; nothing here compares
     * the bounds with the centre.
     */
    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getNelat() {
        return nelat;
    }

    public void setNelat(double nelat) {
        this.nelat = nelat;
    }

    public double getNelng() {
        return nelng;
    }

    public void setNelng(double nelng) {
        this.nelng = nelng;
    }

    public double getSwlat() {
        return swlat;
    }

    public void setSwlat(double swlat) {
        this.swlat = swlat;
    }

    public double getSwlng() {
        return swlng;
    }

    public void setSwlng(double swlng) {
        this.swlng = swlng;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
