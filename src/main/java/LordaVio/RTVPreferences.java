/*
 * Opens or creates two user-level preference nodes, "rtvPrefs" and its child "gaugePrefs", and
 * stores them in the shared Globales.rtvPrefs and Globales.gaugePrefs fields that the rest of the
 * program reads. Default values are written only when a node does not yet exist, so values saved
 * in earlier runs are kept. The static methods write through those Globales fields and rely on the
 * constructor having assigned them first. putIntIfAbsent adds one int key to an existing main node
 * without overwriting a stored value.
 */
package LordaVio;

import java.util.Locale;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * Clase: RTVPreferences
 * Descripción: Clase donde se definen las preferencias utilizando el paquete: java.util.prefs.Preferences y cada una 
 * 				con su nombre. Se definen los valores con sus tipos especificados: Booleanos/Enteros/Cadenas. 
 *                
 *              
 *******************************************************************************************************/
public class RTVPreferences {

	public RTVPreferences() {
		try {
			
			// The existence check must come before node(), because node() creates the node and the
			// check could then never tell a first run apart.
			if (!Preferences.userRoot().nodeExists("rtvPrefs")) {
				Globales.rtvPrefs = Preferences.userRoot().node("rtvPrefs");
				rtvDefaultValues();
			} else
				Globales.rtvPrefs = Preferences.userRoot().node("rtvPrefs");
			
			// The path is relative to the user root, so this node is a child of rtvPrefs. It is
			// checked separately, so a store that has rtvPrefs but no gauge node still gets gauge
			// defaults.
			if (!Preferences.userRoot().nodeExists("rtvPrefs/gaugePrefs")) {
				Globales.gaugePrefs = Preferences.userRoot().node("rtvPrefs/gaugePrefs");
				gaugeDefaultValues();
			} else
				Globales.gaugePrefs = Preferences.userRoot().node("rtvPrefs/gaugePrefs");
					
		} catch (BackingStoreException e) {
		}
	}

	/**
	 * Método: rtvDefaultValues
	 * Descripción: Definición de los valores de las preferencias en la tabla principal.   
	 *            
	 ********************************************************************************************************/

	public static void rtvDefaultValues() {
		// SystemLookAndFeel.ChangeActiveLAF maps 5 to the Windows look and feel.
		Globales.rtvPrefs.putInt("LookAndFeel", 5);
		Globales.rtvPrefs.putInt("NumRecupTest", 0);
		Globales.rtvPrefs.putInt("Color", 0);
		Globales.rtvPrefs.putBoolean("Wrap", false);
		Globales.rtvPrefs.putBoolean("Grid", false);
	    Globales.rtvPrefs.putBoolean("Play", false);
	    Globales.rtvPrefs.putBoolean("Invertir", false);
		// Stored in Locale.toString form, such as language_COUNTRY.
		Globales.rtvPrefs.put("Language", Locale.getDefault().toString());
		Globales.rtvPrefs.put("UserDir", System.getProperty("user.home"));
		// Copies the Globales constant as it is when the defaults are written.
		Globales.rtvPrefs.putInt("MaxRows", Globales.MAX_ROWS_TABLE);
	    }
	
	/**
	 * Método: gaugeDefaultValues
	 * Descripción: Definición de los valores de las preferencias en el gauge de búsqueda.   
	 *            
	 ********************************************************************************************************/
	
	public static void gaugeDefaultValues() {
		Globales.gaugePrefs.putBoolean("Absolut", true);
		Globales.gaugePrefs.putBoolean("Autoscalable", true);
	    Globales.gaugePrefs.putBoolean("Percentage", false);
	    Globales.gaugePrefs.putBoolean("UserDefined", false);
	    
	    Globales.gaugePrefs.putInt("ValueIndex", 0);
	    Globales.gaugePrefs.putInt("ValueUser", 100);
	    
	    // Each of the eight severities gets a yellow value of 30, below its red value of 70.
	    Globales.gaugePrefs.putInt("YellowAlert", 30);
	    Globales.gaugePrefs.putInt("YellowCritical", 30);
	    Globales.gaugePrefs.putInt("YellowDebug", 30);
	    Globales.gaugePrefs.putInt("YellowEmergency", 30);
	    Globales.gaugePrefs.putInt("YellowError", 30);
	    Globales.gaugePrefs.putInt("YellowInfo", 30);
	    Globales.gaugePrefs.putInt("YellowNotice", 30);
	    Globales.gaugePrefs.putInt("YellowWarning", 30);
	   
	    Globales.gaugePrefs.putInt("RedAlert", 70);
	    Globales.gaugePrefs.putInt("RedCritical", 70);
	    Globales.gaugePrefs.putInt("RedDebug", 70);
	    Globales.gaugePrefs.putInt("RedEmergency", 70);
	    Globales.gaugePrefs.putInt("RedError", 70);
	    Globales.gaugePrefs.putInt("RedInfo", 70);
	    Globales.gaugePrefs.putInt("RedNotice", 70);
	    Globales.gaugePrefs.putInt("RedWarning", 70);
	        
	    // Per-severity switches. Only Alert and Critical start enabled.
	    Globales.gaugePrefs.putBoolean("Alert", true);
	    Globales.gaugePrefs.putBoolean("Critical", true);
	    Globales.gaugePrefs.putBoolean("Debug", false);
	    Globales.gaugePrefs.putBoolean("Emergency", false);
	    Globales.gaugePrefs.putBoolean("Error", false);
	    Globales.gaugePrefs.putBoolean("Info", false);
	    Globales.gaugePrefs.putBoolean("Notice", false);
	    Globales.gaugePrefs.putBoolean("Warning", false);
	}
	 
	// Guarda el valor indicado solo si la preferencia aún no existe
	public static void putIntIfAbsent(String nombre, int valor) {
		// Set to 1 when the key is already present.
		int found = 0;
		try {
			// If the main node does not exist, nothing is written.
			if (Preferences.userRoot().nodeExists("rtvPrefs")) {
				Preferences n = Preferences.userRoot().node("rtvPrefs");
				// keys() lists only this node's own keys, not those of its gaugePrefs child.
				String[] k = n.keys();
				for (int i = 0; i < k.length; i++) {
					if (nombre.equals(k[i]))
						found = 1;
				}
				if (found == 0) {
					// Example: putIntIfAbsent("MaxRows", 500) writes nothing after the defaults
					// have run, while a key not yet stored receives 500. Any exception ends the
					// call without a write.
					Globales.rtvPrefs.putInt(nombre, valor);
				}
			}
		} catch (Exception e) {
		}
	}

	
}
