package com.jh.live.tasks.dtos.requests;

/**
 * Request to delete one of a store's lives.
 */
public class ReqDeleteLive {
	private String liveId;
	private String storeId;
	private int storeStatus;

	public void setLiveId(String liveId) {
		this.liveId = liveId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setStoreStatus(int storeStatus) {
		this.storeStatus = storeStatus;
	}
}
