/*
 * Counts incoming messages by priority and shows the counts as dial gauges in a two-column window,
 * with a separate options window, all through static state. extractPriority turns each message
 * into a priority slot in counters and bumps the running total, and getLevel reads them back as
 * raw counts or percentages, depending on preferences. gaugeInit builds one GaugeModel per
 * priority enabled in preferences and starts a one-second timer that rescales and refreshes them.
 * updateGauge and deSelectGauge add and remove gauges as preferences change, and the ON flags keep
 * each window from opening twice.
 */
package LordaVio;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.Timer;

public class GaugeImpl 
{
	/**
	 * Number of gauges currently added to the gauge frame; it sets how many rows the frame is
	 * sized for.
	 */
	public static int 					numGauges = 0;
	/**
	 * Per-priority message counters, indexed in the same alphabetical order as priorities, so
	 * counters[0] is Alert and counters[7] is Warning.
	 */
	public static double 				counters[] = new double[8];
	/**
	 * Parallel to priorities: slot i holds the gauge for priorities[i], or null when that priority
	 * has no gauge.
	 */
	private static GaugeModel 			myGauges[] = new GaugeModel[8];
	private static GaugeOptions 		myOptions;
	private static ResourceBundle 		bundle;
    private static JFrame 				gauge = null;
	private static JFrame 				options = null;
	private static Timer 				timerGauge = null;
	/**
	 * Index order here is shared by counters, myGauges and the loops below, and each name also forms
	 * preference keys such as "Yellow" plus the name.
	 */
	static String priorities[] =
							{"Alert","Critical","Debug","Emergency",
	                 "Error","Info","Notice","Warning"};
	public static boolean				gaugeON = false;
	public static boolean				dialogON = false;
	private static int					ant = 0,act = 0;
	private static int					totalSMS = 0;
	
//	------------------------
	// Options gauge dialog
//	------------------------
	public static void gaugeDlgInit()
	{
		// The flag is cleared only by the window's close handler or CloseWindow, so a second call
		// while the dialog is open does nothing.
		if (!dialogON)
		{
	        bundle = ResourceBundle.getBundle("LordaVio/Bundle");
	        options = new JFrame(bundle.getString("TBL_GAUGE_OPTIONS"));
	        // Runs after options is assigned, so the look and feel is applied to this new frame
	        // rather than an earlier one.
	        ChangeActiveLAFGauge("dialog");
			options.setIconImage
			      (new ImageIcon(GaugeImpl.class.getResource 
						("/Imagenes/gaugeOpt_big.jpg")).getImage());
	    	options.setResizable(false);
	    	options.addWindowListener(new WindowAdapter()
    		{
	    		public void windowClosing(WindowEvent evt)
	    		{
	    			dialogON = false;
	    			options.dispose();
	    		}
	    	});
	    	myOptions = new GaugeOptions();
	    	options.add(myOptions);
	    	options.setSize(myOptions.getWidth(),myOptions.getHeight());
	    	// pack resizes the frame to its preferred size, so it decides the final size after
	    	// setSize.
	    	options.pack();
	        options.setVisible(true);
	        options.setAlwaysOnTop(true);
	        CenterScreen.Center(options);
			dialogON = true;
		}
	}
	
//	------------------------
	// Gauge window
//	------------------------
	public static void gaugeInit()
	{
		if (!gaugeON)
		{
	        bundle = ResourceBundle.getBundle("LordaVio/Bundle");
	        gauge = new JFrame(bundle.getString("TBL_BUT_GAUGE"));
	        ChangeActiveLAFGauge("gauge");
			gauge.setIconImage
			      (new ImageIcon(GaugeImpl.class.getResource 
						("/Imagenes/gauge2.jpg")).getImage());
	    	gauge.setResizable(false);
	    	gauge.addWindowListener(new WindowAdapter()
    		{
				public void windowClosing(WindowEvent evt)
				{
					// Models are only switched off, not cleared, so updateGauge skips them until a
					// later gaugeInit replaces them.
					for (int i=0; i<8; i++)
					{
						if ((myGauges[i] != null) &&
						     Globales.gaugePrefs.getBoolean(priorities[i],false))
									myGauges[i].on = false;
					}
					
					numGauges = 0;

					gaugeON = false;
					timerGauge.stop();
					gauge.dispose();
				}
	    	});
			// Zero rows means any number of rows, with gauges filling two columns left to right.
			GridLayout grid = new GridLayout(0,2);
			gauge.setLayout(grid);
			for (int i=0; i<8; i++)
			{
				if (Globales.gaugePrefs.getBoolean(priorities[i],false))
				{
					myGauges[i] = new GaugeModel(getLevel(priorities[i]),
  											 priorities[i],
											 Globales.gaugePrefs.getBoolean("Absolut", false),
											 Globales.gaugePrefs.getInt("Yellow"+priorities[i], 0),
											 Globales.gaugePrefs.getInt("Red"+priorities[i], 0));
					myGauges[i].on = true;
	    	  	    gauge.add(myGauges[i]);
					numGauges++;
				}
			}
			
			if (numGauges != 0)
			{
				// Height is 185 pixels per row of two; for example 3 gauges give 3/2 + 3%2 = 2
				// rows, so 370 pixels.
				gauge.setSize(450,185*((numGauges/2)+(numGauges%2)));
		        gauge.setVisible(true);
		        CenterScreen.Center(gauge);
		        gauge.setAlwaysOnTop(true);
	
				gaugeON = true;
			}
			else
			{
				bundle = ResourceBundle.getBundle("LordaVio/Bundle");
				JOptionPane.setDefaultLocale(Locale.getDefault());
				JOptionPane.showMessageDialog(null,
						 bundle.getString("DLG_GAUGE_EMPTY"),
						 bundle.getString("TBL_BUT_GAUGE"),
						 JOptionPane.WARNING_MESSAGE);
			}
		}

		// Create delay Timer, in place of the one that runs for a window already open
		if (timerGauge != null)
			timerGauge.stop();
		timerGauge = new Timer(Globales.ONE_SECOND,new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				for (int i=0; i<8; i++)
					if ((myGauges[i] != null) &&
					     Globales.gaugePrefs.getBoolean(priorities[i],false))
					{
						// Rescaling comes before setValue so the new value is drawn against a
						// maximum that already fits the count.
						changeScale(i);
						myGauges[i].setValue(getLevel(priorities[i]));
					}
				gauge.repaint();
			}
		});
		// Only a shown window is refreshed; closing it stops the timer.
		if (gaugeON)
			timerGauge.start();
	}

