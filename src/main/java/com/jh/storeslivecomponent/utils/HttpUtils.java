/*
 * Builds store service URLs by appending fixed service paths to base addresses looked up by key in
 * AddressConfig, and assembles the query string for the keyword map search.
 */
package com.jh.storeslivecomponent.utils;

import com.jh.common.app.application.AddressConfig;
import com.jh.locationcomponentinterface.dto.Location;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 门店相关接口地址
 */
public class HttpUtils {

    public static String getStoreBySeach() {
        return AddressConfig.getInstance().getAddress("StoreAddress") + "Jinher.AMP.Store.SV.StoreSV.svc/searchStoreMapInfosTwo";

    }

    public static String getStoreInfoBySeach() {
        return AddressConfig.getInstance().getAddress("IuStoreAddress") + "Jinher.AMP.Store.SV.StoreQuery3SV.svc/searchSelectTypeStoreMapInfos";
    }


    public static String getEnterpriseoperation() {
        return AddressConfig.getInstance().getAddress("Enterpriseoperation");
    }


    /**
     * Produces
     * base?key=K&filt_type=...;storetypenum,T;scope,ld=lng:lat%7Cru=lng:lat&enc_url_gbk=yes&doc_max_len=1024&pagesize=BASECOUNT&page=N,
     * with the southwest corner as ld and the northeast corner as ru. A null key makes URLEncoder
     * throw.
     */
    public static String getSearchMapUrl(int page, Location northeast, Location southwest, String key, String storetypenum) {
        StringBuilder sb = new StringBuilder();
        sb.append(getEnterpriseoperation());
        sb.append("?key=");
        try {
            // GBK percent-encoding. If the charset were unavailable, the key would be left out and
            // the string would be built on.
            sb.append(URLEncoder.encode(key, "gbk"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        sb.append("&filt_type=groupflag,l1m1;sourceid,l0m0||l1m1;");
        sb.append("storetypenum,").append(storetypenum).append(";");
        sb.append("scope,ld=").append(southwest.getLongitude()).append(":")
                .append(southwest.getLatitude());
        try {
            // Encodes the separator between the two corners as %7C.
            sb.append(URLEncoder.encode("|", "gbk"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        sb.append("ru=").append(northeast.getLongitude()).append(":")
                .append(northeast.getLatitude());
        sb.append("&enc_url_gbk=yes");
        sb.append("&doc_max_len=1024");
        // Page size comes from StoresLiveUtils.BASECOUNT, a mutable static.
        sb.append("&pagesize=").append(StoresLiveUtils.BASECOUNT);
        sb.append("&page=").append(page);
        return sb.toString();
    }
}
