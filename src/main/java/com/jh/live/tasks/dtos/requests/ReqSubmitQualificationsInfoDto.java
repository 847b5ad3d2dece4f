/*
 * Carries just the store id, written through its single setter.
 */
package com.jh.live.tasks.dtos.requests;

/**
 * A store's qualifications form.
 */
public class ReqSubmitQualificationsInfoDto {
	private String StoreId;

	public void setStoreId(String StoreId) {
		this.StoreId = StoreId;
	}
}
