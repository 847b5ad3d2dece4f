/*
 * Read-only store fields of a keyword hit, all held as text. The map model's toStore copies every
 * one of them onto a GetLiveMapListChildResNew, and leaves them all unset when a hit has no
 * content.
 */
package com.jh.storeslivecomponent.dto;

/**
 * The store record of a keyword search hit.
 */
public class StoreSearchResultContentDTO {
	private String storename;
	private String address;
	private String lat;
	private String lng;
	private String selltype;
	private String cityname;
	private String provincename;
	private String govgrade;

	public String getStorename() {
		return storename;
	}

	public String getAddress() {
		return address;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public String getSelltype() {
		return selltype;
	}

	public String getCityname() {
		return cityname;
	}

	public String getProvincename() {
		return provincename;
	}

	public String getGovgrade() {
		return govgrade;
	}
}
