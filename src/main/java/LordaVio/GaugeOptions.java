/*
 * Panel of the gauge options window: per priority whether it has a gauge and its yellow and red
 * thresholds, the scale (percentage or absolute, autoscalable or up to a user value), and
 * Accept, Apply and Cancel. Apply stores the values in Globales.gaugePrefs and updates the open
 * gauges; Accept does the same and closes the window; Cancel closes it without storing.
 */
package LordaVio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class GaugeOptions extends JPanel {

	private JCheckBox show[] = new JCheckBox[8];
	private JSpinner yellow[] = new JSpinner[8];
	private JSpinner red[] = new JSpinner[8];
	private JRadioButton percentage, absolut;
	private JCheckBox autoscalable, userDefined;
	private JSpinner valueUser;
	JButton accept, apply, cancel;

	public GaugeOptions() {
		ResourceBundle bundle = ResourceBundle.getBundle("LordaVio/Bundle");
		setLayout(new AbsoluteLayout());

		add(new JLabel("Yellow"), new AbsoluteConstraints(130, 10, 70, 20));
		add(new JLabel("Red"), new AbsoluteConstraints(210, 10, 70, 20));
		// One row a priority, in the order GaugeImpl keeps them, so row i is gauge slot i.
		for (int i = 0; i < 8; i++) {
			String p = GaugeImpl.priorities[i];
			show[i] = new JCheckBox(p, Globales.gaugePrefs.getBoolean(p, false));
			yellow[i] = new JSpinner(new SpinnerNumberModel(Globales.gaugePrefs.getInt("Yellow" + p, 0), 0, 100000, 1));
			red[i] = new JSpinner(new SpinnerNumberModel(Globales.gaugePrefs.getInt("Red" + p, 0), 0, 100000, 1));
			add(show[i], new AbsoluteConstraints(10, 35 + 28 * i, 110, 24));
			add(yellow[i], new AbsoluteConstraints(130, 35 + 28 * i, 70, 24));
			add(red[i], new AbsoluteConstraints(210, 35 + 28 * i, 70, 24));
		}

		percentage = new JRadioButton("Percentage", Globales.gaugePrefs.getBoolean("Percentage", false));
		absolut = new JRadioButton("Absolut", Globales.gaugePrefs.getBoolean("Absolut", false));
		ButtonGroup scale = new ButtonGroup();
		scale.add(percentage);
		scale.add(absolut);
		autoscalable = new JCheckBox("Autoscalable", Globales.gaugePrefs.getBoolean("Autoscalable", false));
		userDefined = new JCheckBox("UserDefined", Globales.gaugePrefs.getBoolean("UserDefined", false));
		valueUser = new JSpinner(new SpinnerNumberModel(Globales.gaugePrefs.getInt("ValueUser", 0), 0, 100000, 1));
		add(percentage, new AbsoluteConstraints(300, 35, 150, 24));
		add(absolut, new AbsoluteConstraints(300, 63, 150, 24));
		add(autoscalable, new AbsoluteConstraints(320, 91, 130, 24));
		add(userDefined, new AbsoluteConstraints(320, 119, 130, 24));
		add(valueUser, new AbsoluteConstraints(340, 147, 90, 24));

		accept = new JButton(bundle.getString("DLG_GAUGE_ACCEPT"));
		apply = new JButton(bundle.getString("DLG_GAUGE_APPLY"));
		cancel = new JButton(bundle.getString("DLG_GAUGE_CANCEL"));
		add(accept, new AbsoluteConstraints(60, 270, 110, -1));
		add(apply, new AbsoluteConstraints(180, 270, 110, -1));
		add(cancel, new AbsoluteConstraints(300, 270, 110, -1));

		accept.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				storeOptions();
				closeOptions();
			}
		});
		apply.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				storeOptions();
			}
		});
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				closeOptions();
			}
		});
	}

	/**
	 * Writes every value to the gauge preferences, takes away the gauges no longer chosen and
	 * lets the open gauge window follow the rest.
	 */
	private void storeOptions() {
		for (int i = 0; i < 8; i++) {
			String p = GaugeImpl.priorities[i];
			Globales.gaugePrefs.putBoolean(p, show[i].isSelected());
			Globales.gaugePrefs.putInt("Yellow" + p, (Integer) yellow[i].getValue());
			Globales.gaugePrefs.putInt("Red" + p, (Integer) red[i].getValue());
			if (!show[i].isSelected()) GaugeImpl.deSelectGauge(i);
		}
		Globales.gaugePrefs.putBoolean("Percentage", percentage.isSelected());
		Globales.gaugePrefs.putBoolean("Absolut", absolut.isSelected());
		Globales.gaugePrefs.putBoolean("Autoscalable", autoscalable.isSelected());
		Globales.gaugePrefs.putBoolean("UserDefined", userDefined.isSelected());
		Globales.gaugePrefs.putInt("ValueUser", (Integer) valueUser.getValue());
		GaugeImpl.updateGauge();
	}

	private void closeOptions() {
		GaugeImpl.dialogON = false;
		SwingUtilities.getWindowAncestor(this).dispose();
	}
}
