package com.jh.storeslivecomponent.xml;

import java.util.List;

/**
 * First-level filter: its code, whether it is the active menu, and its notes.
 */
public class MapFilterFirstXML {
	private String code;
	private boolean selected;
	private List<MapFilterFirstNoteXML> notes;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public List<MapFilterFirstNoteXML> getNotes() {
		return notes;
	}

	public void setNotes(List<MapFilterFirstNoteXML> notes) {
		this.notes = notes;
	}
}