//	------------------------
	// Update gauge
//	------------------------
	public static void updateGauge()
	{
		if (gaugeON)
		{
			for (int i=0; i<8; i++)
			{
				if (myGauges[i] != null)
				{
					// Uses the non-short-circuit &, so both sides are always evaluated; only
					// gauges that are both enabled and switched on get new thresholds.
					if (Globales.gaugePrefs.getBoolean(priorities[i],false) &
						myGauges[i].on)
						myGauges[i].updateModel
							(Globales.gaugePrefs.getInt("Yellow" +
									priorities[i],0),
							 Globales.gaugePrefs.getInt("Red" +
									priorities[i],0),
							 Globales.gaugePrefs.getBoolean("Absolut",false));
				}
				else
				{
					// if new => add to 'Gauge' dialog
					if (Globales.gaugePrefs.getBoolean(priorities[i],false))
					{
						myGauges[i] = new GaugeModel(getLevel(priorities[i]),
	  						 		 priorities[i],
									 Globales.gaugePrefs.getBoolean("Absolut",false),
									 Globales.gaugePrefs.getInt("Yellow"+priorities[i],0),
									 Globales.gaugePrefs.getInt("Red"+priorities[i],0));
						myGauges[i].on = true;
		    	  	    gauge.add(myGauges[i]);
						numGauges++;
						// Hiding the frame before resizing and showing it again makes it lay out
						// the added gauge in the new grid.
						gauge.setVisible(false);
						gauge.setSize(450,185*((numGauges/2)+(numGauges%2)));
						gauge.setVisible(true);
						CenterScreen.Center(gauge);
					}
				}
			}
			gauge.repaint();
		}	
	}

