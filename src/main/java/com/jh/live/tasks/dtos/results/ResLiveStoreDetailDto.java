/*
 * Holds the whole store detail answer on top of the base success flag and message, with getters
 * only and no setters. The live tiles are ResStoreDetailLiveInfoDto entries. Permit, HealthCert
 * and Supplier hold ResLiveDetailImageInfoDto pictures whose transient clickable flag starts true.
 * StoreStatus is compared with COLSE to tell whether the store has closed.
 */
package com.jh.live.tasks.dtos.results;

import java.util.List;

/**
 * A store's detail page: who and where it is, its kitchen lives, its licences and certificates,
 * its hours, comments and share texts.
 */
public class ResLiveStoreDetailDto extends ResBaseDto {
	// The StoreStatus of a store that has closed.
	public static final int COLSE = 2;
	/**
	 * The only value named here is COLSE (2); any other status has no constant in this class.
	 */
	private int StoreStatus;
	private String StoreName;
	private String StoreAddress;
	private String ProvinceName;
	private String CityName;
	private String CommentUrl;
	/**
	 * No empty list is created here, unlike LiveKeys in ResLiveDetailDto, so this is null when the
	 * answer carries none.
	 */
	private List<ResStoreDetailLiveInfoDto> LiveInfos;
	/**
	 * Watch and praise counts arrive as text, not numbers, so a caller shows them as they are or
	 * parses them first.
	 */
	private String WatchNum;
	private String PraiseNum;
	private String StoreTel;
	private String GovGrade;
	private String GovGradeImage;
	private List<ResLiveDetailImageInfoDto> Permit;
	private List<ResLiveDetailImageInfoDto> HealthCert;
	private List<ResLiveDetailImageInfoDto> Supplier;
	private String StoreDes;
	private String Evelyn720Url;
	private String BusinessHours;
	private List<ResStoreCommentDto> Comment;
	private String ShareShortUrl;
	private String ShareContent;
	/**
	 * ReportInfo and ReportTel match the report texts that LivePlayerViewNew.setData takes, which
	 * that player does not use.
	 */
	private String ReportInfo;
	private String ReportTel;
	private String LiveOfflineImage;
	/**
	 * The position is text, longitude first; the request's latitude and longitude are also
	 * strings.
	 */
	private String OrdinateLon;
	private String OrdinateLat;

	public int getStoreStatus() {
		return StoreStatus;
	}

	public String getStoreName() {
		return StoreName;
	}

	public String getStoreAddress() {
		return StoreAddress;
	}

	public String getProvinceName() {
		return ProvinceName;
	}

	public String getCityName() {
		return CityName;
	}

	public String getCommentUrl() {
		return CommentUrl;
	}

	public List<ResStoreDetailLiveInfoDto> getLiveInfos() {
		return LiveInfos;
	}

	public String getWatchNum() {
		return WatchNum;
	}

	public String getPraiseNum() {
		return PraiseNum;
	}

	public String getStoreTel() {
		return StoreTel;
	}

	public String getGovGrade() {
		return GovGrade;
	}

	public String getGovGradeImage() {
		return GovGradeImage;
	}

	public List<ResLiveDetailImageInfoDto> getPermit() {
		return Permit;
	}

	public List<ResLiveDetailImageInfoDto> getHealthCert() {
		return HealthCert;
	}

	public List<ResLiveDetailImageInfoDto> getSupplier() {
		return Supplier;
	}

	public String getStoreDes() {
		return StoreDes;
	}

	public String getEvelyn720Url() {
		return Evelyn720Url;
	}

	public String getBusinessHours() {
		return BusinessHours;
	}

	public List<ResStoreCommentDto> getComment() {
		return Comment;
	}

	public String getShareShortUrl() {
		return ShareShortUrl;
	}

	public String getShareContent() {
		return ShareContent;
	}

	public String getReportInfo() {
		return ReportInfo;
	}

	public String getReportTel() {
		return ReportTel;
	}

	public String getLiveOfflineImage() {
		return LiveOfflineImage;
	}

	public String getOrdinateLon() {
		return OrdinateLon;
	}

	public String getOrdinateLat() {
		return OrdinateLat;
	}
}
