package com.jh.live.tasks.dtos.requests;

/**
 * Request to save a store's qualifications, for the app and user, with its approved (1) or other
 * (0) status.
 */
public class ReqSubmitQualificationsDto {
	private String appId;
	private String userId;
	private ReqSubmitQualificationsInfoDto info;
	private int storeStatus;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setInfo(ReqSubmitQualificationsInfoDto info) {
		this.info = info;
	}

	public void setStoreStatus(int storeStatus) {
		this.storeStatus = storeStatus;
	}
}
