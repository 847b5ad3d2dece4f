/*
 * Adds a list of lives to the base success flag and message; Infos stays null until it is filled.
 */
package com.jh.live.tasks.dtos.results;

import java.util.List;

/**
 * A store's lives.
 */
public class ResBusniessLiveListInfo extends ResBaseDto {
	private List<ResBusniessLiveInfo> Infos;

	public List<ResBusniessLiveInfo> getInfos() {
		return Infos;
	}
}
