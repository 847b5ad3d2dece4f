package com.jh.qgp.shophomeinterface.dto;

/**
 * Stand-in for the shop home component's DTO: the shop to open.
 */
public class HomeShopDTO {
    private String shopAppid;
    private String shopName;

    public void setShopAppid(String shopAppid) {
        this.shopAppid = shopAppid;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
