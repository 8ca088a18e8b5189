/*
 * Tests the main table in the parameterless mode without the network. Rows go in through
 * Table.guardarDatos, as the UDP thread would add them, and the buttons, file choosers and option
 * dialog are driven through private fields. Each test builds a new Table on the event thread after
 * resetting the preferences, the data file and Table's static row counters. Afterwards it stops
 * that table's timer and disposes it.
 */
package LordaVio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.nilo.plaf.nimrod.NimRODLookAndFeel;

/** The main table in free mode, fed through its data file as the UDP thread feeds it. */
class TableTest {

	@TempDir
	File dir;
	Table table;

	@BeforeEach
	void newTable() throws Exception {
		Rtv.freshState();
		new RTVPreferences();
		Globales.FREE_MODE = true;
		for (String counter : new String[] {"startSlider", "numPaintedRows", "lastPaintedRow"})
			Rtv.set(Table.class, counter, 0);
		table = Globales.MainTable = Rtv.edt(Table::new);
	}

	@AfterEach
	void closeTable() throws Exception {
		Rtv.edt(() -> {
			table.setTimer(false);
			table.dispose();
			return null;
		});
	}

	static void receive(String... messages) {
		for (String m : messages)
			Table.guardarDatos("<11>" + m, "/127.0.0.1");
	}

	static void waitForMessages(String... messages) throws Exception {
		// The message column must match exactly and in order, so both missing and extra rows fail.
		Rtv.waitFor(() -> Rtv.column(5).equals(Arrays.asList((Object[]) messages)));
	}

	@Test
	void pauseStopsAndPlayResumesAddingRows() throws Exception {
		receive("one");
		waitForMessages("one");
		Rtv.click(table, "btnStop");
		receive("two");
		Thread.sleep(300);
		// While stopped, the received row is held back, and the stored Play flag reads true.
		assertEquals(1, Rtv.column(5).size());
		assertTrue(Globales.rtvPrefs.getBoolean("Play", false));

		Rtv.click(table, "btnStart");
		waitForMessages("one", "two");
		// Play shows the held row and clears the flag.
		assertFalse(Globales.rtvPrefs.getBoolean("Play", true));
	}

	@Test
	void cleanEmptiesTableAndOnlyLaterRowsFollow() throws Exception {
		receive("one", "two");
		waitForMessages("one", "two");
		Rtv.click(table, "btnClean");
		// Clean empties the table, and later rows start from nothing.
		assertEquals(0, Rtv.column(5).size());
		receive("three");
		waitForMessages("three");
	}

	@Test
	void invertReversesOrderAndPutsNewRowsOnTop() throws Exception {
		receive("one", "two");
		waitForMessages("one", "two");
		Rtv.click(table, "btnInvert");
		// Invert reverses the shown rows and stores the choice; new rows then go on top.
		assertEquals(Arrays.asList("two", "one"), Rtv.column(5));
		assertTrue(Globales.rtvPrefs.getBoolean("Invertir", false));
		receive("three");
		waitForMessages("three", "two", "one");
	}

	@Test
	void maxRowsKeepsTheNewestRowsAndLoweringItCleans() throws Exception {
		Rtv.edt(() -> {
			table.setMaxRows(2);
			return null;
		});
		receive("one", "two", "three");
		// With room for two rows, the oldest one is dropped.
		waitForMessages("two", "three");

		Rtv.edt(() -> {
			table.setMaxRows(1);
			return null;
		});
		// Lowering the limit empties the table; with a limit of 1, only five, the newest, remains.
		assertEquals(0, Rtv.column(5).size());
		receive("four", "five");
		waitForMessages("five");
	}

	@Test
	void lineWithUnreadablePriorityIsSkippedAndLaterLinesShow() throws Exception {
		// A line with an unreadable priority is skipped without blocking the lines after it.
		Table.guardarDatos("<1x>bad", "/127.0.0.1");
		receive("good");
		waitForMessages("good");
	}

	/** Opens a chooser through its button and picks the file in it. */
	JFileChooser choose(String chooser, String button, File file) throws Exception {
		JFileChooser fc = Rtv.get(table, chooser);
		AbstractButton b = Rtv.get(table, button);
		// The click is queued rather than waited for, so the test thread can pick the file while
		// the chooser is open.
		SwingUtilities.invokeLater(b::doClick);
		Rtv.waitFor(fc::isShowing);
		Rtv.edt(() -> {
			fc.setSelectedFile(file);
			fc.approveSelection();
			return null;
		});
		Rtv.waitFor(() -> !fc.isShowing());
		return fc;
	}

