/*
 * Switches the Swing look and feel at run time. ChangeActiveLAF reads the stored "LookAndFeel"
 * number and calls one of the setters. Each setter installs a look and feel through UIManager,
 * then calls updateComponentTreeUI on the given component so its existing children pick up the new
 * UI delegates. On failure each setter prints to standard output, and the previous look and feel
 * stays in place.
 */
package LordaVio;

import com.nilo.plaf.nimrod.NimRODLookAndFeel;
import com.nilo.plaf.nimrod.NimRODTheme;

import java.awt.Color;
import java.awt.Component;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.OceanTheme;

/**
 *  Clase: SystemLookAndFeel
 *  Descripción: Clase para indicar los estilos gráficos del look and feel.
 ************************************************************************/
public class SystemLookAndFeel {

	public static void getSystemLookAndFeel(String laf) {
		// Installs the platform's own look and feel. No component tree is refreshed, so only
		// components created afterwards show it.
		String systemLookAndFeelStyle = UIManager.getSystemLookAndFeelClassName();
		try {
			UIManager.setLookAndFeel(systemLookAndFeelStyle);
		} catch (Exception e) {
			System.out.println("Error setLookAndFeel "+e);
		}
	}

	public static void setSystemLookAndFeelOcean(Component myFrame) {
		try {
			// The theme is set before Metal is installed, because Metal reads the current theme
			// when it is installed.
			MetalLookAndFeel.setCurrentTheme(new OceanTheme());
			UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
			// Without this, components that already exist keep their old UI delegates.
			SwingUtilities.updateComponentTreeUI(myFrame);
		} catch (Exception e) {
			System.out.println("Error");
		}
	}

	public static void setSystemLookAndFeelWindows(Component myFrame) {
		try {
			// On platforms without this look and feel, setLookAndFeel throws, and only "Error" is
			// printed.
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
			SwingUtilities.updateComponentTreeUI(myFrame);
		} catch (Exception e) {
			System.out.println("Error");
		}
	}

	public static void setSystemLookAndFeelMotif(Component myFrame) {
		try {
			UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
			SwingUtilities.updateComponentTreeUI(myFrame);
		} catch (Exception e) {
			System.out.println("Error");
		}
	}

	public static void setSystemLookAndFeelMetal(Component myFrame) {
		try {
			// Resetting to the default Metal theme keeps a previous Ocean choice from carrying
			// over.
			MetalLookAndFeel.setCurrentTheme(new DefaultMetalTheme());
			UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
			SwingUtilities.updateComponentTreeUI(myFrame);
		} catch (Exception e) {
			System.out.println("Error");
		}
	}

	public static void setSystemLookAndFeelTransparent(Component myFrame) {
		try {
			// Installed from an instance rather than a class name.
			UIManager.setLookAndFeel(new NimRODLookAndFeel());
			SwingUtilities.updateComponentTreeUI(myFrame);

		} catch (Exception e) {
			System.out.println("Error");
		}
	}

	public static void setLAFButtonBar(Component myFrame) {
		try {

			NimRODTheme theme = new NimRODTheme();

			// The three primary colours and the first secondary colour are the same dark grey.
			// Secondary 2 and 3 are a lighter grey.
			theme.setPrimary1(new Color(99, 101, 111));
			theme.setPrimary2(new Color(99, 101, 111));
			theme.setPrimary3(new Color(99, 101, 111));
			theme.setSecondary1(new Color(99, 101, 111));
			theme.setSecondary2(new Color(174, 178, 195));
			theme.setSecondary3(new Color(174, 178, 195));

			NimRODLookAndFeel nf = new NimRODLookAndFeel();

			// The theme must be current before setLookAndFeel for it to be applied.
			NimRODLookAndFeel.setCurrentTheme(theme);
			UIManager.setLookAndFeel(nf);

			SwingUtilities.updateComponentTreeUI(myFrame);
		} catch (Exception e) {
			System.out.println("Error");
		}
	}

	public static void ChangeActiveLAF(Component myFrame) {

		// A missing key gives 0, which falls to the default branch. Example: 3 selects Ocean,
		// while 5 and any unlisted value select Windows.
		int lookAndFeel = Globales.rtvPrefs.getInt("LookAndFeel", 0);
		switch (lookAndFeel) {
		case 1:
			setSystemLookAndFeelMetal(myFrame);
			break;
		case 2:
			setSystemLookAndFeelMotif(myFrame);
			break;
		case 3:
			setSystemLookAndFeelOcean(myFrame);
			break;
		case 4:
			setSystemLookAndFeelTransparent(myFrame);
			break;
		case 5:
			setSystemLookAndFeelWindows(myFrame);
			break;
		default:
			setSystemLookAndFeelWindows(myFrame);
			break;
		}
	}

}
