/*
 * Tests the gauges: how GaugeImpl counts priorities into the slots of GaugeImpl.priorities, how it
 * turns a count into a level, and how it follows the options window. Other tests cover its refresh
 * timer, the scale labels, and what happens when no priority is chosen. Each test starts from
 * fresh preferences, the defaults written by RTVPreferences and zeroed counters, and ends by
 * closing every open window.
 */
package LordaVio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GaugeTest {

	/**
	 * Slot order used to index GaugeImpl.counters by priority name.
	 */
	static final List<String> slots = Arrays.asList(GaugeImpl.priorities);

	@BeforeEach
	void fresh() throws Exception {
		Rtv.freshState();
		new RTVPreferences();
		GaugeImpl.resetGauges();
	}

	/** Closes every window as its user would. */
	@AfterEach
	void closeWindows() throws Exception {
		Rtv.edt(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing()) w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
			return null;
		});
	}

	@Test
	void extractPriorityCountsEachSeverityInItsSlot() {
		String[] bySeverity = {"Emergency", "Alert", "Critical", "Error", "Warning", "Notice", "Info", "Debug"};
		Globales.FREE_MODE = true;
		// Messages with no readable priority count in no slot.
		GaugeImpl.extractPriority("no priority");
		// Neither line yields a priority: the first has no angle brackets, the second no number
		// between them.
		GaugeImpl.extractPriority("<1x>bad");
		for (int severity = 0; severity < 8; severity++)
			for (int n = 0; n <= severity; n++)
				GaugeImpl.extractPriority("<" + (8 + severity) + ">m");
		for (int severity = 0; severity < 8; severity++)
			assertEquals(severity + 1, GaugeImpl.counters[slots.indexOf(bySeverity[severity])], bySeverity[severity]);

		// Lines from a probe carry the severity in their fourth field.
		Globales.FREE_MODE = false;
		// The fourth field, 0, is severity Emergency, which raises its count from 1 to 2.
		GaugeImpl.extractPriority("25/12/2026|10:00:00|1|0|localhost|m");
		assertEquals(2, GaugeImpl.counters[slots.indexOf("Emergency")]);
	}

	@Test
	void getLevelIsCountWhenAbsoluteAndShareWhenPercentage() {
		Globales.FREE_MODE = true;
		for (String m : new String[] {"<11>a", "<11>b", "<11>c", "<9>d"})
			GaugeImpl.extractPriority(m);
		// Three of the four messages are Error (priority 11, severity 3) and one is Alert
		// (priority 9, severity 1).
		assertEquals(3, GaugeImpl.getLevel("Error"));
		Globales.gaugePrefs.putBoolean("Percentage", true);
		// With Percentage the level is the share of all counted messages: 3 of 4 gives 75, and 1
		// of 4 gives 25.
		assertEquals(75, GaugeImpl.getLevel("Error"));
		assertEquals(25, GaugeImpl.getLevel("Alert"));
		Globales.gaugePrefs.putBoolean("Percentage", false);
		Globales.gaugePrefs.putBoolean("Absolut", false);
		// With neither scale chosen the level is 0.
		assertEquals(0, GaugeImpl.getLevel("Error"));
	}

	@Test
	void optionsApplyStoresPreferencesAndGaugeWindowFollows() throws Exception {
		Rtv.edt(() -> {
			GaugeImpl.gaugeInit();
			GaugeImpl.gaugeDlgInit();
			return null;
		});
		// The fresh defaults give two gauges.
		assertEquals(2, GaugeImpl.numGauges);
		GaugeOptions options = Rtv.get(GaugeImpl.class, "myOptions");
		JCheckBox[] show = Rtv.get(options, "show");
		JSpinner[] yellow = Rtv.get(options, "yellow");
		int info = slots.indexOf("Info"), notice = slots.indexOf("Notice");
		Rtv.edt(() -> {
			show[info].setSelected(true);
			yellow[info].setValue(40);
			// Apply stores the values and adds the Info gauge but leaves the window open, so
			// dialogON stays true.
			options.apply.doClick();
			return null;
		});
		assertTrue(Globales.gaugePrefs.getBoolean("Info", false));
		assertEquals(40, Globales.gaugePrefs.getInt("YellowInfo", 0));
		assertEquals(3, GaugeImpl.numGauges);
		assertTrue(GaugeImpl.dialogON);

		Rtv.edt(() -> {
			show[notice].setSelected(true);
			options.cancel.doClick();
			return null;
		});
		// Apply stored Notice as false, and Cancel closes without storing, so the later tick on
		// Notice is lost.
		assertFalse(Globales.gaugePrefs.getBoolean("Notice", true));
		assertFalse(GaugeImpl.dialogON);
	}

	@Test
	void gaugeTimerRunsOnlyForTheShownWindow() throws Exception {
		Rtv.edt(() -> {
			GaugeImpl.gaugeInit();
			return null;
		});
		Timer first = Rtv.get(GaugeImpl.class, "timerGauge");
		Rtv.edt(() -> {
			GaugeImpl.gaugeInit();
			return null;
		});
		Timer second = Rtv.get(GaugeImpl.class, "timerGauge");
		// A second gaugeInit replaces the window, and the replaced window's timer must stop.
		assertFalse(first.isRunning());
		assertTrue(second.isRunning());
		closeWindows();
		// Closing the window stops the remaining timer.
		assertFalse(second.isRunning());
	}

	@Test
	void tickLabelsKeepFourDigitsAndFractionsInAnyLocale() throws Exception {
		Globales.gaugePrefs.putBoolean("UserDefined", true);
		// A user maximum of 1005 gives ticks such as its half, 502.5.
		Globales.gaugePrefs.putInt("ValueUser", 1005);
		// German formats use a decimal comma, but the labels must still show a point.
		Locale.setDefault(Locale.GERMANY);
		GaugeModel gauge = new GaugeModel(0, "Error", true, 600, 800);
		Graphics2D g = mock(Graphics2D.class);
		// The mock returns itself from create, so drawing done on a copy is still recorded.
		when(g.create()).thenReturn(g);
		when(g.getFont()).thenReturn(new Font("Arial", Font.BOLD, 12));
		Rtv.edt(() -> {
			gauge.paintComponent(g);
			return null;
		});
		verify(g).drawString(eq("502.5"), anyInt(), anyInt());
		verify(g).drawString(eq("1005.0"), anyInt(), anyInt());
	}

	static JDialog shownDialog() {
		return (JDialog) Arrays.stream(Window.getWindows()).filter(w -> w instanceof JDialog && w.isShowing()).findFirst().orElse(null);
	}

	@Test
	void gaugeWithNoPriorityChosenShowsDlgGaugeEmpty() throws Exception {
		for (String p : GaugeImpl.priorities)
			Globales.gaugePrefs.putBoolean(p, false);
		// The call is queued rather than waited for, so the test thread stays free to find the
		// message dialog while it is open.
		SwingUtilities.invokeLater(GaugeImpl::gaugeInit);
		Rtv.waitFor(() -> shownDialog() != null);
		JOptionPane pane = (JOptionPane) shownDialog().getContentPane().getComponent(0);
		assertEquals(ResourceBundle.getBundle("LordaVio/Bundle").getString("DLG_GAUGE_EMPTY"), pane.getMessage());
		// With nothing to show, the gauge stays off.
		assertFalse(GaugeImpl.gaugeON);
	}
}
