/*
 * Holds a store-detail request filled through setters only; the class has no getters, and any
 * field left unset stays null.
 */
package com.jh.live.tasks.dtos.requests;

/**
 * Request for a store's detail page, for the user at the given position.
 */
public class ReqLiveStoreDetailDto {
	private String appId;
	private String storeId;
	private String shopAppId;
	/**
	 * Latitude and longitude are kept as text, unlike the doubles of ReqLiveDetailByStoreIdSubDto.
	 */
	private String latitude;
	private String longitude;
	private String userId;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setShopAppId(String shopAppId) {
		this.shopAppId = shopAppId;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
