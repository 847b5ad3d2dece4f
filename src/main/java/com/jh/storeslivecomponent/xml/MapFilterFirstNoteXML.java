package com.jh.storeslivecomponent.xml;

/**
 * One first-level filter entry: store type code, name, icon name, card-tap target (store, live
 * or zph), whether it is shown and whether it is selected.
 */
public class MapFilterFirstNoteXML {
	private String code;
	private String name;
	private String imageurl;
	private String detail;
	private boolean ishow;
	private boolean selected;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public boolean isIshow() {
		return ishow;
	}

	public void setIshow(boolean ishow) {
		this.ishow = ishow;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
