/*
 * Starts Inicio outside a browser by doing the applet host's part: the document base carries the
 * first argument as its query (no argument gives no query and the parameterless mode), the code
 * base is the working directory, the context knows this one applet, and showDocument opens the
 * closing page in the desktop browser, or prints it, and ends the program as leaving the page
 * would.
 */
package LordaVio;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Desktop;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

public class Launcher implements AppletStub, AppletContext {

	final Inicio applet = new Inicio();
	private URL codeBase, documentBase;

	public Launcher(String query) throws Exception {
		codeBase = new File(".").getCanonicalFile().toURI().toURL();
		documentBase = new URL(codeBase, "Inicio.html" + (query == null ? "" : "?" + query));
		applet.setStub(this);
	}

	public static void main(String[] args) throws Exception {
		new Launcher(args.length > 0 ? args[0] : null).start();
	}

	/**
	 * As a browser does: init, then start.
	 */
	void start() {
		applet.init();
		applet.start();
	}

	public boolean isActive() { return true; }
	public URL getDocumentBase() { return documentBase; }
	public URL getCodeBase() { return codeBase; }
	public String getParameter(String name) { return null; }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width, int height) { }

	public AudioClip getAudioClip(URL url) { return Applet.newAudioClip(url); }
	public Image getImage(URL url) { return url == null ? null : Toolkit.getDefaultToolkit().getImage(url); }
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.<Applet>singletonList(applet)); }
	public void showDocument(URL url, String target) { showDocument(url); }
	public void showStatus(String status) { System.out.println(status); }
	public void setStream(String key, InputStream stream) { }
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return Collections.<String>emptyIterator(); }

	public void showDocument(URL url) {
		System.out.println("Document: " + url);
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
				Desktop.getDesktop().browse(url.toURI());
		} catch (Exception e) {
			System.out.println("No browser: " + e);
		}
		System.exit(0);
	}
}
