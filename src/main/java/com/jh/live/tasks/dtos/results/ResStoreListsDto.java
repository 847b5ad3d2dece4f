package com.jh.live.tasks.dtos.results;

import java.util.List;

/**
 * A user's stores.
 */
public class ResStoreListsDto extends ResBaseDto {
	private List<StoreInfo> Stores;

	public List<StoreInfo> getStores() {
		return Stores;
	}

	/**
	 * A store and the state of its application (0 not submitted, then RecruitmentModel.AuditState).
	 */
	public static class StoreInfo {
		private String StoreId;
		private String StoreName;
		private int AuditState;
		private String AuditFailMessage;

		public String getStoreId() {
			return StoreId;
		}

		public String getStoreName() {
			return StoreName;
		}

		public int getAuditState() {
			return AuditState;
		}

		public String getAuditFailMessage() {
			return AuditFailMessage;
		}
	}
}
