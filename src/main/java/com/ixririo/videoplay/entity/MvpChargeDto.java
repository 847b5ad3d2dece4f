package com.ixririo.videoplay.entity;

import java.util.List;

/**
 * The answer of the story charge list: one entry for each story of the category.
 */
public class MvpChargeDto {
    private List<MvpCharge> Data;

    public List<MvpCharge> getData() {
        return Data;
    }
}
