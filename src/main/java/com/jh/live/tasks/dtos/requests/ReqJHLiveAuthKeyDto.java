/*
 * Filled by a GetJHLiveAuthKeyTask's initRequest and sent as JSON; it has setters only, and unset
 * fields stay null.
 */
package com.jh.live.tasks.dtos.requests;

/**
 * Request for new keys of a live.
 */
public class ReqJHLiveAuthKeyDto {
	private String appId;
	private String storeId;
	private String liveId;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public void setLiveId(String liveId) {
		this.liveId = liveId;
	}
}
