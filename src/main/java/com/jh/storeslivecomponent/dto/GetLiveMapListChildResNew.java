/*
 * Holds one store as the map lists it, whether it came from the store map list or was built from a
 * keyword hit by the model's toStore. Coordinates are kept as text. Most fields have both a getter
 * and a setter, so callers fill it one field at a time.
 */
package com.jh.storeslivecomponent.dto;

/**
 * One store on the map: where it is, what it is, its camera status and what a card shows.
 * distance comes from the server in metres; realDistance is its display text.
 */
public class GetLiveMapListChildResNew {
	private String storeId;
	private String storeName;
	private String storeAddress;
	/**
	 * There is no setter, and toStore never fills this, so stores built from keyword hits carry
	 * null.
	 */
	private String storeImage;
	/**
	 * Coordinates are kept as strings, and the presenter passes the first search store's longitude
	 * and latitude text straight to the view to centre the map.
	 */
	private String ordinateLat;
	private String ordinateLon;
	private String evelyn720Url;
	private String storeType;
	private String sellType;
	/**
	 * Filled in toStore from the hit's equipment state.
	 */
	private int equipmentStatus;
	private String appId;
	private String shopAppId;
	private String cityName;
	private String provinceName;
	/**
	 * Filled in toStore from the hit's equipment type.
	 */
	private int liveType;
	/**
	 * There is no setter, so toStore leaves this null for keyword hits. On the map list path the
	 * model turns it into realDistance.
	 */
	private String distance;
	/**
	 * The model sets this only on the map list path, from changeDiatanceNew of distance, so
	 * keyword hits keep it null.
	 */
	private String realDistance;
	private String govGrade;

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getStoreAddress() {
		return storeAddress;
	}

	public void setStoreAddress(String storeAddress) {
		this.storeAddress = storeAddress;
	}

	public String getStoreImage() {
		return storeImage;
	}

	public String getOrdinateLat() {
		return ordinateLat;
	}

	public void setOrdinateLat(String ordinateLat) {
		this.ordinateLat = ordinateLat;
	}

	public String getOrdinateLon() {
		return ordinateLon;
	}

	public void setOrdinateLon(String ordinateLon) {
		this.ordinateLon = ordinateLon;
	}

	public String getEvelyn720Url() {
		return evelyn720Url;
	}

	public void setEvelyn720Url(String evelyn720Url) {
		this.evelyn720Url = evelyn720Url;
	}

	public String getStoreType() {
		return storeType;
	}

	public void setStoreType(String storeType) {
		this.storeType = storeType;
	}

	public String getSellType() {
		return sellType;
	}

	public void setSellType(String sellType) {
		this.sellType = sellType;
	}

	public int getEquipmentStatus() {
		return equipmentStatus;
	}

	public void setEquipmentStatus(int equipmentStatus) {
		this.equipmentStatus = equipmentStatus;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getShopAppId() {
		return shopAppId;
	}

	public void setShopAppId(String shopAppId) {
		this.shopAppId = shopAppId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public int getLiveType() {
		return liveType;
	}

	public void setLiveType(int liveType) {
		this.liveType = liveType;
	}

	public String getDistance() {
		return distance;
	}

	public String getRealDistance() {
		return realDistance;
	}

	public void setRealDistance(String realDistance) {
		this.realDistance = realDistance;
	}

	public String getGovGrade() {
		return govGrade;
	}

	public void setGovGrade(String govGrade) {
		this.govGrade = govGrade;
	}
}
