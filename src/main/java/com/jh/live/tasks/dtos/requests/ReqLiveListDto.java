package com.jh.live.tasks.dtos.requests;

/**
 * Request for the lives of an equipment: a category, a tab page or a device.
 */
public class ReqLiveListDto {
	private final String equipmentId;
	private final String appId;

	public ReqLiveListDto(String equipmentId, String appId) {
		this.equipmentId = equipmentId;
		this.appId = appId;
	}
}
