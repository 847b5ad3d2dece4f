package com.jh.live.tasks.dtos.results;

import com.jh.liveinterface.dto.ResLiveKeysDto;

import java.util.ArrayList;
import java.util.List;

/**
 * The live a store shows first: its kind, id, picture and keys.
 */
public class ResLiveDetailDto extends ResBaseDto {
	private int LiveType;
	private String LiveId;
	private String LiveUrl;
	private List<ResLiveKeysDto> LiveKeys = new ArrayList<ResLiveKeysDto>();

	public int getLiveType() {
		return LiveType;
	}

	public String getLiveId() {
		return LiveId;
	}

	/**
	 * The live's picture.
	 */
	public String getLiveUrl() {
		return LiveUrl;
	}

	public List<ResLiveKeysDto> getLiveKeys() {
		return LiveKeys;
	}
}
