package com.ixririo.videoplay.entity;

/**
 * Whose charges of which category are asked for.
 */
public class MvpChargeId {
    private String AppId;
    private String CategoryId;
    private String UserId;

    public MvpChargeId(String appId, String categoryId, String userId) {
        AppId = appId;
        CategoryId = categoryId;
        UserId = userId;
    }
}
