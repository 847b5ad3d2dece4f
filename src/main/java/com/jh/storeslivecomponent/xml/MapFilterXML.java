/*
 * Root of the parsed filter configuration, holding one first-type section and one second-type
 * section, which ConfigAnalysis's handler sets as each section closes.
 */
package com.jh.storeslivecomponent.xml;

public class MapFilterXML {
	private MapFilterFirstXML mFirstXML;
	private MapFilterSecondXML mSecondXML;

	public MapFilterFirstXML getmFirstXML() {
		return mFirstXML;
	}

	public void setmFirstXML(MapFilterFirstXML mFirstXML) {
		this.mFirstXML = mFirstXML;
	}

	public MapFilterSecondXML getmSecondXML() {
		return mSecondXML;
	}

	public void setmSecondXML(MapFilterSecondXML mSecondXML) {
		this.mSecondXML = mSecondXML;
	}

}
