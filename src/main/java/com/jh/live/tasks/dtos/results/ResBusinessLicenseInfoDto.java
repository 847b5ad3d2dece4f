package com.jh.live.tasks.dtos.results;

/**
 * A store's business licence: LicenseReplying is 0 when it is uploaded, any other value while it
 * is being applied for.
 */
public class ResBusinessLicenseInfoDto extends ResBaseDto {
	private int LicenseReplying;
	private String LicenseUrl;
	private String LicenseCode;
	private String CompanyName;

	public int getLicenseReplying() {
		return LicenseReplying;
	}

	public String getLicenseUrl() {
		return LicenseUrl;
	}

	public String getLicenseCode() {
		return LicenseCode;
	}

	public String getCompanyName() {
		return CompanyName;
	}
}
