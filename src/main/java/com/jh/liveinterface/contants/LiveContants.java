package com.jh.liveinterface.contants;

public class LiveContants {
    /**
     * The live component's name in the component registry.
     */
    public static final String LIVECOMCONTANTS = "livecomponent";
    /**
     * Intent extra key of the AreaDto chosen in the area picker.
     */
    public static final String RESULT_CHANGE_AREA = "result_change_area";
}
