package com.jh.live.tasks.dtos.results;

/**
 * A device (设备列表): the live bound to it, if any, and the lives of its store.
 */
public class ResSheBeiLieBiaoDto extends ResBaseDto {
	private ResLiveSourcesSubDto fLiveDetail;
	private ResLiveSourcesDto LiveSources;

	public ResLiveSourcesSubDto getfLiveDetail() {
		return fLiveDetail;
	}

	public ResLiveSourcesDto getLiveSources() {
		return LiveSources;
	}
}
