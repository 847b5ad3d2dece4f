package com.jh.live.tasks.dtos.requests;

/**
 * Request for a store's QR code.
 */
public class ReqStoreQRcodeDto {
	private String appId;
	private String storeId;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
}
