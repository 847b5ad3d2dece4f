/*
 * Holds the component name constant for the store map component.
 */
package com.jh.storeslivecomponentinterface.constants;

public class StoresLiveConstants {

	public final static String COMPONENTNAME_MAP = "StoreInfoMap";
}
