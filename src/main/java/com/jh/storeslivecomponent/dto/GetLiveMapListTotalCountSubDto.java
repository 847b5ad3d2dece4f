package com.jh.storeslivecomponent.dto;

/**
 * Count of search hits for one sourceid value.
 */
public class GetLiveMapListTotalCountSubDto {
	private String key;
	private int count;

	public String getKey() {
		return key;
	}

	public int getCount() {
		return count;
	}
}
