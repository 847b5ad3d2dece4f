/*
 * Carries one live tile's server fields and two fields kept only for the screen. Because the class
 * is Serializable and both screen fields are transient, Java serialization leaves them out. After
 * deserializing, field initializers do not run, so liveDefultImg is 0 and clickable is false
 * rather than true. ResLiveSourcesSubDto inherits every member here.
 */
package com.jh.live.tasks.dtos.results;

import com.jh.liveinterface.dto.ResLiveKeysDto;

import java.io.Serializable;
import java.util.List;

/**
 * One of a store's kitchen lives: how it is played and its keys. The picture to show without a
 * stream and whether the tile can be tapped are the screen's own.
 */
public class ResStoreDetailLiveInfoDto implements Serializable {
	private boolean IsDefault;
	private String LiveId;
	private int LiveType;
	/**
	 * PlayType and MaxP2Pnum are text, while LivePlayerViewNew.setLiveTypeAndPlayType takes an int
	 * play type, so a caller converts it first.
	 */
	private String PlayType;
	private String MaxP2Pnum;
	private String LiveImgUrl;
	private boolean SupportBarrage;
	private boolean SupportPlayBack;
	private List<ResLiveKeysDto> LiveKeys;
	private String LiveName;
	/**
	 * Zero until set, and dropped by Java serialization.
	 */
	private transient int liveDefultImg;
	private transient boolean clickable = true;

	/**
	 * The getter is named isDefault for the field IsDefault; ResLiveSourcesSubDto.getDefPicUrl
	 * returns getLiveImgUrl from this class.
	 */
	public boolean isDefault() {
		return IsDefault;
	}

	public String getLiveId() {
		return LiveId;
	}

	public int getLiveType() {
		return LiveType;
	}

	public String getPlayType() {
		return PlayType;
	}

	public String getMaxP2Pnum() {
		return MaxP2Pnum;
	}

	public String getLiveImgUrl() {
		return LiveImgUrl;
	}

	public boolean isSupportBarrage() {
		return SupportBarrage;
	}

	public boolean isSupportPlayBack() {
		return SupportPlayBack;
	}

	public List<ResLiveKeysDto> getLiveKeys() {
		return LiveKeys;
	}

	/**
	 * Replacing the keys swaps the whole list reference; the list passed in is the one stored.
	 */
	public void setLiveKeys(List<ResLiveKeysDto> LiveKeys) {
		this.LiveKeys = LiveKeys;
	}

	public String getLiveName() {
		return LiveName;
	}

	public void setLiveName(String LiveName) {
		this.LiveName = LiveName;
	}

	public int getLiveDefultImg() {
		return liveDefultImg;
	}

	public void setLiveDefultImg(int liveDefultImg) {
		this.liveDefultImg = liveDefultImg;
	}

	public boolean isClickable() {
		return clickable;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}
}
