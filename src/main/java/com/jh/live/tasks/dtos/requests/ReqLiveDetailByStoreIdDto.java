package com.jh.live.tasks.dtos.requests;

/**
 * Request for the live a store shows first.
 */
public class ReqLiveDetailByStoreIdDto {
	private ReqLiveDetailByStoreIdSubDto getLiveDetailDTO;

	public void setGetLiveDetailDTO(ReqLiveDetailByStoreIdSubDto getLiveDetailDTO) {
		this.getLiveDetailDTO = getLiveDetailDTO;
	}
}
