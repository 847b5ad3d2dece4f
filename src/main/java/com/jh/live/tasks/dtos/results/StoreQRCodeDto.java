package com.jh.live.tasks.dtos.results;

/**
 * A store's QR code: Code "300" when there is none, the address of its picture, and the link it
 * shares.
 */
public class StoreQRCodeDto extends ResBaseDto {
	private String Code;
	private String StoreQRCode;
	private String QRCodeShare;

	public String getCode() {
		return Code;
	}

	public String getStoreQRCode() {
		return StoreQRCode;
	}

	public String getQRCodeShare() {
		return QRCodeShare;
	}
}
