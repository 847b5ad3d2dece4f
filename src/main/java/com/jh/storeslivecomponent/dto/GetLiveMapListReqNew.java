/*
 * Wraps a single GetLiveMapListReqSubNew under the property storeMapInfosSearchDTO; the field
 * stays null until its setter is called.
 */
package com.jh.storeslivecomponent.dto;

public class GetLiveMapListReqNew {
	private GetLiveMapListReqSubNew storeMapInfosSearchDTO;

	public GetLiveMapListReqSubNew getStoreMapInfosSearchDTO() {
		return storeMapInfosSearchDTO;
	}

	public void setStoreMapInfosSearchDTO(GetLiveMapListReqSubNew storeMapInfosSearchDTO) {
		this.storeMapInfosSearchDTO = storeMapInfosSearchDTO;
	}
}
