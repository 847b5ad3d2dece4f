/*
 * Carries the four string fields of one entry in StoreSearchResultDTO's JoinContent_0 list, with
 * plain getters and setters only; unset fields stay null.
 */
package com.jh.storeslivecomponent.dto;

public class StoreSearchResultJoinDTO {
	private String appid;
	private String iappid;
	private String id;
	private String pavilion;

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getIappid() {
		return iappid;
	}

	public void setIappid(String iappid) {
		this.iappid = iappid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPavilion() {
		return pavilion;
	}

	public void setPavilion(String pavilion) {
		this.pavilion = pavilion;
	}

}
