package com.jh.live.tasks.dtos.requests;

/**
 * The store asked for, its category, and where the user is (OrdinateH the longitude, OrdinateV the
 * latitude).
 */
public class ReqLiveDetailByStoreIdSubDto {
	private String AppId;
	private String StoreId;
	private String sCategoryId;
	private double OrdinateH;
	private double OrdinateV;

	public void setAppId(String appId) {
		AppId = appId;
	}

	public void setStoreId(String storeId) {
		StoreId = storeId;
	}

	public void setsCategoryId(String sCategoryId) {
		this.sCategoryId = sCategoryId;
	}

	public void setOrdinateH(double ordinateH) {
		OrdinateH = ordinateH;
	}

	public void setOrdinateV(double ordinateV) {
		OrdinateV = ordinateV;
	}
}
