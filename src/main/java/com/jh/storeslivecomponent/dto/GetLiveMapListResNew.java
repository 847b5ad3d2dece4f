package com.jh.storeslivecomponent.dto;

import java.util.List;

/**
 * One page of the store map: its stores, how many stores match in all, and how many of them have
 * their kitchen camera on.
 */
public class GetLiveMapListResNew {
	private List<GetLiveMapListChildResNew> data;
	private int totalCount;
	private int litCount;

	public List<GetLiveMapListChildResNew> getData() {
		return data;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public int getLitCount() {
		return litCount;
	}
}
