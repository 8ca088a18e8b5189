/*
 * Holds static settings shared across the program: name and version, timing and retry counts,
 * image and help resource paths, a recovery file path built from system properties, preference
 * node names and keys, a default network address and port, data masks, input limits and locales.
 * Most members are constants. CLIENT_PORT, CLIENT_IP, FREE_MODE, MainTable, rtvPrefs and
 * gaugePrefs are mutable statics that any class can change. The two Preferences fields are not
 * assigned here, so code that reads gaugePrefs, such as GaugeModel, needs it set first.
 */
package LordaVio;

import java.util.Locale;
import java.util.concurrent.Semaphore;
import java.util.prefs.Preferences;

public class Globales {
  // -------------------------------------------------------------------
  // The General variables

  public static final String VERSION_APLICACION = "2.0.0";
  /**
   * As a compile-time String constant it is inlined into the classes that use it, so changing it
   * means rebuilding those classes too.
   */
  public static final String NAME_PROGRAM = "Real Time Viewer";
  /**
   * A mask of 1 tests only the lowest bit: (f & TEST_START_UDP_IF_ERROR_MASK) is nonzero exactly
   * when bit 0 of f is set, so 5 gives 1 and 4 gives 0.
   */
  public static final int TEST_START_UDP_IF_ERROR_MASK      = 1;
  /**
   * ruta del directorio temporal
   */
  public final static String JAVA_TMPDIR = System.getProperty("java.io.tmpdir");

  /**
   * caracter para separar el path
   */
  public final static String FILE_SEP = System.getProperty("file.separator");
  /**
   * tiempo de espera inicial
   */
  public static final int ESPERA_INICIAL = 1000;
  /**
   * un segundo
   */
  public static final int ONE_SECOND = 1000;
  /**
   * heart beat
   */
  public static final int TCP_HB = 30;
  /**
   * TCP time out
   */
  public static final int TCP_SOCKET_TIMEOUT = 60;
  /**
   * Maximo de reintentos
   */
  public static final int TCP_MAX_RETRY = 3;
  // -------------------------------------------------------------------
  // The Splash screen variables
  /**
   * web del sponsor
   */
  public static final String SPONSOR_WEB = "http://www.sponsor.example";
  /**
   * logo por defecto para el splash screen
   */
  public static final String LOGO_SPONSOR_DEFAULT = "/Imagenes/splashDefault.gif";
  /**
   * anagrama con la extension jpg
   */
  public final static String LOGO_SPONSOR_JPG = "/splash.jpg";
  /**
   * anagrama con la extension gif
   */
  public final static String LOGO_SPONSOR_GIF = "/splash.gif";
  /**
   * anagrama con la extension png
   */
  public final static String LOGO_SPONSOR_PNG = "/splash.png";
  /**
   * nombre sin extension
   */
  public final static String LOGO_FILE_NAME = "splash";
  /**
   * nombre con el logo remodelado
   */
  public final static String RESIZED_LOGO_FILE_NAME = "resized";
  /**
   * tamaño del splash screen
   */
  public static final int LOGO_WIDTH = 300;
  /**
   * URL de la web de cierre
   */
  public final static String CLOSE_HTML = "/RTV/closeApplet.htm";
  // las restantes dependen del logo
  /**
   * extension estandr gif
   */
  public static final String SPLASH_EXT_GIF = ".gif";
  /**
   * extension estandr jpg
   */
  public static final String SPLASH_EXT_JPG = ".jpg";
  /**
   * extension estandr png
   */
  public static final String SPLASH_EXT_PNG = ".png";

  // -------------------------------------------------------------------
  // The Buttons variables

  /**
   * web del primer logo del boton
   */
  public static final String BTN_ICON_1_WEB     = "http://www.sponsor.example";
    /**
   * Texto del Tooltip del primer logo del boton
   */
  public static final String BTN_ICON_1_TOOLTIP = "Sponsor - info@sponsor.example";
  /**
   * Logo del primer botton del menu
   */
  public static final String BTN_ICON_1_LOGO    = "/Imagenes/logosec.png";
  /**
   * web del segundo logo del boton
   */
  public static final String BTN_ICON_2_WEB     = "http://www.vendor.example/UK/index_UK.html";
  /**
   * web de la ayuda en español
   */
  public static final String HELP_WEB_LINK_ES   = "http://help.vendor.example/Applet/RTV/index.htm";
  /**
   * web de la ayuda en aleman
   */
  public static final String HELP_WEB_LINK_DE   = "http://help.vendor.example/Applet/RTV/DE/index_de.htm";
 /**
   * web de la ayuda en ingles
   */
  public static final String HELP_WEB_LINK_EN   = "http://help.vendor.example/Applet/RTV/EN/index_en.htm";
  /**
    * Texto del Tooltip del segundo logo del boton
   */
  public static final String BTN_ICON_2_TOOLTIP = "Vendor Ingenieria - info@vendor.example";
    /**
   * Logo del segundo logo del menu
   */

