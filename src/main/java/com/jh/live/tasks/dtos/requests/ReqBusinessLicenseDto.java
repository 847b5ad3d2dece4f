package com.jh.live.tasks.dtos.requests;

/**
 * Request for a store's business licence: the store, whether it is approved (1) or not (0),
 * whether it is being claimed and by whom.
 */
public class ReqBusinessLicenseDto {
	private String storeId;
	private int storeStatus;
	private boolean isClaim;
	private String userId;

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setStoreStatus(int storeStatus) {
		this.storeStatus = storeStatus;
	}

	public void setIsClaim(boolean isClaim) {
		this.isClaim = isClaim;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
