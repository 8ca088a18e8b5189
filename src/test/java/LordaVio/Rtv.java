/*
 * Test helpers: a launcher that records the closing page instead of ending the JVM, fresh
 * preferences and data file, private fields, work on the event thread, waiting and syslog datagrams.
 */
package LordaVio;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReference;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

class Rtv {

	static class TestLauncher extends Launcher {
		final CompletableFuture<URL> closed = new CompletableFuture<>();

		TestLauncher(String query) throws Exception {
			super(query);
		}

		@Override
		public void showDocument(URL url) {
			closed.complete(url);
		}

		/** init waits for the connections, so the applet starts on a thread of its own. */
		TestLauncher begin() {
			Thread t = new Thread(this::start);
			t.setDaemon(true);
			t.start();
			return this;
		}
	}

	static void freshState() throws Exception {
		if (Preferences.userRoot().nodeExists(Globales.RTV_GENERAL_NODE))
			Preferences.userRoot().node(Globales.RTV_GENERAL_NODE).removeNode();
		Locale.setDefault(Globales.ukLocale);
		new File(Globales.RTV_TMPPATH_FILE).delete();
	}

	static <T> T edt(Callable<T> c) throws Exception {
		if (SwingUtilities.isEventDispatchThread()) return c.call();
		AtomicReference<T> r = new AtomicReference<>();
		AtomicReference<Exception> e = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				r.set(c.call());
			} catch (Exception x) {
				e.set(x);
			}
		});
		if (e.get() != null) throw e.get();
		return r.get();
	}

	static void waitFor(Callable<Boolean> c) throws Exception {
		long end = System.currentTimeMillis() + 40000;
		while (!edt(c)) {
			assertTrue(System.currentTimeMillis() < end, "timed out");
			Thread.sleep(50);
		}
	}

	/** A field of an object, or a static one when o is a class. */
	static Field field(Object o, String name) throws Exception {
		Field f = (o instanceof Class ? (Class<?>) o : o.getClass()).getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object o, String name) throws Exception {
		return (T) field(o, name).get(o instanceof Class ? null : o);
	}

	static void set(Object o, String name, Object value) throws Exception {
		field(o, name).set(o instanceof Class ? null : o, value);
	}

	static void click(Object owner, String button) throws Exception {
		AbstractButton b = get(owner, button);
		edt(() -> {
			b.doClick();
			return null;
		});
	}

	static JTable table() throws Exception {
		return get(Globales.MainTable, "table");
	}

	/** The cells of a column, top to bottom. */
	static List<Object> column(int col) throws Exception {
		JTable t = table();
		return edt(() -> {
			List<Object> cells = new ArrayList<>();
			for (int row = 0; row < t.getModel().getRowCount(); row++)
				cells.add(t.getModel().getValueAt(row, col));
			return cells;
		});
	}

	static int freePort() throws Exception {
		try (DatagramSocket s = new DatagramSocket(0)) {
			return s.getLocalPort();
		}
	}

	static void send(String message, int port) throws Exception {
		try (DatagramSocket s = new DatagramSocket()) {
			byte[] data = message.getBytes();
			s.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), port));
		}
	}
}
