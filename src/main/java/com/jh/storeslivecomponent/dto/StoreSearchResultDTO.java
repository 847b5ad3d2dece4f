/*
 * Holds one store search result: a content object, a list of join records, two integer equipment
 * codes and a store type string, each read and written through a plain getter and setter.
 */
package com.jh.storeslivecomponent.dto;

import java.util.List;

public class StoreSearchResultDTO {
	private StoreSearchResultContentDTO Content;
	private List<StoreSearchResultJoinDTO> JoinContent_0;
	/**
	 * Both int fields read 0 until set, while storetypenum and the object fields read null.
	 */
	private int equipmenttype;
	private int equipmentstate;

	public StoreSearchResultContentDTO getContent() {
		return Content;
	}

	public void setContent(StoreSearchResultContentDTO Content) {
		this.Content = Content;
	}

	public List<StoreSearchResultJoinDTO> getJoinContent_0() {
		return JoinContent_0;
	}

	public void setJoinContent_0(List<StoreSearchResultJoinDTO> JoinContent_0) {
		// The setter keeps the caller's list itself, so later changes to that list show through
		// the getter.
		this.JoinContent_0 = JoinContent_0;
	}

	public int getEquipmenttype() {
		return equipmenttype;
	}

	public void setEquipmenttype(int equipmenttype) {
		this.equipmenttype = equipmenttype;
	}

	/**
	 * The equipmentstate field is read and written only through getEquipmentstate and
	 * setEquipmentstate.
	 */
	public int getEquipmentstate() {
		return equipmentstate;
	}

	public void setEquipmentstate(int equipmentstate) {
		this.equipmentstate = equipmentstate;
	}

	private String storetypenum;

	public String getStoretypenum() {
		return storetypenum;
	}

	public void setStoretypenum(String storetypenum) {
		this.storetypenum = storetypenum;
	}
}
