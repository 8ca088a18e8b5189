/*
 * File chooser filter for the open and save dialogs: folders and files ending in
 * Globales.EXTENSION_FILTER.
 */
package LordaVio;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class FiltroExtensiones extends FileFilter {

	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith("." + Globales.EXTENSION_FILTER);
	}

	public String getDescription() {
		return "*." + Globales.EXTENSION_FILTER;
	}
}
