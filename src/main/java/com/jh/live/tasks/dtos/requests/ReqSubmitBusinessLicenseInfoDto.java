package com.jh.live.tasks.dtos.requests;

/**
 * A store's business licence form. LicenseReplying is "0" when the licence is uploaded (its
 * picture and code are then required) and "1" while one is being applied for.
 */
public class ReqSubmitBusinessLicenseInfoDto {
	private String StoreId;
	private String CompanyName;
	private String LicenseCode;
	private String LicenseUrl;
	private String LicenseReplying;
	private boolean IsClaim;

	public String getStoreId() {
		return StoreId;
	}

	public void setStoreId(String StoreId) {
		this.StoreId = StoreId;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String CompanyName) {
		this.CompanyName = CompanyName;
	}

	public String getLicenseCode() {
		return LicenseCode;
	}

	public void setLicenseCode(String LicenseCode) {
		this.LicenseCode = LicenseCode;
	}

	public String getLicenseUrl() {
		return LicenseUrl;
	}

	public void setLicenseUrl(String LicenseUrl) {
		this.LicenseUrl = LicenseUrl;
	}

	public String getLicenseReplying() {
		return LicenseReplying;
	}

	public void setLicenseReplying(String LicenseReplying) {
		this.LicenseReplying = LicenseReplying;
	}

	public boolean getIsClaim() {
		return IsClaim;
	}

	public void setIsClaim(boolean IsClaim) {
		this.IsClaim = IsClaim;
	}
}
