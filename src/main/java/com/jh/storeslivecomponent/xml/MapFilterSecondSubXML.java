package com.jh.storeslivecomponent.xml;

import java.util.List;

/**
 * One second-level group: its id (the search type), name, icon name, whether it is the selected
 * group, and its notes.
 */
public class MapFilterSecondSubXML {
	private String id;
	private String name;
	private String imageurl;
	private boolean selected;
	private List<MapFilterSecondSubNoteXML> notes;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public List<MapFilterSecondSubNoteXML> getNotes() {
		return notes;
	}

	public void setNotes(List<MapFilterSecondSubNoteXML> notes) {
		this.notes = notes;
	}
}
