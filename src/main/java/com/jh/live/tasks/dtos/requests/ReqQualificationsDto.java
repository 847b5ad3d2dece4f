package com.jh.live.tasks.dtos.requests;

/**
 * Request for a store's qualifications, with its approved (1) or other (0) status.
 */
public class ReqQualificationsDto {
	private String storeId;
	private int storeStatus;

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setStoreStatus(int storeStatus) {
		this.storeStatus = storeStatus;
	}
}
