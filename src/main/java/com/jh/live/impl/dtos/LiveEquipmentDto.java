package com.jh.live.impl.dtos;

import java.io.Serializable;

/**
 * What a live item of the template carries: which lives it stands for (a category, a tab page or
 * a device, by id) and the app they are of.
 */
public class LiveEquipmentDto implements Serializable {
    public static final int TYPE_FENLEI = 1;
    public static final int TYPE_YEQIAN = 2;
    public static final int TYPE_SHEBEI = 3;

    private int equipmentType;
    private String equipmentId;
    private String appId;

    public int getEquipmentType() {
        return equipmentType;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public String getAppId() {
        return appId;
    }
}
