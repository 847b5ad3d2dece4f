package com.jh.live.tasks.dtos.results;

/**
 * One licence or certificate picture of a store; a placeholder (no picture) cannot be tapped.
 */
public class ResLiveDetailImageInfoDto {
	private String ImageUrl;
	private transient boolean clickable = true;

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String ImageUrl) {
		this.ImageUrl = ImageUrl;
	}

	public boolean isClickable() {
		return clickable;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}
}
