/*
 * Stand-in for the NimROD look and feel: Metal painted with the current NimRODTheme.
 */
package com.nilo.plaf.nimrod;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class NimRODLookAndFeel extends MetalLookAndFeel {

	private static NimRODTheme theme = new NimRODTheme();

	public static void setCurrentTheme(NimRODTheme t) {
		theme = t;
	}

	public String getName() { return "NimROD"; }

	public String getID() { return "NimROD"; }

	public String getDescription() { return "Stand-in for the NimROD look and feel"; }

	protected void createDefaultTheme() {
		MetalLookAndFeel.setCurrentTheme(theme);
	}
}
