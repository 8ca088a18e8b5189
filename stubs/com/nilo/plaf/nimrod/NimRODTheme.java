/*
 * Stand-in for the NimROD look and feel's theme: a Metal theme whose primary and secondary
 * colours are the ones set.
 */
package com.nilo.plaf.nimrod;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * Keeps six Metal primary and secondary colours, initially the default Metal theme's, and returns
 * the last value each setter wrapped as ColorUIResource.
 */
public class NimRODTheme extends DefaultMetalTheme {

	private ColorUIResource primary1 = super.getPrimary1(), primary2 = super.getPrimary2(), primary3 = super.getPrimary3();
	private ColorUIResource secondary1 = super.getSecondary1(), secondary2 = super.getSecondary2(), secondary3 = super.getSecondary3();

	public String getName() { return "NimROD"; }

	public void setPrimary1(Color c) { primary1 = new ColorUIResource(c); }
	public void setPrimary2(Color c) { primary2 = new ColorUIResource(c); }
	public void setPrimary3(Color c) { primary3 = new ColorUIResource(c); }
	public void setSecondary1(Color c) { secondary1 = new ColorUIResource(c); }
	public void setSecondary2(Color c) { secondary2 = new ColorUIResource(c); }
	public void setSecondary3(Color c) { secondary3 = new ColorUIResource(c); }

	protected ColorUIResource getPrimary1() { return primary1; }
	protected ColorUIResource getPrimary2() { return primary2; }
	protected ColorUIResource getPrimary3() { return primary3; }
	protected ColorUIResource getSecondary1() { return secondary1; }
	protected ColorUIResource getSecondary2() { return secondary2; }
	protected ColorUIResource getSecondary3() { return secondary3; }
}