	@Test
	void savedTextFileOpensAgainWithTheSameRows() throws Exception {
		receive("one", "two");
		waitForMessages("one", "two");
		Rtv.click(table, "btnStop");
		FileFilter filter = choose("GuardarFileChooser", "btnSave", new File(dir, "rows")).getFileFilter();
		// Saving a name with no extension adds .txt.
		File saved = new File(dir, "rows.txt");
		assertTrue(filter.accept(dir));
		assertTrue(filter.accept(saved));
		// The filter passes folders and .txt files only.
		assertFalse(filter.accept(new File(dir, "rows.log")));

		Rtv.click(table, "btnClean");
		receive("three");
		choose("CargarFileChooser", "btnOpen", saved);
		// Opening the saved file replaces the row three with the saved rows.
		waitForMessages("one", "two");
		assertEquals(Collections.nCopies(2, "Error"), Rtv.column(3));
	}

	Color background(int row) throws Exception {
		JTable t = Rtv.table();
		// The background is read from the renderer as prepared for that row in column 0.
		return Rtv.edt(() -> t.prepareRenderer(t.getCellRenderer(row, 0), row, 0).getBackground());
	}

	@Test
	void gridAndColourButtonsStepThroughTheirModes() throws Exception {
		receive("one", "two");
		waitForMessages("one", "two");
		JTable t = Rtv.table();
		Rtv.click(table, "btnGrid");
		// The first click shows horizontal lines only and the second vertical lines only; the mode
		// is stored as 2.
		assertTrue(t.getShowHorizontalLines() && !t.getShowVerticalLines());
		Rtv.click(table, "btnGrid");
		assertTrue(!t.getShowHorizontalLines() && t.getShowVerticalLines());
		assertEquals(2, Globales.rtvPrefs.getInt("Grid", 0));

		// Row 1 starts white, then steps to grey and then to orange; the colour mode is stored as
		// 2.
		assertEquals(Color.WHITE, background(1));
		Rtv.click(table, "btnColor");
		assertEquals(new Color(192, 192, 192), background(1));
		Rtv.click(table, "btnColor");
		assertEquals(new Color(255, 162, 0), background(1));
		assertEquals(2, Globales.rtvPrefs.getInt("Color", 0));
	}

	@Test
	void lookAndFeelMenuSwitchesIncludingTransparent() throws Exception {
		Rtv.click(table, "trans");
		assertTrue(UIManager.getLookAndFeel() instanceof NimRODLookAndFeel);
		// The transparent entry uses the NimROD look and stores 4; Metal stores 1.
		assertEquals(4, Globales.rtvPrefs.getInt("LookAndFeel", 0));
		Rtv.click(table, "metal");
		assertEquals(MetalLookAndFeel.class, UIManager.getLookAndFeel().getClass());
		assertEquals(1, Globales.rtvPrefs.getInt("LookAndFeel", 0));
	}

	@Test
	void rtvOptionsDialogStoresLanguageMaxRowsAndUserDir() throws Exception {
		// The window opens without a stored MaxRows as well.
		Globales.rtvPrefs.remove("MaxRows");
		Rtv.click(table, "rtvOpt");
		DlgRtvOptions dlg = Rtv.get(table, "dlgRtvOptions");
		JRadioButton es = Rtv.get(dlg, "es");
		JSpinner rows = Rtv.get(dlg, "rowSpin");
		JTextField userDir = Rtv.get(dlg, "chosenDir");
		Rtv.edt(() -> {
			es.setSelected(true);
			rows.setValue(500);
			userDir.setText(dir.getPath());
			return null;
		});
		Rtv.click(dlg, "accept");

		assertEquals("es_ES", Globales.rtvPrefs.get("Language", ""));
		assertEquals(500, Globales.rtvPrefs.getInt("MaxRows", 0));
		assertEquals(dir.getPath(), Globales.rtvPrefs.get("UserDir", ""));
		// Accept also passes the new maximum to the table and hides the dialog.
		assertEquals(500, (int) Rtv.get(table, "maxRowsTable"));
		assertFalse(dlg.isVisible());
	}
}
