package com.jh.live.tasks.dtos.results;

/**
 * Answer to a licence save or an audit submit: the store's id, and whether the store had already
 * been claimed ("1") with the message saying so.
 */
public class ResBusinessLicenseDto extends ResBaseDto {
	private String StoreId;
	// A missing key means the store was not claimed.
	private String IsClaimed = "0";
	private String ClaimMessage;

	public String getStoreId() {
		return StoreId;
	}

	public String getIsClaimed() {
		return IsClaimed;
	}

	public String getClaimMessage() {
		return ClaimMessage;
	}
}
