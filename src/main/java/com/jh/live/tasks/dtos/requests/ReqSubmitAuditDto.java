package com.jh.live.tasks.dtos.requests;

/**
 * Request to submit a store for audit.
 */
public class ReqSubmitAuditDto {
	private String storeId;

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
}
