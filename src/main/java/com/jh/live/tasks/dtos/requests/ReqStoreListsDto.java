/*
 * Carries a user id and an app id, fixed at construction because both fields are final and have no
 * setters.
 */
package com.jh.live.tasks.dtos.requests;

/**
 * Request for a user's stores.
 */
public class ReqStoreListsDto {
	private final String userId;
	private final String appId;

	public ReqStoreListsDto(String userId, String appId) {
		this.userId = userId;
		this.appId = appId;
	}
}
