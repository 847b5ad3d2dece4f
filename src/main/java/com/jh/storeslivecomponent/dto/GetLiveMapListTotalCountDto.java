/*
 * Holds a list of GetLiveMapListTotalCountSubDto entries under the property sourceid; the list
 * stays null until set.
 */
package com.jh.storeslivecomponent.dto;

import java.util.List;

public class GetLiveMapListTotalCountDto {
	private List<GetLiveMapListTotalCountSubDto> sourceid;

	public List<GetLiveMapListTotalCountSubDto> getSourceid() {
		return sourceid;
	}

	public void setSourceid(List<GetLiveMapListTotalCountSubDto> sourceid) {
		this.sourceid = sourceid;
	}
}
