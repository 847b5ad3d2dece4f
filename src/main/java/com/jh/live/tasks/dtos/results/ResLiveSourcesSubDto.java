package com.jh.live.tasks.dtos.results;

/**
 * One live to choose from, with the app and store it belongs to.
 */
public class ResLiveSourcesSubDto extends ResStoreDetailLiveInfoDto {
	private String AppId;
	private String StoreId;

	public String getAppId() {
		return AppId;
	}

	public String getStoreId() {
		return StoreId;
	}

	public String getDefPicUrl() {
		return getLiveImgUrl();
	}
}