  public static final String BTN_ICON_2_LOGO    = "/Imagenes/logos.gif";
  // -------------------------------------------------------------------
  // The Directory and file path variables
  /**
   * Directorio donde se aloja el fichero temporal
   */
  public final static String RTV_TMPDIR = JAVA_TMPDIR + FILE_SEP + "RealTimeViewer";
   /**
   * Fichero temporal donde se almacenan los datos de recuperacion
   */
  public final static String TMP_FILE = "temp.txt";
  /**
   * path al fichero temporal donde se almacenan los datos de recuperacion
   */
  public final static String RTV_TMPPATH_FILE = RTV_TMPDIR + FILE_SEP + TMP_FILE;
  /**
   * extension
   */
  public static final String EXTENSION_FILTER = "txt";
  // -------------------------------------------------------------------
  //manejo de preferencias
  /**
   * arbol general
   */
  public static final String RTV_GENERAL_NODE = "rtvPrefs";
  /**
   * nodo del gauge
  */
  public static final String RTV_GAUGE_NODE = RTV_GENERAL_NODE + "/gaugePrefs";
  /**
   * las preferencias de la aplicacion
   */
  public static Preferences rtvPrefs;
  /**
   * Para el GAUGE
   */
  public static Preferences gaugePrefs;

  // -------------------------------------------------------------------
  //Etiquetas
  /**
   * Preferencia: Look And Feel
   */
  public static final String prefsLAF         = "LookAndFeel";
  /**
   * Preferencia: Nº de sentencias a recuperar en el test
   */
  public static final String prefsNumRecupTest= "NumRecupTest";
  /**
   * Preferencia: Color
   */
  public static final String prefsColor       = "Color";
  /**
   * Preferencia: Wrap
   */
  public static final String prefsWrap        = "Wrap";
  /**
   * Preferencia: Grid
   */
  public static final String prefsGrid        = "Grid";
  /**
   * Preferencia: Play
   */
  public static final String prefsPlay        = "Play";
  /**
   * Preferencia: Invertir
   */
  public static final String prefsInvertir    = "Invertir";
  /**
   * Preferencia: Lenguaje
   */
  public static final String prefsLanguage    = "Language";

  /**
   * Preferencia directorio de usuario
   */
  public static final String prefsUserDir     = "UserDir";

  /**
   * Preferencia filas de la tabla
   */
  public static final String prefsMaxRows     = "MaxRows";

  /**
   * Puerto
   */
  public static int CLIENT_PORT     = 514;
  /**
   * This field is not final, so it can be replaced at run time together with CLIENT_PORT. The
   * default lies in the IPv4 multicast range, whose first octet runs from 224 to 239.
   */
  public static String CLIENT_IP    = "230.0.0.1";
  
  /**
   * Mutable and true by default; any class may switch it, and every reader sees the change.
   */
  public static boolean FREE_MODE   = true;
  /**
   * Stays null until other code assigns a table, so readers must check for null before use.
   */
  public static Table MainTable     = null;//no hay ninguna creada
  /**
   * Nº de filas a visualizar
   */
  public final static int MAX_ROWS_TABLE   = 1024;
  // caracteristicas de los datos recibidos
  public final static int FACILITY_MASK  = 8;
  /**
   * Keeps the low three bits of a value, so results range from 0 to 7; for example 13 & 7 = 5.
   */
  public final static int PRIORITY_MASK  = 0b0000000000000111;
  // -------------------------------------------------------------------
  // constantes referentes al LAF
  /**
   * Nombre del LAF Metal
   */
  public final static String LAF_METAL="Metal";
  /**
   * Nombre del LAF Motif
   */
  public final static String LAF_MOTIF="Motif";
  /**
   * Indice del LAF Motif
   */
  public final static int LAF_MOTIF_int=2;
  /**
   * Nombre del LAF Ocean
   */
  public final static String LAF_OCEAN="Ocean";
  /**
   * Nombre del LAF Transparent
   */
  public final static String LAF_TRANSPARENT="Transparent";
  /**
   * Nombre del LAF Windows
   */
  public final static String LAF_WINDOWS="Windows";
  /**
   * It holds a single permit. The first acquire goes through and the next one blocks until a
   * release, so only one holder passes at a time. This constructor makes a non-fair semaphore, so
   * waiting threads get no ordering guarantee.
   */
  public static Semaphore udpGo     = new Semaphore(1);

  /**
   * Upper bound for password length, 16 characters.
   */
  public static final int MAX_PWD_LENGTH = 16;


  // -------------------------------------------------------------------
//Define the lower and upper limits for numeric values
public static final int MAX_PORT  = 65535;
/**
 * Together with MAX_PORT, it spans every nonzero 16-bit port number, 1 to 65535.
 */
public static final int MIN_PORT  = 1;

/**
 * Upper and lower bounds for a session number.
 */
public static final int MAX_SESSION  = 15;
public static final int MIN_SESSION  = 0;

/**
 * 0 to 255 is the range of one octet, the size of each dotted part of an IPv4 address.
 */
public static final int MAX_IP  = 255;
public static final int MIN_IP  = 0;

public static final int NUM_PARAM   = 5;

/**
 * Each locale pairs a language code with a country code. Locale objects are immutable, so these
 * final instances can be shared safely across threads.
 */
public static final Locale esLocale= new Locale("es", "ES");
public static final Locale ukLocale= new Locale("en", "GB");
public static final Locale deLocale= new Locale("de", "DE");

}