//	------------------------
	// Extract & process priority
//	------------------------
	public static void extractPriority(String SMS)
	{
		StringTokenizer st = null;
		String token = null;
		// Starts at 8, which matches no case below, so a message without a readable priority still
		// raises totalSMS but no counter.
		int counter = 0,priority = 8;
				
		if (Globales.FREE_MODE)
			try {
				priority = Table.getPriority((Integer.parseInt(SMS.
					substring(SMS.indexOf("<")+1,SMS.indexOf(">")))));
			} catch (NumberFormatException | StringIndexOutOfBoundsException e) {
			}
		else
		{
    		st = new StringTokenizer(SMS,"|");
    		while (st.hasMoreTokens())
    		{
        		token = st.nextToken();
        		// Only the fourth '|'-separated field is read; with fewer than four fields
        		// priority stays 8.
        		if (counter == 3)
            		priority = Integer.parseInt(token);
        		counter++;
    		}
		}
	    // Maps severity numbers 0 to 7 onto the alphabetical slots, for example 0 goes to
	    // Emergency at counters[3] and 7 goes to Debug at counters[2].
	    if (priority == 0)
	    	counters[3]++;
	    if (priority == 1)
	    	counters[0]++;
	    if (priority == 2)
	    	counters[1]++;
	    if (priority == 3)
	    	counters[4]++;
	    if (priority == 4)
	    	counters[7]++;
	    if (priority == 5)
	    	counters[6]++;
	    if (priority == 6)
	    	counters[5]++;
	    if (priority == 7)
	    	counters[2]++;
	    totalSMS++;
	}
	
//	------------------------
	// Return counters array value 
	// for "priorityName"
//	------------------------
	public static double getLevel(String priorityName)
	{
		double toReturn = 0;
	
		// Raw counts are returned only when both Absolut and Autoscalable are set; with neither
		// these nor Percentage set, the result is 0.
		if (Globales.gaugePrefs.getBoolean("Absolut",false) &&
			Globales.gaugePrefs.getBoolean("Autoscalable",false))
		{
	       if (priorityName.equals("Alert")) 
			toReturn = counters[0];
	       if (priorityName.equals("Critical"))
			toReturn = counters[1];
	       if (priorityName.equals("Debug"))
			toReturn = counters[2];
	       if (priorityName.equals("Emergency"))
			toReturn = counters[3];
	       if (priorityName.equals("Error"))
			toReturn = counters[4];
	       if (priorityName.equals("Info"))
			toReturn = counters[5];
	       if (priorityName.equals("Notice"))
			toReturn = counters[6];
	       if (priorityName.equals("Warning"))
			toReturn = counters[7];	
		}
		// Checked after the raw-count branch, so Percentage wins when both apply; for example counters[0]
		// = 5 with totalSMS = 20 gives 25.0 for Alert.
		if (Globales.gaugePrefs.getBoolean("Percentage",false))		
		{
			// Avoids dividing by zero before any message has been counted.
			if (totalSMS == 0)
				toReturn = 0;
			else
			{
		       if (priorityName.equals("Alert")) 
				toReturn = (counters[0]*100)/totalSMS;
		       if (priorityName.equals("Critical"))
				toReturn = (counters[1]*100)/totalSMS;
		       if (priorityName.equals("Debug"))
				toReturn = (counters[2]*100)/totalSMS;
		       if (priorityName.equals("Emergency"))
				toReturn = (counters[3]*100)/totalSMS;
		       if (priorityName.equals("Error"))
				toReturn = (counters[4]*100)/totalSMS;
		       if (priorityName.equals("Info"))
				toReturn = (counters[5]*100)/totalSMS;
		       if (priorityName.equals("Notice"))
				toReturn = (counters[6]*100)/totalSMS;
		       if (priorityName.equals("Warning"))
				toReturn = (counters[7]*100)/totalSMS;	
			}
		}	   	  

		return toReturn;
	}	

	
