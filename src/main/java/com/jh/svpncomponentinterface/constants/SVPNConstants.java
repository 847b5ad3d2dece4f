/*
 * Holds the SVPN component's name string for looking up the component.
 */
package com.jh.svpncomponentinterface.constants;

/**
* description:储存SVPN组件涉及的常量.
*/
public class SVPNConstants {

	public final static String COMPONENTNAME = "SVPNComponent";
}
