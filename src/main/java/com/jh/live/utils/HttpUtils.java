/*
 * Builds each service and page address by joining the configured StoreAddress base, a service path
 * and a method or page name. Nothing is cached, so every call reads AddressConfig again and a
 * changed base takes effect at once. The apply-service and live-service methods differ only in the
 * path constant they insert. No slash is added after the base, so the base must end with one.
 */
package com.jh.live.utils;

import com.jh.common.app.application.AddressConfig;

/**
 * Addresses of the live component's store services and pages.
 */
public class HttpUtils {
    /**
     * Both paths end in a slash so that a method name can be appended directly.
     */
    private static final String STORE_APPLY = "Jinher.AMP.Store.SV.StoreApplySV.svc/";
    private static final String STORE_LIVE = "Jinher.AMP.Store.SV.StoreLiveSV.svc/";

    /**
     * Looked up under the key StoreAddress on every call; if the lookup gives null, the addresses
     * begin with the text null.
     */
    private static String getStoreAddress() {
        return AddressConfig.getInstance().getAddress("StoreAddress");
    }

    /**
     * The store-entry agreement page.
     */
    public static String BusinessEnterHtmlUrl() {
        return getStoreAddress() + "Html/BusinessEnter.html";
    }

    public static String getSubmitAuditUrl() {
        return getStoreAddress() + STORE_APPLY + "SubmitAudit";
    }

    public static String getBusinessLicenseUrl() {
        return getStoreAddress() + STORE_APPLY + "GetBusinessLicense";
    }

    public static String getSubmitBusinessLicenseUrl() {
        return getStoreAddress() + STORE_APPLY + "SubmitBusinessLicense";
    }

    public static String getQualificationsUrl() {
        return getStoreAddress() + STORE_APPLY + "GetQualifications";
    }

    public static String getSubmitQualificationsUrl() {
        return getStoreAddress() + STORE_APPLY + "SubmitQualifications";
    }

    public static String getBusinessLiveListUrl() {
        return getStoreAddress() + STORE_APPLY + "GetBusinessLiveList";
    }

    public static String getDeleteLiveUrl() {
        return getStoreAddress() + STORE_APPLY + "DeleteLive";
    }

    public static String getStoreQRcodeUrl() {
        return getStoreAddress() + STORE_APPLY + "GetStoreQRCode";
    }

    public static String getLiveStoreDetailUrl() {
        return getStoreAddress() + STORE_LIVE + "GetLiveStoreDetail";
    }

    public static String getJHLiveAuthKeyUrl() {
        return getStoreAddress() + STORE_LIVE + "GetJHLiveAuthKey";
    }

    public static String getLiveDetailByStoreIdUrl() {
        return getStoreAddress() + STORE_LIVE + "GetLiveDetailByStoreId";
    }

    public static String getFenLeiLieBiaoUrl() {
        return getStoreAddress() + STORE_LIVE + "GetFenLeiLieBiao";
    }

    public static String getYeQianYeUrl() {
        return getStoreAddress() + STORE_LIVE + "GetYeQianYe";
    }

    public static String getSheBeiLieBiaoUrl() {
        return getStoreAddress() + STORE_LIVE + "GetSheBeiLieBiao";
    }

    /**
     * Unlike the live methods just above it, this one goes through the apply service.
     */
    public static String getStoreListUrl() {
        return getStoreAddress() + STORE_APPLY + "GetStoreList";
    }

    /**
     * The page of a live that the app's player does not play.
     */
    public static String getLiveDetailH5Url(String liveId, String equipmentId, String appId) {
        // Values are joined as given, without URL encoding, and a null argument appears as the
        // text null. Example: liveId 7, equipmentId 3 and appId a give
        // Html/LiveDetail.html?liveId=7&equipmentId=3&appId=a.
        return getStoreAddress() + "Html/LiveDetail.html?liveId=" + liveId + "&equipmentId=" + equipmentId + "&appId=" + appId;
    }

    /**
     * The page telling about a store's live.
     */
    public static String getLiveDetailHtmlUrl(String storeId, String liveId) {
        // This is the same page as getLiveDetailH5Url, addressed by store and live ids instead of
        // live, equipment and app ids.
        return getStoreAddress() + "Html/LiveDetail.html?storeId=" + storeId + "&liveId=" + liveId;
    }
}
