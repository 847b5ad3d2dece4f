package com.jh.live.tasks.dtos.requests;

/**
 * Request to save a store's business licence, for the app and user, with the store's approved
 * (1) or other (0) status.
 */
public class ReqSubmitBusinessLicenseDto {
	private String appId;
	private String userId;
	private int storeStatus;
	private ReqSubmitBusinessLicenseInfoDto info;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setStoreStatus(int storeStatus) {
		this.storeStatus = storeStatus;
	}

	public void setInfo(ReqSubmitBusinessLicenseInfoDto info) {
		this.info = info;
	}
}
