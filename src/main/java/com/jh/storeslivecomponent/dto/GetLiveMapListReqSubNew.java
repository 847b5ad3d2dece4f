package com.jh.storeslivecomponent.dto;

import java.util.List;

/**
 * Store map search criteria: the 1-based page and its size, the box to search (north-east and
 * south-west corners), the user's position for distances, and the filter (search type and its
 * values).
 */
public class GetLiveMapListReqSubNew {
	private String appId;
	private int pageIndex;
	private int pageSize;
	private double neLongitude;
	private double neLatitude;
	private double swLongitude;
	private double swLatitude;
	private double longitude;
	private double latitude;
	private String searchType;
	private List<String> searchValue;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setNeLongitude(double neLongitude) {
		this.neLongitude = neLongitude;
	}

	public void setNeLatitude(double neLatitude) {
		this.neLatitude = neLatitude;
	}

	public void setSwLongitude(double swLongitude) {
		this.swLongitude = swLongitude;
	}

	public void setSwLatitude(double swLatitude) {
		this.swLatitude = swLatitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

	public void setSearchValue(List<String> searchValue) {
		this.searchValue = searchValue;
	}
}