// -----------------------
// Look&Feel selection
// -----------------------
	public static void ChangeActiveLAFGauge(String which)
	{
		JFrame whichScreen = null;
		// Any other value leaves whichScreen null, which is then passed on as is.
		if (which.equals("dialog"))
			whichScreen = options;
		if (which.equals("gauge"))
			whichScreen = gauge;
		switch (Globales.rtvPrefs.getInt("LookAndFeel",0))
		{
			case 2:
				SystemLookAndFeel.setSystemLookAndFeelMotif(whichScreen);
				break;
			case 3:
				SystemLookAndFeel.setSystemLookAndFeelOcean(whichScreen);
				break;
			case 4:
				SystemLookAndFeel.setSystemLookAndFeelTransparent(whichScreen);
				break;
			case 1:
				SystemLookAndFeel.setSystemLookAndFeelMetal(whichScreen);
				break;
			case 5:
				SystemLookAndFeel.setSystemLookAndFeelWindows(whichScreen);
				break;
			// Case 5 and any unlisted setting both choose the Windows look and feel.
			default:
				SystemLookAndFeel.setSystemLookAndFeelWindows(whichScreen);
				break;
		}	
	}

	// deselect priority and reorder gauges in the Frame
	static void deSelectGauge(int index)
	{
		if (myGauges[index] != null)
		{
			// When the frame is closed the slot is only cleared, since there is no component to
			// remove and the count was already reset on close.
			if (gaugeON)
			{
				numGauges--;
				gauge.remove(myGauges[index]);
				gauge.setVisible(false);
				gauge.setSize(450,185*((numGauges/2)+(numGauges%2)));
				gauge.setVisible(true);
				gauge.repaint();
				CenterScreen.Center(gauge);
			}
			myGauges[index] = null;
		}
	}
	
	// close opened windows
	static void CloseWindow()
	{
		if (dialogON)
		{
			options.dispose();
			dialogON = false;
		}
		if (gaugeON)
		{
			gauge.dispose();
			gaugeON = false;
			timerGauge.stop();
			numGauges = 0;
		}
	}
	
	/**
	 * Grows a gauge's maximum by one step per call once its raw count in counters reaches it, and
	 * scales the yellow and red thresholds by the same ratio.
	 */
	static void changeScale(int index)
	{
		double newMaxVal = 0,prevMaxVal = 0;
		double step[] = {100,500,1000,5000};
		int i = 0;
	
		if ((myGauges[index] != null) &&
		     (counters[index] >= myGauges[index].getMaxvalue()))
		{
			prevMaxVal = myGauges[index].getMaxvalue();
			// Checks run from the largest bound down so the smallest matching bound wins; a
			// maximum of 100000 or more matches none and keeps the 100 step.
			if (prevMaxVal < 100000)
				i = 3;
			if (prevMaxVal < 50000)
				i = 2;
			if (prevMaxVal < 10000)
				i = 1;
			if (prevMaxVal < 1000)
				i = 0;
			// For example a maximum of 1000 takes the 500 step to 1500, and a yellow threshold of
			// 600 becomes 600 * 1500 / 1000 = 900.
			newMaxVal = prevMaxVal + step[i];
			myGauges[index].setMaxvalue(newMaxVal);
			myGauges[index].setYellowminvalue(myGauges[index].
					  getYellowminvalue()*newMaxVal/prevMaxVal);
			myGauges[index].setRedminvalue(myGauges[index].
					  getRedminvalue()*newMaxVal/prevMaxVal);
		}
	}
	
	/**
	 * Clearing both the counters and the total restarts percentages from zero as well.
	 */
	static void resetGauges()
	{
		for (int i=0; i<8; i++)
			counters[i] = 0;
		totalSMS = 0;
		ant = 0;
		act = 0;
	}
}
