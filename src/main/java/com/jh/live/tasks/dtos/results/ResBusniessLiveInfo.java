package com.jh.live.tasks.dtos.results;

/**
 * One of a store's lives.
 */
public class ResBusniessLiveInfo {
	private String LiveId;

	public String getLiveId() {
		return LiveId;
	}
}
