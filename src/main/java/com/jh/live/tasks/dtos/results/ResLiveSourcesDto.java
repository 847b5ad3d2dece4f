package com.jh.live.tasks.dtos.results;

import java.io.Serializable;
import java.util.List;

/**
 * Lives to choose from: of a category, a tab page or a device.
 */
public class ResLiveSourcesDto extends ResBaseDto implements Serializable {
	private List<ResLiveSourcesSubDto> LiveSources;

	public List<ResLiveSourcesSubDto> getLiveSources() {
		return LiveSources;
	}
}
