package com.jh.storeslivecomponent.xml;

/**
 * One entry of a second-level group: its code (one value, or two joined by a comma), name, icon
 * name and whether it is selected.
 */
public class MapFilterSecondSubNoteXML {
	private String code;
	private String name;
	private String imageurl;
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

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
