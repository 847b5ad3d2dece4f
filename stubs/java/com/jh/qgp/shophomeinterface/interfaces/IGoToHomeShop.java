package com.jh.qgp.shophomeinterface.interfaces;

import android.content.Context;

import com.jh.qgp.shophomeinterface.dto.HomeShopDTO;

/**
 * Stand-in for the shop home component's interface. The component is not in this app, so the
 * registry answers null for it.
 */
public interface IGoToHomeShop {
    int getGoodsDrawableRes(Context context, String storeType, boolean selected);

    void startHomeShopActivity(Context context, HomeShopDTO shop);
}
