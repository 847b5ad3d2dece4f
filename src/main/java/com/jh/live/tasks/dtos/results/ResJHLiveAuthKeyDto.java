package com.jh.live.tasks.dtos.results;

import com.jh.liveinterface.dto.ResLiveKeysDto;

import java.util.List;

/**
 * New keys of a live whose playing keys have expired.
 */
public class ResJHLiveAuthKeyDto extends ResBaseDto {
	private List<ResLiveKeysDto> LiveKeys;

	public List<ResLiveKeysDto> getLiveKeys() {
		return LiveKeys;
	}
}
