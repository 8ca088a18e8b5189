/*
 * Drives the whole program in the parameterless mode. One launcher, started before all the tests,
 * receives syslog datagrams on a free UDP port, and its buttons are pressed through their private
 * fields. Rows are read back from the table model, where column 2 holds the facility, 3 the
 * severity, 4 the sender and 5 the message. All tests share that one running window, so those that
 * change the language or the play state put them back.
 */
package LordaVio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The whole program started by the launcher with no parameters. */
class FreeModeTest {

	static Rtv.TestLauncher rtv;
	static int port;

	@BeforeAll
	static void startWithoutParameters() throws Exception {
		Rtv.freshState();
		// The viewer listens on Globales.CLIENT_PORT, so the port is set before the launcher
		// starts; the null query gives a document base with no query.
		port = Globales.CLIENT_PORT = Rtv.freePort();
		rtv = new Rtv.TestLauncher(null).begin();
		// begin returns at once, so the test waits until the table window is on screen.
		Rtv.waitFor(() -> Globales.MainTable != null && Globales.MainTable.isShowing());
	}

	@Test
	void datagramShowsAsRowWithItsPriority() throws Exception {
		Rtv.send("<11>disk failure on sda", port);
		Rtv.waitFor(() -> Rtv.column(5).contains("disk failure on sda"));
		int row = Rtv.column(5).indexOf("disk failure on sda");
		// By the syslog rule priority = 8 × facility + severity, 11 is facility 1 and severity 3,
		// shown as User and Error; the sender is the loopback address.
		assertEquals("User", Rtv.column(2).get(row));
		assertEquals("Error", Rtv.column(3).get(row));
		assertEquals("127.0.0.1", Rtv.column(4).get(row));
	}

	@Test
	void wrapRebuildsTableAsMultiLineTableWhoseLongRowsGrow() throws Exception {
		String text = String.join(" ", Collections.nCopies(20, "overheated"));
		Rtv.send("<12>" + text, port);
		Rtv.waitFor(() -> Rtv.column(5).contains(text));
		Rtv.click(Globales.MainTable, "btnWrap");
		// Wrap rebuilds the table, so the text is waited for again in the new table before that
		// table is fetched.
		Rtv.waitFor(() -> Rtv.column(5).contains(text));
		JTable wrapped = Rtv.table();
		assertTrue(wrapped instanceof MultiLineTable);
		int row = Rtv.column(5).indexOf(text);
		// Twenty words cannot fit on one line, so the wrapped row must grow past twice the default
		// row height.
		Rtv.waitFor(() -> wrapped.getRowHeight(row) > 2 * wrapped.getRowHeight());

		// Rows keep the height of their own texts when the message column is dragged first.
		Rtv.edt(() -> {
			wrapped.moveColumn(5, 0);
			return null;
		});
		// After the message column moves to the front, the UI's preferred height must still equal
		// the sum of every row's height plus its margin.
		Rtv.waitFor(() -> {
			int rows = 0;
			for (int r = 0; r < wrapped.getRowCount(); r++)
				rows += wrapped.getRowHeight(r) + wrapped.getRowMargin();
			return wrapped.getUI().getPreferredSize(wrapped).height == rows;
		});
		// An empty table paints.
		Rtv.click(Globales.MainTable, "btnClean");
		// After Clean there are no rows, and painting must still get through with a clip set.
		Rtv.edt(() -> {
			Graphics g = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB).createGraphics();
			g.setClip(0, 0, 100, 100);
			wrapped.getUI().paint(g, wrapped);
			return null;
		});

		Rtv.click(Globales.MainTable, "btnWrap");
		// A second Wrap gives back a plain table.
		assertFalse(Rtv.table() instanceof MultiLineTable);
	}

	@Test
	void languageButtonCyclesColumnTitles() throws Exception {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			Rtv.click(Globales.MainTable, "btnLang");
			titles.add(Rtv.table().getColumnName(0));
		}
		// Starting from the English locale set by freshState, the button steps to Spanish, then
		// German, then English, so three clicks come back to the start.
		assertEquals(Arrays.asList("Fecha", "Datum", "Date"), titles);
		assertEquals("en", Locale.getDefault().getLanguage());
	}

	@Test
	void helpOpensThePageOfTheCurrentLanguage() throws Exception {
		File log = new File("rundll32.log");
		log.delete();
		Rtv.click(Globales.MainTable, "help");
		Rtv.click(Globales.MainTable, "btnLang");
		Rtv.click(Globales.MainTable, "help");
		// The test expects one line in this log for each help page opened: the first is asked for
		// in English, the second after one language step.
		Rtv.waitFor(() -> log.exists() && Files.readAllLines(log.toPath()).size() == 2);
		assertEquals(Arrays.asList("http://www.vendor-docs.example/Applet/RTV/EN/index_en.htm",
				"http://www.vendor-docs.example/Applet/RTV/index.htm"), Files.readAllLines(log.toPath()));
		log.delete();
		Rtv.click(Globales.MainTable, "btnLang");
		// Two more steps finish the cycle of three and leave English for the other tests.
		Rtv.click(Globales.MainTable, "btnLang");
	}

	@Test
	void testMessageComesBackAsUserDebugRow() throws Exception {
		Rtv.click(Globales.MainTable, "btnTestMsg");
		Rtv.waitFor(() -> Rtv.column(5).contains("Test message"));
		int row = Rtv.column(5).indexOf("Test message");
		assertEquals("User", Rtv.column(2).get(row));
		// The test message comes back as a user-facility row with Debug severity.
		assertEquals("Debug", Rtv.column(3).get(row));
	}

	@Test
	void selectAllAndCopyPutStoppedRowsOnTheClipboard() throws Exception {
		Rtv.send("<11>copied line", port);
		Rtv.waitFor(() -> Rtv.column(5).contains("copied line"));
		// Stopping first keeps new rows from arriving between selecting and copying.
		Rtv.click(Globales.MainTable, "btnStop");
		Rtv.click(Globales.MainTable, "select");
		Rtv.click(Globales.MainTable, "copy");
		String copied = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		// Copied rows join their cells with tabs.
		assertTrue(copied.contains("\tUser\tError\t127.0.0.1\tcopied line"), copied);
		Rtv.click(Globales.MainTable, "btnStart");
	}

	@Test
	void aboutAndNewsOpenAndTheirAcceptCloses() throws Exception {
		Rtv.click(Globales.MainTable, "acerca");
		DlgAcercaDe about = Rtv.get(Globales.MainTable, "dlgAcercaDe");
		assertTrue(DlgAcercaDe.acercaDeON && about.isVisible());
		Rtv.click(about, "accept");
		// Accept both hides the window and clears its static open flag.
		assertFalse(DlgAcercaDe.acercaDeON || about.isVisible());

		Rtv.click(Globales.MainTable, "news");
		DlgPanelNews news = Rtv.get(Globales.MainTable, "dlgPanelNews");
		assertTrue(DlgPanelNews.newsON && news.isVisible());
		Rtv.click(news, "accept");
		assertFalse(DlgPanelNews.newsON || news.isVisible());
	}
}
