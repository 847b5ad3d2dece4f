package com.jh.live.tasks.dtos.results;

/**
 * Answer to a qualifications save: the store's id.
 */
public class ResApplyCommentDto extends ResBaseDto {
	private String StoreId;

	public String getStoreId() {
		return StoreId;
	}
}
