package com.jh.storeslivecomponent.xml;

import java.util.List;

/**
 * Second-level filter: its code, whether it is the active menu, and its groups.
 */
public class MapFilterSecondXML {
	private String code;
	private boolean selected;
	private List<MapFilterSecondSubXML> subs;

	public void setCode(String code) {
		this.code = code;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public List<MapFilterSecondSubXML> getSubs() {
		return subs;
	}

	public void setSubs(List<MapFilterSecondSubXML> subs) {
		this.subs = subs;
	}
}
