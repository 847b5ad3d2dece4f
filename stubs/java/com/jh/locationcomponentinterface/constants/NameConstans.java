package com.jh.locationcomponentinterface.constants;

/**
 * Stand-in for the location component's names: the map component's name in the registry.
 */
public class NameConstans {
    public static final String AMAP_COMPONENT_NAME = "AMapComponent";
}
