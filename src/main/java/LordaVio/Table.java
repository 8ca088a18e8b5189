/*
 * Builds and drives the main window of a log viewer: a six-column JTable fed by a temporary text
 * file that other code appends to through guardarDatos, plus a toolbar, a menu bar and a table
 * pop-up that all call the same handler methods. A Swing Timer calls lecturaDatos every 10 ms, and
 * each call re-reads the file from the start and parses each line in one of two formats chosen by
 * Globales.FREE_MODE. Only rows inside a sliding window, kept in the static counters startSlider
 * and numPaintedRows, are added to the table. Start and stop arm or halt that timer and flip which
 * controls are enabled; the row sorter is attached only while reading is stopped. Display choices
 * (colour, grid, look and feel, language, wrapping, row order, row limit, play state) are read
 * from Globales.rtvPrefs at construction and written back whenever the user changes them.
 */
package LordaVio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.channels.FileChannel;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.TransferHandler;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import org.bushe.swing.event.EventBus;

/**
 * Main UI of the application.
 *
 */
public class Table extends JFrame {

  /**
   * The view over model; it is created as MultiLineTable when wrapping was on at start-up and as a
   * plain JTable otherwise, and it keeps that class for the life of the window.
   */
  private JTable table;
  /**
   * Holds the rows, each made of six strings added through addFila and removed by index through
   * eliminar; every change in this class is followed by fireTableDataChanged so the view
   * refreshes.
   */
  private TableModel model;
  /**
   * Scratch reference reused by RepaintTable while it walks the six columns; it holds nothing
   * between calls.
   */
  private TableColumn column;
  private JPanel tablePanel;
  private JScrollPane scroll;
  private JPanel buttonPanel;
  /**
   * Toolbar buttons, created, wired and placed at fixed pixel positions in buttonsInit; Start,
   * Stop, Test, Invert, Open and Save are enabled in two opposite sets depending on whether
   * reading is running.
   */
  private JButton btnStart, btnStop, btnColor, btnGrid, btnClean;
  private JButton btnTestMsg, btnGauge, btnWrap, btnExit;
  private JButton btnLogoFirma_1, btnLogoFirma_2;
  private JButton btnLang, btnOpen, btnSave, btnInvert;
  /**
   * Static so the static toggleHbeat can change its icon without a Table reference; it stays null
   * until buttonsInit runs, which toggleHbeat checks before using it.
   */
  static JButton btnHeartBeat;
  /**
   * Tells which of the two blinking icons is showing; each active call to toggleHbeat flips it,
   * and buttonsInit resets it to false.
   */
  static boolean iconHeartBeat;
  // end of buttons
  private JMenuBar menuBar;
  /**
   * Menus and items built in menuBarInit; the check-box items of each group (grid, colour, look
   * and feel) are kept exclusive by clearing the whole group and ticking one, not by a
   * ButtonGroup.
   */
  private JMenu fichero, editar, vista, control, ayuda, look, showGrid;
  private JMenuItem open, save, test, exit, select, deselect, copy, color,
          clean, lang, medidor, medidorOpt, rtvOpt, start, stop, acerca,
          help, news;
  private JCheckBoxMenuItem invert, grid, ver_line, no_grid, hor_line,
          metal, motif, ocean, trans, win, white, grey, rainbow;
  /**
   * AWT pop-up added to the table and shown on a right-button release; its three items reuse the
   * select, deselect and copy handlers of the Edit menu.
   */
  private PopupMenu popUpTable;
  private MenuItem selectPopUp, deselectPopUp, copyPopUp;
  /**
   * Swing Timer that fires lecturaDatos on the event thread every readingFreq milliseconds while
   * running; stopping it freezes the table but leaves the data file untouched.
   */
  private Timer timer;
  /**
   * Reader of the current pass over the data file, kept as a field so the close step at the end of
   * lecturaDatos can reach it.
   */
  private FileReader fr;
  /**
   * Built from Globales.RTV_TMPPATH_FILE, the same path guardarDatos appends to, so this is the
   * one file that lecturaDatos reads and that open and save copy.
   */
  public static File archivo;                                                   // temporary data file
  /**
   * Created at start-up when missing and deleted by CerrarPrograma after the data file inside it.
   */
  public static File RTVTempDir;                                                 // temporary directory
  /**
   * Separate choosers for loading and saving, so each keeps its own dialog type and title between
   * uses.
   */
  private JFileChooser CargarFileChooser, GuardarFileChooser;
  /**
   * ColorOpt is 0 white, 1 grey, 2 priority colours; maxRowsTable caps the rows counted before the
   * oldest is dropped; LookOpt 1 to 4 are Metal, Motif, Ocean and Transparent, and 5 or any other
   * value gives Windows in the constructor.
   */
  private int ColorOpt, maxRowsTable, LookOpt;
  /**
   * Read only in the constructor, where it picks the table class; setWrapping stores a new value
   * and preference, but the table already built keeps its class.
   */
  private boolean wrapON;
  /**
   * 0 no lines, 1 horizontal, 2 vertical, 3 both; the toolbar button steps through these in that
   * order and wraps back to 0.
   */
  private int GridOpt;
  /**
   * Mirrors the Play preference: true after stop and false after start, so when it is true at
   * start-up the constructor loads the file once and leaves the timer off.
   */
  private boolean Parado;                                                       // Indicates that the reading is stopped
  /**
   * True when the newest row is shown at the top; new rows then go through insertarInvertido, and
   * the trimming step drops the last row instead of the first.
   */
  private boolean Invertir;                                                     // Indicates that the Table is invert
  /**
   * Locale string from the Language preference, replaced by the default locale's string when
   * SetLanguageButton or helpActionPerformed finds it empty; it is compared against the locale
   * constants in Globales.
   */
  private String LanguageOpt;
  /**
   * Each dialog reference is set only when its handler opens it, and CerrarPrograma hides and
   * clears the ones whose static ON flag says they are open.
   */
  private DlgAcercaDe dlgAcercaDe;
  private DlgPanelNews dlgPanelNews;
  private DlgRtvOptions dlgRtvOptions;
  // variables
  private ResourceBundle bundle;
  /**
   * Parse state for the line being read: the raw text in recibido and the six cell strings, which
   * are reset at the start of each line so a field missing from one line does not carry over from
   * the previous one.
   */
  private String recibido;
  private String dateCell, hourCell, facilityCell, priorityCell, hostCell, localHost, smsCell;
  /**
   * The digits between N and H of a free-mode line, before they are parsed into rowId.
   */
  private String idStr;
  /**
   * readingFreq is the timer period in milliseconds, set to 10 in the constructor; rowId is the
   * sequence number taken from the line being parsed.
   */
  private int readingFreq, rowId;
  // bookkeeping of the visible rows window
  private static int lastPaintedRow, numPaintedRows, startSlider;
  /**
   * Set after the first failed open of the data file, so the start-up message prints once rather
   * than on every 10 ms tick.
   */
  private boolean notStartedShown;
  /**
   * Scratch columns for invertAction and insertarInvertido; both recreate them on each call, so
   * their contents only matter within that call.
   */
  public static Vector dateValues, hourValues, facilityValues, priorityValues, hostValues, smsValues;
  //counters
  private int autoCounter;
  //cursor managment
  public CursorFrame MiCursor;
  //applet dimension
  private Dimension defaultSize;

  /**
   * Initialize the UI.
   */
  public Table() {
    // Calls the JFrame constructor using very high-level of abstraction
    super("Real Time Viewer V.2.0.0");
    // The icon comes from a class-path resource, so the image must be packaged under /Imagenes; a
    // missing image raises an exception before the try block is reached.
    setIconImage(new ImageIcon(Table.class.getResource("/Imagenes/logoRTV.gif")).getImage());

    // Initialize class variables
    CargarFileChooser = new JFileChooser();
    GuardarFileChooser = new JFileChooser();
    // The three dialogs are created on demand by their menu handlers and start out null.
    dlgAcercaDe = null;
    dlgPanelNews = null;
    dlgRtvOptions = null;
    // The bundle is loaded here, before loadInitialPrefs applies the Language preference, so it
    // follows the default locale in effect at this moment.
    bundle = ResourceBundle.getBundle("LordaVio/Bundle");
    recibido = null;
    dateCell = "";
    hourCell = "";
    facilityCell = "";
    priorityCell = "";
    hostCell = "";
    localHost = "";
    smsCell = "";
    idStr = null;
    notStartedShown = false;

    // Any exception while building is only printed; the steps after the failing one, including
    // setVisible, do not run.
    try {
      // Exit the application when the user clicks the close box.
      setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

      // The 900 by 600 default is also the reference appletResized compares against: at exactly
      // 900 pixels wide it leaves the toolbar extras where buttonsInit placed them.
      defaultSize = new Dimension(900, 600);
      // The 470-pixel minimum width also sets appletResized's lower threshold, 470 plus two
      // heart-beat widths.
      setMinimumSize(new Dimension(470, 600));
      setSize(defaultSize);

      // Center the screen
      CenterScreen.Center(this);

      // Load initial preferences
      loadInitialPrefs();

      // Initialize JTable
      model = new TableModel();
      // wrapON must already hold the stored preference at this point, which is why
      // loadInitialPrefs runs before the table is created.
      if (wrapON) {
        table = new MultiLineTable(model);
      } else {
        table = new JTable(model);
      }
      // Cells are selectable while stopped; startActionPerformed turns selection off and
      // stopActionPerformed turns it back on.
      table.setCellSelectionEnabled(true);
      table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);  // last column will be re-sized
      // initialize menu bar
      menuBar = new JMenuBar();
      // Must run before RepaintTable, tableGridOptions, the look-and-feel switch and
      // invert.setSelected, since all of them touch check-box items created here.
      menuBarInit();
      setJMenuBar(menuBar);

      // Initialize JScrollPane, add JTable
      scroll = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      tablePanel = new JPanel();
      tablePanel.setLayout(new BorderLayout());
      // The scroll pane fills the centre; its vertical bar is always shown and the horizontal one
      // never, so any extra width goes to the last column instead of scrolling.
      tablePanel.add(scroll, BorderLayout.CENTER);

      // Initialize JButtons and ToolBar
      buttonPanel = new JPanel();
      // Needs LanguageOpt from loadInitialPrefs for the language flag, and creates btnHeartBeat,
      // which appletResized and toggleHbeat use.
      buttonsInit();
      // Styles the toolbar for the active look and feel; ChangeMotif calls the same method again
      // after switching.
      SystemLookAndFeel.setLAFButtonBar(buttonPanel);
      tablePanel.add(buttonPanel, BorderLayout.NORTH);
      // Set JTable panel as contentPane
      setContentPane(tablePanel);

      //init pop up menu
      popUpTable = new PopupMenu();
      // popUpTable must exist before popUpInit adds items and listeners to it.
      popUpInit();
      //add pop up menu to JTable
      table.add(popUpTable);

      // add mouse listener (to make pop up menu visible when release right button)
      table.addMouseListener(new java.awt.event.MouseAdapter() {

        @Override
        public void mouseReleased(java.awt.event.MouseEvent e) {
          if (e.isPopupTrigger()) {
            // isPopupTrigger leaves it to the platform which button counts; the menu opens at the
            // click point in table coordinates.
            popUpTable.show(table, e.getX(), e.getY());
          }
        }

      });

      // Initialize the temporary directory and data file
      RTVTempDir = new File(Globales.RTV_TMPDIR);
      if (!RTVTempDir.exists()) {
        // mkdirs also creates any missing parent folders of the temporary directory.
        RTVTempDir.mkdirs();
      }
      // Only the path is fixed here; the file itself is written by guardarDatos or by a load, so
      // until then lecturaDatos takes its IOException branch.
      archivo = new File(Globales.RTV_TMPPATH_FILE);
      // Applies renderers, column widths and the colour check mark from ColorOpt before any rows
      // arrive.
      RepaintTable();
      table.getTableHeader().repaint();
      setResizable(true);

      // Windows Listener -> anonymous class to receive window events
      addWindowListener(new java.awt.event.WindowAdapter() {

        @Override
        public void windowClosing(java.awt.event.WindowEvent we) {
          // Closing the window runs the full shutdown; with EXIT_ON_CLOSE, Swing ends the JVM
          // after the window listeners have run.
          CerrarPrograma();
        }
      });

      // add ComponentListener to remove Heart Beat and logos when overlaping
      addComponentListener(new java.awt.event.ComponentAdapter() {

        @Override
        public void componentResized(java.awt.event.ComponentEvent e) {
          // Moves or hides the logos and heart beat whenever the frame's size changes, then
          // repaints.
          appletResized();
          repaint();
        }
      });

      // apply the LookAndFeel preference
      switch (LookOpt) {
        case 1:
          ChangeMetal();
          break;
        case 2:
          ChangeMotif();
          break;
        case 3:
          ChangeOcean();
          break;
        case 4:
          ChangeTrans();
          break;
        case 5:
          ChangeWin();
          break;
        // LookOpt 0, the preference default, lands here and gets the Windows look, the same as 5.
        default:
          ChangeWin();
      }

      // apply the Grid preference
      tableGridOptions();
      // Reflects the stored row order in the menu; no rows exist yet, so nothing needs reversing.
      invert.setSelected(Invertir);

      //...timer...
      //readingFreq indicates how often program do a reading cycle
      readingFreq = 10;
      // Each tick re-reads the entire data file; the window test in lecturaDatos, not a reader
      // position, decides which lines become new rows.
      timer = new Timer(readingFreq, new ActionListener() {

        @Override
        public void actionPerformed(ActionEvent e) {
          lecturaDatos(archivo);
        }
      });

      // Initialize JButtons and menu
      if (!Parado) {
        // Parado false means the last session was reading, so reading resumes at once and the
        // controls that need a stopped table are disabled.
        timer.start();
        btnStart.setEnabled(false);
        btnTestMsg.setEnabled(true);
        btnInvert.setEnabled(true);
        btnStop.setEnabled(true);
        btnOpen.setEnabled(false);
        btnSave.setEnabled(false);
        // buttons menu
        start.setEnabled(false);
        test.setEnabled(true);
        invert.setEnabled(true);
        stop.setEnabled(true);
        open.setEnabled(false);
        save.setEnabled(false);
      } else {
        // disable sorter
        table.setRowSorter(null);
        // delete rows
        for (int ctrl = model.getRowCount() - 1; ctrl >= 0; ctrl--) {
          // delete many rows one by one
          model.eliminar(ctrl);
          // Rows are removed from the last index down so the indices still to be removed stay
          // valid, with a refresh after each removal.
          model.fireTableDataChanged();
        }
        // Counters restart so the single load below and the next pipe-mode test message start from
        // zero.
        rowId = 0;
        autoCounter = 0;
        // read data
        timer.start();
        // One direct call fills the table from the file; the timer is started and stopped around
        // it and ends stopped.
        lecturaDatos(archivo);
        timer.stop();
        // enable sorter
        table.setRowSorter(new TableRowSorter<>(model));
        // Sorting is attached only while stopped; during reading the sorter is removed so view
        // rows match model rows, which invertAction and insertarInvertido rely on.
        btnStart.setEnabled(true);
        btnStop.setEnabled(false);
        btnTestMsg.setEnabled(false);
        btnInvert.setEnabled(false);
        btnOpen.setEnabled(true);
        btnSave.setEnabled(true);
        // buttons menu
        start.setEnabled(true);
        test.setEnabled(false);
        invert.setEnabled(false);
        stop.setEnabled(false);
        open.setEnabled(true);
        save.setEnabled(true);
      }

      //run and show
      setVisible(true);
    } // end try
    catch (Exception err) {
      System.out.println("Table exception: " + err);
    }
  }

  /**
   * Read data from the given file into the table.
   *
   * @param passfile file to read
   *
   */
  public void lecturaDatos(File passfile) {

    // Each call opens the data file afresh and walks every line; a failure to open is reported
    // once through notStartedShown, and the reader is closed in the final try.
    int sector, facility, priority;
    int spaceCounter;
    BufferedReader reader;

    try {
      fr = new FileReader(passfile);
      reader = new BufferedReader(fr);
      // Lines are read in file order, which guardarDatos keeps in rising id order by numbering
      // each new line as the line count plus one.
      while ((recibido = reader.readLine()) != null) {
        // Free-mode lines look like N<id>H<host><pri>message; for example N12Hweb<13>disk full
        // gives id 12, host web, PRI 13 and message disk full.
        if (Globales.FREE_MODE) {
          //tokenize free data. NXXXHhost<fac.pri>message
          idStr = "";
          dateCell = "";
          hourCell = "";
          facilityCell = "";
          priorityCell = "";
          hostCell = "";
          smsCell = "";
          try {
            // get rowId
            idStr = recibido.substring(recibido.indexOf("N") + 1, recibido.indexOf("H"));
            // The id is the text between the first N and the first H; a line without H, or with H
            // before N, or whose id or PRI is not a number, throws and is dropped by the empty
            // catch below.
            rowId = Integer.parseInt(idStr);

            // only show received lines, previous control (timer, buddy apps)
            if (rowId > startSlider && numPaintedRows <= maxRowsTable) {
              // Together with the outer test this is the window check: with startSlider 10 and 3
              // rows counted, id 13 is skipped because it is not above 13, while id 14 is painted.
              if (rowId > numPaintedRows + startSlider) {
                // get row data
                lastPaintedRow = rowId;
                // Counted before trimming, so the trim below sees the row just added.
                numPaintedRows++;
                // get sector
                sector = Integer.parseInt(recibido.substring(recibido.indexOf("<") + 1, recibido.indexOf(">")));
                // set facility & priority
                facility = this.getFacility(sector);
                // PRI 13 splits into facility 13 / 8 = 1 (User) and priority 13 & 7 = 5 (Notice).
                priority = this.getPriority(sector);
                facilityCell = this.getCellFacility(facility);
                priorityCell = this.getCellPrio(priority);
                // set date & hour & host...
                dateCell = TimeHour.getDate();
                // Free-mode lines carry no time stamp, so date and hour are taken at the moment
                // this line is read.
                hourCell = TimeHour.getHour();
                // The host runs from just after the first H to the first '<', and the message from
                // just after the first '>' to the end of the line.
                hostCell = recibido.substring(recibido.indexOf("H") + 1, recibido.indexOf("<"));
                smsCell = recibido.substring(recibido.indexOf(">") + 1, recibido.length());
                //placing cell content in table...
                if (!Invertir) {
                  model.addFila(dateCell, hourCell, facilityCell, priorityCell, hostCell, smsCell);
                } else {
                  // In inverted order the table is rebuilt with the new row on top.
                  insertarInvertido(dateCell, hourCell, facilityCell, priorityCell, hostCell, smsCell);
                }
                //removing 1st row if number of visible rows > max number
                if (numPaintedRows > maxRowsTable) {
                  // Passing the limit slides the window: startSlider rises by one and the count
                  // drops back, so with a limit of 1024 the count returns to 1024 and the oldest
                  // row is removed.
                  startSlider++;
                  numPaintedRows--;

                  if (Invertir) {
                    // When inverted the oldest row is at the bottom; otherwise it is row 0.
                    model.eliminar(model.getRowCount() - 1);
                  } else {
                    model.eliminar(0);
                  }
                }
                // The refresh comes after both the add and any trim have changed the model.
                model.fireTableDataChanged();
              }
            }
          } catch (StringIndexOutOfBoundsException | NumberFormatException e) {
          }
        } else {
          // tokenize data: #|localhost|date|hour|facility|priority|host|sms
          spaceCounter = 0;//tokenizer
          // Pipe lines are id|local host|date|hour|facility|priority|host|message; the seven fixed
          // fields are taken in order and any further tokens are joined into the message without
          // the '|' between them, so 7|lh|d|t|1|3|h|a|b gives the message ab.
          dateCell = "";
          hourCell = "";
          facilityCell = "";
          priorityCell = "";
          hostCell = "";
          smsCell = "";

          try {
            // StringTokenizer drops empty tokens, so an empty field between two '|' shifts every
            // later field one place to the left.
            StringTokenizer datosTK = new StringTokenizer(recibido, "|");

            while (datosTK.hasMoreTokens()) {
              if (spaceCounter < 7) {
                switch (spaceCounter) {
                  case 0:
                    // A non-numeric id throws NumberFormatException, which the catch at the end of
                    // this branch prints before the line is skipped.
                    rowId = Integer.parseInt(datosTK.nextToken());//#
                    spaceCounter++;
                    break;
                  case 1:
                    localHost = datosTK.nextToken();//local host
                    spaceCounter++;
                    break;
                  case 2:
                    dateCell = datosTK.nextToken();//date
                    spaceCounter++;
                    break;
                  case 3:
                    hourCell = datosTK.nextToken();//hour
                    spaceCounter++;
                    break;
                  case 4:
                    facilityCell = datosTK.nextToken();//facility
                    spaceCounter++;
                    break;
                  case 5:
                    priorityCell = datosTK.nextToken();//priority
                    spaceCounter++;
                    break;
                  case 6:
                    hostCell = datosTK.nextToken();//host
                    spaceCounter++;
                    break;
                }
              } else {
                while (datosTK.hasMoreTokens()) {
                  smsCell += datosTK.nextToken();
                }
              }
            }

            // filtering data, max number of rows (real painted rows)... from slider's point
            if (rowId > startSlider && numPaintedRows <= maxRowsTable) {
              // Same window test as in free mode, applied after the whole line has been split.
              if (rowId > numPaintedRows + startSlider) {
                lastPaintedRow = rowId;
                numPaintedRows++;

                // set facility & priority
                facility = Integer.parseInt(facilityCell);
                // Facility and priority arrive here as two separate numbers rather than one PRI
                // value; 1 and 7, for example, map to User and Debug.
                priority = Integer.parseInt(priorityCell);

                // A facility outside 0 to 23 is shown as its number, and a priority outside 0 to 7
                // becomes null.
                facilityCell = getCellFacility(facility);
                priorityCell = getCellPrio(priority);

                //place cell content in table...
                if (!Invertir) {
                  model.addFila(dateCell, hourCell, facilityCell, priorityCell, hostCell, smsCell);
                } else {
                  insertarInvertido(dateCell, hourCell, facilityCell, priorityCell, hostCell, smsCell);
                }

                //removing 1st row if number of visible rows > max number
                if (numPaintedRows > maxRowsTable) {
                  startSlider++;
                  numPaintedRows--;

                  if (Invertir) {
                    model.eliminar(model.getRowCount() - 1);
                  } else {
                    model.eliminar(0);
                  }
                }

                model.fireTableDataChanged();
              }
            }
          } catch (Exception e) {
            // Covers bad numbers, such as an empty facility or priority from a short line that
            // passes the window test; the line is printed as an error and skipped.
            System.out.println("Exception reading data:" + e);
          }
        }
      }
    } catch (IOException e) {
      // notStartedShown makes this message print once per Table; the file does not exist until
      // guardarDatos or a load first writes it.
      if (!notStartedShown) {
        System.out.println("Server Application did not Start");
      }
      notStartedShown = true;
    }

    // Inner try because fr might be null
    try {
      // Closing fr also closes the source of the BufferedReader; fr stays null only until the
      // first successful open.
      if (fr != null) {
        fr.close();
      }
    } catch (Exception e) {
    }
  }

  /**
   * Open a browser with URL.
   *
   * @param dominio URL
   */
  private void abreNavegador(String dominio) {

    // Hands the address to the Windows rundll32 URL handler, shows the wait cursor for a fixed
    // second on the calling thread, then restores it, at once when the launch or sleep fails.
    try {
      //create cursor
      MiCursor = new CursorFrame(this);
      //set wait cursor
      MiCursor.activaCursorEspera(this);
      // open web explorer
      Runtime.getRuntime().exec("rundll32 url.dll FileProtocolHandler " + dominio);
      //wait for web browser
      Thread.sleep(Globales.ONE_SECOND);
      //set normal cursor
      MiCursor.desactivaCursorEspera(this);
    } catch (IOException | InterruptedException e) {
      MiCursor.desactivaCursorEspera(this);
    }

  }

  /**
   * Process JTable and repainting columns.
   */
  public void RepaintTable() {

    //set color renderer to JTable
    MultiLineCellRenderer multi_linea = new MultiLineCellRenderer(ColorOpt);

    //set color for no cell array
    table.setBackground(new Color(55, 55, 55));

    // Columns 0 to 4 get equal preferred, minimum and maximum widths, 400 pixels in all, so they
    // cannot be resized; column 5 has only a 250-pixel minimum and, with AUTO_RESIZE_LAST_COLUMN,
    // takes the rest, about 500 pixels in a viewport 900 wide.
    for (int col = 0; col < 6; col++) {

      // Get current column in View
      column = table.getColumnModel().getColumn(col);

      // One renderer built from ColorOpt is shared by all six columns, so a colour change only
      // shows after RepaintTable builds a new one, as toggleColour does.
      switch (col) {
        case 0:
          column.setCellRenderer(multi_linea);

          // set width Date-Time column @ max screen resolution
          column.setPreferredWidth(80);
          column.setMinWidth(80);
          column.setMaxWidth(80);
          break;

        case 1:
          column.setCellRenderer(multi_linea);

          // set width hours column
          column.setPreferredWidth(60);
          column.setMinWidth(60);
          column.setMaxWidth(60);
          break;

        case 2:
          column.setCellRenderer(multi_linea);

          // set width facility column
          column.setPreferredWidth(80);
          column.setMinWidth(80);
          column.setMaxWidth(80);
          break;

        case 3:
          column.setCellRenderer(multi_linea);

          // set width priority column
          column.setPreferredWidth(80);
          column.setMinWidth(80);
          column.setMaxWidth(80);
          break;

        case 4:
          column.setCellRenderer(multi_linea);

          // set width host column
          column.setPreferredWidth(100);
          column.setMinWidth(100);
          column.setMaxWidth(100);
          break;

        case 5:
          column.setCellRenderer(multi_linea);

          // set width SMS column @ max screen resolution
          column.setPreferredWidth(480);
          column.setMinWidth(250);
          break;
      }
    }

    //avoid re-check colors items
    white.setSelected(false);
    // All three colour items are cleared and the one matching ColorOpt is ticked; a value outside
    // 0 to 2 leaves none ticked.
    grey.setSelected(false);
    rainbow.setSelected(false);

    //Set color
    switch (ColorOpt) {
      case 0:
        white.setSelected(true);
        break;
      case 1:
        grey.setSelected(true);
        break;
      case 2:
        rainbow.setSelected(true);
        break;
    }

    table.repaint();
  }

  /**
   * Remove components in case of overlapping.
   */
  public void appletResized() {

    // Only widths that differ from the 900-pixel default are handled. At 700 or more the heart
    // beat sits two of its widths from the right edge with the logos to its left: in a 1000-pixel
    // frame with the 15-pixel heart beat, it goes to x 970, the 76-wide logo to 894 and the
    // 128-wide logo to 766.
    Dimension d = getSize();

    if (d.width != defaultSize.width) {
      if (d.width >= 700) {
        btnHeartBeat.setLocation(d.width - 2 * btnHeartBeat.getWidth(), btnHeartBeat.getHeight());

        // check logo position 1
        btnLogoFirma_2.setLocation(d.width - (btnLogoFirma_2.getWidth() + 2 * btnHeartBeat.getWidth()), 0);
        btnLogoFirma_2.setVisible(true);

        // check logo position 2
        btnLogoFirma_1.setLocation(d.width - (btnLogoFirma_1.getWidth() + btnLogoFirma_2.getWidth() + 2 * btnHeartBeat.getWidth()), 0);
        btnLogoFirma_1.setVisible(true);
      } else if (d.width >= this.getMinimumSize().width + 2 * btnHeartBeat.getWidth()) {
        // Between the minimum width plus two heart-beat widths (470 + 30 = 500) and 699 pixels the
        // logos are hidden and only the heart beat moves; below 500 nothing changes.
        btnLogoFirma_2.setVisible(false);
        btnLogoFirma_1.setVisible(false);

        // check Heart Beat position and visibility
        btnHeartBeat.setLocation(d.width - 2 * btnHeartBeat.getWidth(), btnHeartBeat.getHeight());
        btnHeartBeat.setVisible(true);
      }

      repaint();
    }
  }

  /**
   * Close all pending threads.
   */
  public void CerrarPrograma() {
    // delete file on exit
    if (archivo.exists()) {
      // The data file is deleted first because File.delete removes a directory only when it is
      // empty.
      archivo.delete();
    }
    if (RTVTempDir.exists()) {
      RTVTempDir.delete();
    }
    // close Dialogs
    if (DlgAcercaDe.acercaDeON) {
      // The static ON flags decide which dialogs are hidden here; their fields are then released.
      dlgAcercaDe.setVisible(false);
      dlgAcercaDe = null;
    }
    if (DlgPanelNews.newsON) {
      dlgPanelNews.setVisible(false);
      dlgPanelNews = null;
    }
    if (DlgRtvOptions.rtvOptON) {
      dlgRtvOptions.setVisible(false);
      dlgRtvOptions = null;
    }
    // Shutdown runs in this order: frame, gauge window, timer, TCP link, UDP link, the semaphore
    // release and the closing page; an exception in any step skips the steps after it.
    try {
      //close all opened threads
      dispose();
      GaugeImpl.CloseWindow();
      timer.stop();

      // close TCP Connection
      TcpConnection.selfCloseConnection();

      // close UDP Connection
      Inicio.udp.CloseConnection();

      //close buddy server (Semaphore)
      Globales.udpGo.release();
      System.out.println("Semaphore signal, exit table.");

      //close applet window after exit
      Inicio.appletContext.showDocument(Inicio.class.getResource("/RTV/closeApplet.htm"));

    } catch (Exception e) {
      // A SecurityException is reported as being unable to leave the browser; anything else prints
      // its stack trace.
      if (e instanceof SecurityException) {
        System.out.println("Cannot exit browser");
      } else {
        e.printStackTrace();
      }
    }
  }

  /**
   * Save data to file.
   *
   * @param s String with SMS
   * @param name file name
   *
   */
  public static void guardarDatos(String s, String name) {

    // Appends one record to the shared data file and numbers it as the current line count plus
    // one, so with 4 lines already present the new record gets id 5; the whole file is read on
    // every call to count its lines.
    FileWriter datosModel;
    PrintWriter bufferedEscritura;
    // name is cut after its first '/'; a name without '/' is kept whole, because indexOf returns
    // -1 and the cut then starts at 0.
    int rowId = 0;

    // gets the name for out File
    name = name.substring(name.indexOf("/") + 1, name.length());

    // get rowId
    String idStr;
    // If the file cannot be read, for example before it exists, rowId stays 0 and the record
    // becomes id 1.
    try {
      FileReader leerModel = new FileReader(Globales.RTV_TMPPATH_FILE);
      BufferedReader fileLeerModel = new BufferedReader(leerModel);
      while ((idStr = fileLeerModel.readLine()) != null) {
        rowId++;
      }
      fileLeerModel.close();
    } catch (IOException e) {
    }

    //writting to buffer
    try {
      // FileWriter in append mode creates the file when it is missing and keeps the earlier lines.
      datosModel = new FileWriter(Globales.RTV_TMPPATH_FILE, true);
      bufferedEscritura = new PrintWriter(datosModel);
      rowId++;
      // Newlines inside the message become spaces so each record stays on one line, which both the
      // line count above and lecturaDatos rely on.
      s = s.replaceAll("\n", " ");

      // FREE_MODE: N<id>H<name><message>, otherwise <id>|<name>|<message>
      if (Globales.FREE_MODE) {
        // Free mode writes N<id>H<name> followed directly by s; lecturaDatos takes the host up to
        // the first '<' and the message after the first '>', so those markers have to come from s.
        // With id 5, name web and s <13>disk full the line is N5Hweb<13>disk full.
        bufferedEscritura.println("N" + Integer.toString(rowId) + "H" + name + s);
      } else {
        // Pipe mode writes id|name|s; lecturaDatos reads name as the local host and takes date,
        // hour, facility, priority, host and message from the fields of s.
        bufferedEscritura.println(Integer.toString(rowId) + "|" + name + "|" + s);
      }
      // Closing the PrintWriter flushes and closes the FileWriter as well; exceptions in this
      // block are ignored.
      bufferedEscritura.close();

    } catch (Exception e) {
    }
  }

  /**
   * Initialize all buttons of the toolbar.
   */
  private void buttonsInit() {
    // start button
    btnStart = new JButton();
    // Every icon and tool tip comes from the class path and the bundle; a missing image raises an
    // exception that ends the constructor's try block.
    btnStart.setToolTipText(bundle.getString("TBL_BUT_START"));
    btnStart.setIcon(new ImageIcon(getClass().getResource("/Imagenes/start.gif")));

    // stop button
    btnStop = new JButton();
    btnStop.setToolTipText(bundle.getString("TBL_BUT_STOP"));
    btnStop.setIcon(new ImageIcon(getClass().getResource("/Imagenes/stop.gif")));

    // color button
    btnColor = new JButton();
    btnColor.setToolTipText(bundle.getString("TBL_BUT_COLOR"));
    btnColor.setIcon(new ImageIcon(getClass().getResource("/Imagenes/color.gif")));

    // grid button
    btnGrid = new JButton();
    btnGrid.setToolTipText(bundle.getString("TBL_GRID"));
    btnGrid.setIcon(new ImageIcon(getClass().getResource("/Imagenes/grid.gif")));

    // clean button
    btnClean = new JButton();
    btnClean.setToolTipText(bundle.getString("TBL_BUT_CLEAN"));
    btnClean.setIcon(new ImageIcon(getClass().getResource("/Imagenes/editdelete.gif")));

    // test button
    btnTestMsg = new JButton();
    btnTestMsg.setToolTipText(bundle.getString("TBL_BUT_TEST"));
    btnTestMsg.setIcon(new ImageIcon(getClass().getResource("/Imagenes/test.gif")));

    // gauge button
    btnGauge = new JButton();
    btnGauge.setToolTipText(bundle.getString("TBL_BUT_GAUGE"));
    btnGauge.setIcon(new ImageIcon(getClass().getResource("/Imagenes/MiGauge.gif")));

    // wrapping button
    btnWrap = new JButton();
    btnWrap.setToolTipText(bundle.getString("TBL_BUT_WRAP"));
    btnWrap.setIcon(new ImageIcon(getClass().getResource("/Imagenes/wrap.png")));

    // Exit button
    btnExit = new JButton();
    btnExit.setToolTipText(bundle.getString("TBL_BUT_EXIT"));
    btnExit.setIcon(new ImageIcon(getClass().getResource("/Imagenes/exit.gif")));

    // logo button 1
    btnLogoFirma_1 = new JButton();
    btnLogoFirma_1.setToolTipText("Partner Company - info@partner.example");
    btnLogoFirma_1.setIcon(new ImageIcon(getClass().getResource("/Imagenes/logosec.png")));

    // logo button 2
    btnLogoFirma_2 = new JButton();
    btnLogoFirma_2.setToolTipText("Vendor Company - info@vendor.example");
    btnLogoFirma_2.setIcon(new ImageIcon(getClass().getResource("/Imagenes/logos.gif")));

    // language button
    btnLang = new JButton();
    btnLang.setToolTipText(bundle.getString("TBL_BUT_LANG"));
    // Picks the flag icon from LanguageOpt, which must already be loaded, since SetLanguageButton
    // calls isEmpty on it.
    SetLanguageButton(btnLang);

    // open button
    btnOpen = new JButton();
    btnOpen.setToolTipText(bundle.getString("TBL_BUT_OPEN"));
    btnOpen.setIcon(new ImageIcon(getClass().getResource("/Imagenes/open.gif")));

    // save button
    btnSave = new JButton();
    btnSave.setToolTipText(bundle.getString("TBL_BUT_SAVE"));
    btnSave.setIcon(new ImageIcon(getClass().getResource("/Imagenes/save.gif")));

    // invert button
    btnInvert = new JButton();
    btnInvert.setToolTipText(bundle.getString("TBL_BUT_INVERT"));
    btnInvert.setIcon(new ImageIcon(getClass().getResource("/Imagenes/rebuild.gif")));

    // heart beat button
    btnHeartBeat = new JButton();
    btnHeartBeat.setToolTipText(bundle.getString("TBL_BUT_HBEAT"));
    btnHeartBeat.setIcon(new ImageIcon(getClass().getResource("/Imagenes/hbOff.gif")));
    // Starts with the off icon and no border so it reads as an indicator; toggleHbeat swaps the
    // image later.
    btnHeartBeat.setBorderPainted(false);
    iconHeartBeat = false;

    // Add actions -> anonymous classes to receive action events
    btnStart.addActionListener(new java.awt.event.ActionListener() {

      // Toolbar buttons call the same handlers as the matching menu items, and those handlers set
      // the enabled state of both, so the two stay in step.
      @Override
      public void actionPerformed(java.awt.event.ActionEvent ae) {
        startActionPerformed(ae);
      }
    });
    btnStop.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent ae) {
        stopActionPerformed(ae);
      }
    });
    btnColor.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent ae) {
        colorActionPerformed(ae);
      }
    });
    btnGrid.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent ae) {
        gridActionPerformed(ae);
      }
    });
    btnClean.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent ae) {
        cleanActionPerformed(ae);
      }
    });
    btnTestMsg.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent ae) {
        testActionPerformed(ae);
      }
    });
    btnExit.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent ae) {
        exitActionPerformed(ae);
      }
    });

    // Both logo buttons open fixed web pages through abreNavegador.
    btnLogoFirma_1.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent e) {
        abreNavegador("http://www.partner.example");
      }
    });
    btnLogoFirma_2.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent e) {
        abreNavegador("http://www.vendor.example/UK/index_UK.html");
      }
    });
    btnLang.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent e) {
        langActionPerformed(e);
      }
    });
    btnGauge.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent e) {
        medidorActionPerformed(e);
      }
    });
    btnWrap.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent e) {
        wrapActionPerformed(e);
      }
    });
    btnOpen.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent e) {
        openActionPerformed(e);
      }
    });
    btnSave.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent e) {
        saveActionPerformed(e);
      }
    });
    btnInvert.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent e) {
        invertActionPerformed(e);
      }
    });

    // Absolute Layout for the toolbar
    final int dist = 5;
    // Toolbar buttons are 36-pixel squares laid left to right, and dist adds a 5-pixel gap between
    // groups, so Open sits at 3*36+5 = 113 and Exit at 12*36+15 = 447.
    final int buttonsAlign = 36;
    buttonPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());
    // Start, Stop, Send Test, Open, Save, Color, Grid, Clean
    buttonPanel.add(btnStart, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, buttonsAlign, buttonsAlign));
    buttonPanel.add(btnStop, new org.netbeans.lib.awtextra.AbsoluteConstraints(buttonsAlign, 0, buttonsAlign, buttonsAlign));
    buttonPanel.add(btnTestMsg, new org.netbeans.lib.awtextra.AbsoluteConstraints(2 * buttonsAlign, 0, buttonsAlign, buttonsAlign));
    buttonPanel.add(btnOpen, new org.netbeans.lib.awtextra.AbsoluteConstraints(3 * buttonsAlign + dist, 0, buttonsAlign, buttonsAlign));
    buttonPanel.add(btnSave, new org.netbeans.lib.awtextra.AbsoluteConstraints(4 * buttonsAlign + dist, 0, buttonsAlign, buttonsAlign));
    buttonPanel.add(btnColor, new org.netbeans.lib.awtextra.AbsoluteConstraints(5 * buttonsAlign + 2 * dist, 0, buttonsAlign, buttonsAlign));
    buttonPanel.add(btnGrid, new org.netbeans.lib.awtextra.AbsoluteConstraints(6 * buttonsAlign + 2 * dist, 0, buttonsAlign, buttonsAlign));
    buttonPanel.add(btnClean, new org.netbeans.lib.awtextra.AbsoluteConstraints(7 * buttonsAlign + 2 * dist, 0, buttonsAlign, buttonsAlign));
    buttonPanel.add(btnWrap, new org.netbeans.lib.awtextra.AbsoluteConstraints(8 * buttonsAlign + 2 * dist, 0, buttonsAlign, buttonsAlign));
    buttonPanel.add(btnInvert, new org.netbeans.lib.awtextra.AbsoluteConstraints(9 * buttonsAlign + 2 * dist, 0, buttonsAlign, buttonsAlign));
    buttonPanel.add(btnGauge, new org.netbeans.lib.awtextra.AbsoluteConstraints(10 * buttonsAlign + 2 * dist, 0, buttonsAlign, buttonsAlign));
    buttonPanel.add(btnLang, new org.netbeans.lib.awtextra.AbsoluteConstraints(11 * buttonsAlign + 2 * dist, 0, buttonsAlign, buttonsAlign));
    buttonPanel.add(btnExit, new org.netbeans.lib.awtextra.AbsoluteConstraints(12 * buttonsAlign + 3 * dist, 0, buttonsAlign, buttonsAlign));
    // Logos
    buttonPanel.add(btnLogoFirma_1, new org.netbeans.lib.awtextra.AbsoluteConstraints(634, 0, 128, buttonsAlign));
    // Logos at x 634 and 762 and the heart beat at 875 fit a 900-pixel-wide frame; appletResized
    // moves them when the width changes.
    buttonPanel.add(btnLogoFirma_2, new org.netbeans.lib.awtextra.AbsoluteConstraints(762, 0, 76, buttonsAlign));
    // heart beat
    buttonPanel.add(btnHeartBeat, new org.netbeans.lib.awtextra.AbsoluteConstraints(875, 21, 15, 15));

    // GroupLayout for the content pane
    final javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(buttonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE));
    layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(buttonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap(275, Short.MAX_VALUE)));

  }

  /**
   * Get the Facility.
   *
   * @param facility facility number
   * @return String with the facility
   */
  private String getCellFacility(int facility) {
    // Maps facility numbers 0 to 23 to their syslog names; any other value, such as 30, comes back
    // as its decimal text.
    String cellFacility = null;

    switch (facility) {
      case 0:
        cellFacility = "Kernel";
        break;
      case 1:

        cellFacility = "User";
        break;
      case 2:
        cellFacility = "Mail";
        break;
      case 3:
        cellFacility = "Daemon";
        break;
      case 4:
        cellFacility = "Auth";
        break;
      case 5:
        cellFacility = "Syslog";
        break;
      case 6:
        cellFacility = "Lpr";
        break;
      case 7:
        cellFacility = "News";
        break;
      case 8:
        cellFacility = "UUCP";
        break;
      case 9:
        cellFacility = "Cron";
        break;
      case 10:
        cellFacility = "System0";
        break;
      case 11:
        cellFacility = "System1";
        break;
      case 12:
        cellFacility = "System2";
        break;
      case 13:
        cellFacility = "System3";
        break;
      case 14:
        cellFacility = "System4";
        break;
      case 15:
        cellFacility = "System5";
        break;
      case 16:
        cellFacility = "Local0";
        break;
      case 17:
        cellFacility = "Local1";
        break;
      case 18:
        cellFacility = "Local2";
        break;
      case 19:
        cellFacility = "Local3";
        break;
      case 20:
        cellFacility = "Local4";
        break;
      case 21:
        cellFacility = "Local5";
        break;
      case 22:
        cellFacility = "Local6";
        break;
      case 23:
        cellFacility = "Local7";
        break;
      default:
        cellFacility = Integer.toString(facility);
        break;
    }

    return cellFacility;
  }

  /**
   * Get the Priority.
   *
   * @param priority priority number
   * @return string with the priority
   */
  private String getCellPrio(int priority) {
    // getPriority's mask keeps free-mode values within 0 to 7, but pipe-mode values are parsed as
    // given, and any value outside that range returns null.
    String cellPrio = null;

    // Priority from 0 to 7 always
    switch (priority) {
      case 0:
        cellPrio = "Emergency";
        break;
      case 1:
        cellPrio = "Alert";
        break;
      case 2:
        cellPrio = "Critical";
        break;
      case 3:
        cellPrio = "Error";
        break;
      case 4:
        cellPrio = "Warning";
        break;
      case 5:
        cellPrio = "Notice";
        break;
      case 6:
        cellPrio = "Info";
        break;
      case 7:
        cellPrio = "Debug";
        break;
    }

    return cellPrio;
  }

  /**
   * Create all the menus of the app.
   */
  private void menuBarInit() {
    //FILE
    fichero = new JMenu();
    // Builds the File, Edit, View, Control and Help menus in that order; labels come from the
    // bundle, and each item forwards to the same handler as its toolbar button.
    fichero.setText(bundle.getString("MENU_BAR_FILE"));
    menuBar.add(fichero);

    // Open
    open = new JMenuItem(bundle.getString("TBL_BUT_OPEN"));
    open.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent ae) {
        openActionPerformed(ae);
      }
    });
    fichero.add(open);

    // Save
    save = new JMenuItem(bundle.getString("TBL_BUT_SAVE"));
    save.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent ae) {
        saveActionPerformed(ae);
      }
    });
    fichero.add(save);

    // Test
    test = new JMenuItem(bundle.getString("TBL_BUT_TEST"));
    test.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent ae) {
        testActionPerformed(ae);
      }
    });
    fichero.add(test);
    fichero.add(new JSeparator());

    // Exit
    exit = new JMenuItem(bundle.getString("TBL_BUT_EXIT"));
    exit.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent ae) {
        exitActionPerformed(ae);
      }
    });
    fichero.add(exit);

    // EDIT
    editar = new JMenu();
    editar.setText(bundle.getString("MENU_BAR_EDIT"));
    menuBar.add(editar);

    // Select All
    select = new JMenuItem(bundle.getString("POP_UP_SELECT"));
    select.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent ae) {
        selectActionPerformed(ae);
      }
    });
    editar.add(select);

    // Deselect All
    deselect = new JMenuItem(bundle.getString("POP_UP_DESELECT"));
    deselect.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent ae) {
        deselectActionPerformed(ae);
      }
    });
    editar.add(deselect);

    // Copy
    copy = new JMenuItem(bundle.getString("POP_UP_COPY"));
    copy.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent ae) {
        copyActionPerformed(ae);
      }
    });
    editar.add(copy);

    // VIEW
    vista = new JMenu();
    vista.setText(bundle.getString("MENU_BAR_VIEW"));
    menuBar.add(vista);

    // Grid
    showGrid = new JMenu();
    showGrid.setText(bundle.getString("TBL_GRID"));
    vista.add(showGrid);
    // No Grid
    no_grid = new JCheckBoxMenuItem(bundle.getString("TBL_NO_GRID"));
    no_grid.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent ae) {
        // Grid items set GridOpt before calling the shared handler, which steps the value only
        // when the event comes from the toolbar button.
        GridOpt = 0;
        gridActionPerformed(ae);
      }
    });
    showGrid.add(no_grid);
    // Horizontal Grid
    hor_line = new JCheckBoxMenuItem(bundle.getString("TBL_HOR_LINE"));
    hor_line.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent ae) {
        GridOpt = 1;
        gridActionPerformed(ae);
      }
    });
    showGrid.add(hor_line);
    // Vertical Grid
    ver_line = new JCheckBoxMenuItem(bundle.getString("TBL_VER_LINE"));
    ver_line.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent ae) {
        GridOpt = 2;
        gridActionPerformed(ae);
      }
    });
    showGrid.add(ver_line);
    // Full Grid
    grid = new JCheckBoxMenuItem(bundle.getString("TBL_GRID"));
    grid.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent ae) {
        GridOpt = 3;
        gridActionPerformed(ae);
      }
    });
    showGrid.add(grid);

    // Colour
    color = new JMenu();
    color.setText(bundle.getString("TBL_BUT_COLOR"));
    vista.add(color);
    // White
    white = new JCheckBoxMenuItem(bundle.getString("TBL_COLOUR_WHITE"));
    white.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent ae) {
        // Colour items follow the same pattern: the item fixes ColorOpt and colorActionPerformed
        // leaves it as it is.
        ColorOpt = 0;
        colorActionPerformed(ae);
      }
    });
    color.add(white);
    // Gray
    grey = new JCheckBoxMenuItem(bundle.getString("TBL_COLOUR_GREY"));
    grey.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent ae) {
        ColorOpt = 1;
        colorActionPerformed(ae);
      }
    });
    color.add(grey);
    // Priority
    rainbow = new JCheckBoxMenuItem(bundle.getString("TBL_COLOUR_PRIO"));
    rainbow.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent ae) {
        ColorOpt = 2;
        colorActionPerformed(ae);
      }
    });
    color.add(rainbow);

    // Clean
    clean = new JMenuItem(bundle.getString("TBL_BUT_CLEAN"));
    clean.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent ae) {
        cleanActionPerformed(ae);
      }
    });
    vista.add(clean);

    // Invert
    invert = new JCheckBoxMenuItem(bundle.getString("TBL_BUT_INVERT"));
    invert.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent ae) {
        invertActionPerformed(ae);
      }
    });
    vista.add(invert);
    vista.add(new JSeparator());

    // Look & Feel
    look = new JMenu();
    look.setText(bundle.getString("TBL_BUT_LOOK"));
    vista.add(look);
    // Metal
    metal = new JCheckBoxMenuItem("Metal");
    metal.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent ae) {
        // Each look-and-feel item saves its number as the preference and applies that look at
        // once.
        MetalActionPerformed(ae);
      }
    });
    look.add(metal);
    // Motif
    motif = new JCheckBoxMenuItem("Motif");
    motif.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent ae) {
        MotifActionPerformed(ae);
      }
    });
    look.add(motif);
    // Ocean
    ocean = new JCheckBoxMenuItem("Ocean");
    ocean.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent ae) {
        OceanActionPerformed(ae);
      }
    });
    look.add(ocean);
    // Trans
    trans = new JCheckBoxMenuItem("Transparent");
    trans.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent ae) {
        TransActionPerformed(ae);
      }
    });
    look.add(trans);
    // Windows
    win = new JCheckBoxMenuItem("Windows");
    win.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent ae) {
        WinActionPerformed(ae);
      }
    });
    look.add(win);
    vista.add(new JSeparator());

    // language
    lang = new JMenuItem(bundle.getString("TBL_BUT_LANG"));
    lang.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent e) {
        langActionPerformed(e);
      }
    });
    vista.add(lang);

    // CONTROL
    control = new JMenu();
    control.setText(bundle.getString("MENU_BAR_MANAGE"));
    menuBar.add(control);

    // Start
    start = new JMenuItem(bundle.getString("TBL_BUT_START"));
    start.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent ae) {
        startActionPerformed(ae);
      }
    });
    control.add(start);

    // Stop
    stop = new JMenuItem(bundle.getString("TBL_BUT_STOP"));
    stop.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent ae) {
        stopActionPerformed(ae);
      }
    });
    control.add(stop);
    control.add(new JSeparator());

    // Gauge
    medidor = new JMenuItem(bundle.getString("TBL_BUT_GAUGE"));
    medidor.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent e) {
        medidorActionPerformed(e);
      }
    });
    control.add(medidor);

    // Gauge Options
    medidorOpt = new JMenuItem(bundle.getString("TBL_GAUGE_OPTIONS"));
    medidorOpt.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent e) {
        medidorOptActionPerformed(e);
      }
    });
    control.add(medidorOpt);
    control.add(new JSeparator());

    // RTV options
    rtvOpt = new JMenuItem(bundle.getString("TBL_RTV_OPTIONS"));
    rtvOpt.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent e) {
        rtvOptActionPerformed();
      }
    });
    control.add(rtvOpt);

    // HELP
    ayuda = new JMenu();
    ayuda.setText(bundle.getString("MENU_BAR_HELP"));
    menuBar.add(ayuda);

    // Help
    help = new JMenuItem(bundle.getString("MENU_BAR_HELP"));
    help.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent ae) {
        helpActionPerformed(ae);
      }
    });
    ayuda.add(help);

    // News
    news = new JMenuItem(bundle.getString("MENU_BAR_NEWS"));
    news.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent ae) {
        newsActionPerformed(ae);
      }
    });
    ayuda.add(news);
    ayuda.add(new JSeparator());

    //About
    acerca = new JMenuItem(bundle.getString("MENU_BAR_ABOUT"));
    acerca.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent ae) {
        acercaActionPerformed(ae);
      }
    });
    ayuda.add(acerca);
  }

  /**
   * Load the preferred settings of the app.
   */
  private void loadInitialPrefs() {

    // check for Color preference
    ColorOpt = Globales.rtvPrefs.getInt("Color", 0);
    // Check for Grid preference
    GridOpt = Globales.rtvPrefs.getInt("Grid", 0);
    // Check for last Play/Stop state
    Parado = Globales.rtvPrefs.getBoolean("Play", false);
    //check for invert preference
    Invertir = Globales.rtvPrefs.getBoolean("Invertir", false);
    //check for language preference
    LanguageOpt = Globales.rtvPrefs.get("Language", "");
    // apply the language preference
    Inicio.setLocaleFromUserPrefs(LanguageOpt);
    // check for LookAndFeel preference
    LookOpt = Globales.rtvPrefs.getInt("LookAndFeel", 0);
    // check for wrapping at Globales.rtvPrefs
    wrapON = Globales.rtvPrefs.getBoolean("Wrap", false);

    // check default maxRows at RTVPreferences
    RTVPreferences.putIntIfAbsent("MaxRows", Globales.MAX_ROWS_TABLE);
    // maxRowsTable comes from the MaxRows entry of Globales.rtvPrefs and is 0 when the entry is
    // absent; setMaxRows changes it later.
    maxRowsTable = Globales.rtvPrefs.getInt("MaxRows", 0);
  }

  /**
   * Create the pop-up menu for the JTable.
   */
  private void popUpInit() {
    // create pop-up menu items and add it to pop-up menu of the JTable
    selectPopUp = new MenuItem(bundle.getString("POP_UP_SELECT"));
    deselectPopUp = new MenuItem(bundle.getString("POP_UP_DESELECT"));
    copyPopUp = new MenuItem(bundle.getString("POP_UP_COPY"));
    popUpTable.add(selectPopUp);
    popUpTable.add(deselectPopUp);
    popUpTable.add(copyPopUp);

    // AWT MenuItems are used here because the pop-up is an AWT PopupMenu added to the table.
    copyPopUp.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent e) {
        copyActionPerformed(e);
      }
    });
    selectPopUp.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent e) {
        selectActionPerformed(e);
      }
    });
    deselectPopUp.addActionListener(new java.awt.event.ActionListener() {

      @Override
      public void actionPerformed(java.awt.event.ActionEvent e) {
        deselectActionPerformed(e);
      }
    });

  }

  /**
   * Start the timer and reading routine.
   *
   * @param ae
   */
  private void startActionPerformed(ActionEvent ae) {
    // Turns reading on: cell selection and the row sorter are removed first so the view shows
    // model rows in insertion order while rows arrive, then the timer starts and the controls
    // switch to their running set.
    try {
      table.setCellSelectionEnabled(false);
      table.setRowSorter(null);

      System.out.println("Client Application Started");
      System.out.println("Connected to: " + Globales.CLIENT_PORT + ", " + Globales.CLIENT_IP);

      timer.start();                  // Start timer

      btnStart.setEnabled(false);     // Disabled start
      btnTestMsg.setEnabled(true);    // Enabled test
      btnInvert.setEnabled(true);     // Enabled invert
      btnStop.setEnabled(true);       // Enabled stop
      btnOpen.setEnabled(false);
      btnSave.setEnabled(false);

      // Buttons menu
      start.setEnabled(false);        // Disabled start
      test.setEnabled(true);          // Enabled test
      invert.setEnabled(true);        // Enabled invert
      stop.setEnabled(true);          // Enabled stop
      open.setEnabled(false);
      save.setEnabled(false);

      // For save/load last status at Globales.rtvPrefs
      Parado = false;
      // Play is stored the other way round from what its name suggests: false after start and true
      // after stop, matching Parado.
      Globales.rtvPrefs.putBoolean("Play", Parado);
    } catch (Exception e) {
      System.out.println(e);
    }
  }

  /**
   * Stop the timer.
   *
   * @param ae
   */
  private void stopActionPerformed(ActionEvent ae) {
    // Stops the timer, enables open and save, and restores cell selection and a fresh row sorter,
    // so sorting is only possible on a frozen table.
    try {
      System.out.println("Client Application Stopped");

      timer.stop();                   // Stop timer

      btnStart.setEnabled(true);      // Enabled start
      btnStop.setEnabled(false);      // Disabled stop
      btnTestMsg.setEnabled(false);   // Disable test
      btnInvert.setEnabled(false);    // Disable invert
      btnOpen.setEnabled(true);
      btnSave.setEnabled(true);

      // Buttons menu
      start.setEnabled(true);         // Enabled start
      test.setEnabled(false);         // Disabled test
      invert.setEnabled(false);       // Disabled invert
      stop.setEnabled(false);         // Disabled stop
      open.setEnabled(true);
      save.setEnabled(true);

      // Enable Text Sort at JTable
      table.setCellSelectionEnabled(true);
      table.setRowSorter(new TableRowSorter<>(model));
      table.getTableHeader().repaint();

      // For save/load last status at Globales.rtvPrefs
      Parado = true;
      Globales.rtvPrefs.putBoolean("Play", Parado);
    } catch (Exception e) {
      System.out.println(e);
    }
  }

  /**
   * Open the gauge
   *
   * @param a
   */
  private void medidorActionPerformed(ActionEvent a) {
    GaugeImpl.gaugeInit();
  }

  private void medidorOptActionPerformed(ActionEvent a) {
    GaugeImpl.gaugeDlgInit();
  }

  public void setTimer(boolean startTimer) {
    // Lets other classes pause or resume reading without changing button states or the Play
    // preference.
    if (startTimer) {
      timer.start();
    } else {
      timer.stop();
    }
  }

  public void setWrapping(boolean wrapping) {
    // ajusta opcion wrap
    wrapON = wrapping;
    // Only the field and the stored preference change; the constructor reads the preference when
    // it chooses the table class.
    Globales.rtvPrefs.putBoolean("Wrap", wrapping);
  }

  public boolean getWrapping() {
    return wrapON;
  }

  /**
   * Fires the wrapping action.
   *
   * @param ae
   */
  private void wrapActionPerformed(ActionEvent ae) {
    // send to Bus
    EventBus.publish(new StatusEvent("Wrap"));
    // Reset sPainted rows
    numPaintedRows = 0;
  }

  private void langActionPerformed(ActionEvent ae) {

    // check for active dialogs
    if (!GaugeImpl.gaugeON && !GaugeImpl.dialogON
            && !DlgPanelNews.newsON && !DlgAcercaDe.acercaDeON
            && !DlgRtvOptions.rtvOptON) {

      // The language changes only while no gauge or dialog is open; the button then steps the
      // default locale and publishes the change.
      ToggleLanguageButton(btnLang);
      fireNewLangTable();
    }
  }

  public void fireNewLangTable() {
    // send to bus
    EventBus.publish(new StatusEvent("Change language action fired!"));
    // Reset sPainted rows
    numPaintedRows = 0;
  }

  /**
   * An empty LanguageOpt is replaced by the default locale's string before matching; anything
   * other than the Spanish or German locale shows the UK flag.
   */
  public void SetLanguageButton(JButton btn) {

    if (LanguageOpt.isEmpty()) {
      LanguageOpt = Locale.getDefault().toString();
    }

    if (LanguageOpt.equals(Globales.esLocale.toString())) {
      btn.setIcon(new ImageIcon(getClass().getResource("/Imagenes/flagES_32.jpg")));
    } else if (LanguageOpt.equals(Globales.deLocale.toString())) {
      btn.setIcon(new ImageIcon(getClass().getResource("/Imagenes/flagDE_32.jpg")));
    } else {
      btn.setIcon(new ImageIcon(getClass().getResource("/Imagenes/flagUK_32.jpg")));
    }

  }

  /**
   * Steps the default locale Spanish, German, UK and back to Spanish; any other starting locale
   * goes to Spanish. The new locale string is saved as the Language preference.
   */
  public void ToggleLanguageButton(JButton btn) {

    if (Locale.getDefault().equals(Globales.esLocale)) {
      Locale.setDefault(Globales.deLocale);
      btn.setIcon(new ImageIcon(getClass().getResource("/Imagenes/flagDE_32.jpg")));
    } else if (Locale.getDefault().equals(Globales.deLocale)) {
      Locale.setDefault(Globales.ukLocale);
      btn.setIcon(new ImageIcon(getClass().getResource("/Imagenes/flagUK_32.jpg")));
    } else if (Locale.getDefault().equals(Globales.ukLocale)) {
      Locale.setDefault(Globales.esLocale);
      btn.setIcon(new ImageIcon(getClass().getResource("/Imagenes/flagES_32.jpg")));
    } else {
      Locale.setDefault(Globales.esLocale);
      btn.setIcon(new ImageIcon(getClass().getResource("/Imagenes/flagES.jpg")));
    }

    System.out.println("Locale: " + Locale.getDefault());
    // Set Language at Globales.rtvPrefs
    Globales.rtvPrefs.put("Language", Locale.getDefault().toString());
  }

  /**
   * Manage grid & fires the grid action.
   *
   * @param ae
   */
  private void gridActionPerformed(ActionEvent ae) {
    System.out.println("Change Grid Lines Properties");

    // From the toolbar the value runs 0, 1, 2, 3 and back to 0; from a menu item GridOpt was
    // already set by that item's listener.
    if (ae.getSource() == btnGrid) {
      GridOpt++;
      // loop array lines
      if (GridOpt == 4) {
        GridOpt = 0;
      }
    }

    toggleGrid(GridOpt, false);
  }

  /**
   * choice is applied only when gridOpt is true; otherwise the current GridOpt is redrawn and
   * saved, which is how gridActionPerformed uses it.
   */
  public void toggleGrid(int choice, boolean gridOpt) {
    // check for new opt
    if (gridOpt) {
      GridOpt = choice;
    }

    // keep grid options actived
    tableGridOptions();
    // save grid selection at Globales.rtvPrefs
    Globales.rtvPrefs.putInt("Grid", GridOpt);
  }

  /**
   * Fires the clean action.
   *
   * @param ae
   */
  private void cleanActionPerformed(ActionEvent ae) {
    System.out.println("Delete All The Rows");
    cleaning();
  }

  /**
   * Empties the table and moves startSlider to the last painted id, so later passes over the same
   * file only paint ids above it: with lastPaintedRow 40, the next row shown has an id of 41 or
   * more. Gauge values are reset too.
   */
  private void cleaning() {
    // delete rows
    for (int ctrl = model.getRowCount() - 1; ctrl >= 0; ctrl--) {
      model.eliminar(ctrl);
      model.fireTableDataChanged();
    }
    // Reset painted rows
    startSlider = lastPaintedRow;
    numPaintedRows = 0;

    // cleaning gauges values
    GaugeImpl.resetGauges();
  }

  /**
   * Same pattern as toggleGrid: choice is used only when colorOpt is true, then the table gets a
   * new renderer and the value is saved.
   */
  public void toggleColour(int choice, boolean colorOpt) {
    // check for new opt
    if (colorOpt) {
      ColorOpt = choice;
    }

    // call to table repaint
    RepaintTable();

    // save color selection at Globales.rtvPrefs
    Globales.rtvPrefs.putInt("Color", ColorOpt);
  }

  /**
   * Fires the color action.
   *
   * @param ae
   */
  private void colorActionPerformed(ActionEvent ae) {
    System.out.println("Change Color Table Properties");

    // The toolbar button steps 0, 1, 2 and back to 0; menu items have already set ColorOpt.
    if (ae.getSource() == btnColor) {
      ColorOpt++;
      // loop array colors
      if (ColorOpt == 3) {
        ColorOpt = 0;
      }
    }

    toggleColour(ColorOpt, false);
  }

  /**
   * Open a file with saved table data.
   *
   * @param ae
   */
  private void openActionPerformed(ActionEvent ae) {
    // Copies the chosen file over the shared data file, then rebuilds the table from it with one
    // direct read; the copy maps the source read-only and writes the whole mapping to the output
    // channel.
    try {
      // allows you to choose the filename you want to open
      CargarFileChooser.setAcceptAllFileFilterUsed(false);
      CargarFileChooser.setCurrentDirectory(new File(Globales.rtvPrefs.get("UserDir", "")));
      CargarFileChooser.setDialogTitle(bundle.getString("TBL_BUT_OPEN"));
      CargarFileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
      CargarFileChooser.setFileFilter(new FiltroExtensiones());

      // open the dialog box
      Container parent = btnOpen.getParent();
      //change to Java look and feel for dialog
      SystemLookAndFeel.ChangeActiveLAF(CargarFileChooser);

      if (CargarFileChooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION) {
        String loadFile = CargarFileChooser.getSelectedFile().getAbsolutePath();
        // Whatever follows the last dot is replaced by .txt, and a name without a dot gets .txt
        // added, so logs.dat and logs both become logs.txt.
        int dotIndex = loadFile.lastIndexOf('.');

        if (dotIndex != -1) {
          loadFile = loadFile.substring(0, dotIndex);
        }

        loadFile = loadFile + ".txt";

        try (FileInputStream fisInput = new FileInputStream(loadFile)) {
          // Create channel on the source
          // FileOutputStream truncates the data file, so the loaded content replaces what was
          // there.
          FileOutputStream fosOutput = new FileOutputStream(archivo);
          FileChannel fcInput = fisInput.getChannel();
          FileChannel fcOutput = fosOutput.getChannel();

          // We can now transfer (load) from the source
          long size = fcInput.size();
          fcOutput.write(fcInput.map(FileChannel.MapMode.READ_ONLY, 0, size));

          // Close the channels and the streams
          fcInput.close();
          fisInput.close();
          fcOutput.close();
          fosOutput.close();
        } catch (IOException e) {
          System.out.println(e);
        } catch (ArrayIndexOutOfBoundsException e) {
          System.out.println("Usage: Copy from to");
        }
      }

      // disable sorter
      table.setRowSorter(null);
      table.getTableHeader().repaint();
      // delete rows
      for (int ctrl = model.getRowCount() - 1; ctrl >= 0; ctrl--) {
        // delete many rows one by one
        model.eliminar(ctrl);
        model.fireTableDataChanged();
      }

      // rowId and the window counters are reset, so every loaded id is painted again.
      rowId = 0;
      startSlider = 0;
      numPaintedRows = 0;
      // read data
      timer.start();
      lecturaDatos(archivo);
      timer.stop();

      // enable sorter
      table.setRowSorter(new TableRowSorter<>(model));
    } catch (Exception e) {
      System.out.println("Error al cargar la base.");
    }
  }

  /**
   * Save all the table data into a file.
   *
   * @param ae
   */
  private void saveActionPerformed(ActionEvent ae) {
    // Copies the shared data file whole to the chosen path, using the same .txt naming rule as
    // opening; the saved rows follow the file, not what the table currently shows.
    try {
      table.getTableHeader().repaint();

      //allows you to choose the filename you want to save
      GuardarFileChooser.setAcceptAllFileFilterUsed(false);
      GuardarFileChooser.setCurrentDirectory(new File(Globales.rtvPrefs.get("UserDir", "")));
      GuardarFileChooser.setDialogTitle(bundle.getString("TBL_BUT_SAVE"));
      GuardarFileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
      GuardarFileChooser.setFileFilter(new FiltroExtensiones());

      // open the dialog box
      Container parent = btnSave.getParent();
      //change to Java look and feel for dialog
      SystemLookAndFeel.ChangeActiveLAF(GuardarFileChooser);

      if (GuardarFileChooser.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION) {
        String saveFile = GuardarFileChooser.getSelectedFile().getAbsolutePath();
        int dotIndex = saveFile.lastIndexOf('.');

        if (dotIndex != -1) {
          saveFile = saveFile.substring(0, dotIndex);
        }

        saveFile = saveFile + ".txt";

        try (FileInputStream fisInput = new FileInputStream(archivo)) {
          // Create channel on the source
          // The target file is created, or truncated when it already exists.
          FileOutputStream fosOutput = new FileOutputStream(saveFile);
          FileChannel fcInput = fisInput.getChannel();
          FileChannel fcOutput = fosOutput.getChannel();

          // We can now transfer from the source
          long size = fcInput.size();
          fcOutput.write(fcInput.map(FileChannel.MapMode.READ_ONLY, 0, size));

          // Close the channels and the streams
          fcInput.close();
          fisInput.close();
          fcOutput.close();
          fosOutput.close();
        } catch (IOException e) {
          System.out.println(e);
        } catch (ArrayIndexOutOfBoundsException e) {
          System.out.println("Usage: Copy from to");
        }
      }
    } catch (Exception e) {
      System.out.println("No hay datos que guardar.");
    }
  }

  /**
   * Clears all four grid items, then applies GridOpt to the table's line flags and ticks the
   * matching item; a value outside 0 to 3 leaves the lines as they were and no item ticked.
   */
  private void tableGridOptions() {
    no_grid.setSelected(false);
    hor_line.setSelected(false);
    ver_line.setSelected(false);
    grid.setSelected(false);

    switch (GridOpt) {
      case 0:
        table.setShowHorizontalLines(false);
        table.setShowVerticalLines(false);
        no_grid.setSelected(true);
        break;
      case 1:
        table.setShowHorizontalLines(true);
        table.setShowVerticalLines(false);
        hor_line.setSelected(true);
        break;
      case 2:
        table.setShowHorizontalLines(false);
        table.setShowVerticalLines(true);
        ver_line.setSelected(true);
        break;
      case 3:
        table.setShowHorizontalLines(true);
        table.setShowVerticalLines(true);
        grid.setSelected(true);
        break;
    }
  }

  /**
   * Fires the test action.
   *
   * @param ae
   */
  private void testActionPerformed(ActionEvent ae) {

    // Builds a test message in the format of the current mode and sends it over UDP; table rows
    // come only from the data file, so the message shows up only once a line for it is written
    // there.
    String autoMsg = null;

    // autoMsg format depend on FREE_MODE
    if (Globales.FREE_MODE) {
      // PRI 15 is facility 1 (User) with priority 7 (Debug).
      autoMsg = "<15>" + bundle.getString("TEST_MSG");
    } else {
      autoCounter++;
      // The counter rises by one per press, so the third press sends a message starting 3|,
      // followed by a fixed hour, facility 1, priority 7 and a fixed host.
      autoMsg = autoCounter + "|" + "00:00|1|7|127.0.0.1|" + bundle.getString("TEST_MSG");
    }

    // send test message
    Inicio.udp.sendMessage(autoMsg);

  }

  /**
   * Exit from the app.
   *
   * @param ae
   */
  private void exitActionPerformed(ActionEvent ae) {
    // Cerrar programa
    CerrarPrograma();
  }

  /**
   * Select all the rows.
   *
   * @param a
   */
  private void selectActionPerformed(ActionEvent a) {
    table.selectAll();
  }

  /**
   * remove the selections.
   *
   * @param a
   */
  private void deselectActionPerformed(ActionEvent a) {
    table.clearSelection();
  }

  /**
   * Copies the selected cells to the system clipboard.
   *
   * @param a
   */
  private void copyActionPerformed(ActionEvent a) {
    // Uses the table's own transfer handler, so the copied text is Swing's default export of the
    // selected cells; nothing happens when the table has no handler.
    TransferHandler handler = table.getTransferHandler();

    if (handler != null) {
      Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
      handler.exportToClipboard(table, clip, TransferHandler.COPY);
    }
  }

  /**
   * Fires the invert action.
   *
   * @param ae
   */
  private void invertActionPerformed(ActionEvent ae) {
    System.out.println("Invert All The Rows");

    // Passes menuRadio false, so the first argument is ignored and the order simply toggles.
    invertirTabla(Invertir, false);
  }

  /**
   * With menuRadio true the table is set to isInverted, reversing only when that differs from the
   * current order: from normal order, (true, true) reverses once and a second (true, true) does
   * nothing. With menuRadio false it always reverses and toggles the flag. The result is saved as
   * the Invertir preference.
   */
  public void invertirTabla(boolean isInverted, boolean menuRadio) {
    if (menuRadio) {
      if (isInverted && !Invertir) {
        invertAction();
        Invertir = true;
        invert.setSelected(true);
      } else if (!isInverted && Invertir) {
        invertAction();
        Invertir = false;
        invert.setSelected(false);
      }
    } else {
      invertAction();

      if (Invertir) {
        Invertir = false;
        invert.setSelected(false);
      } else {
        Invertir = true;
        invert.setSelected(true);
      }
    }

    // save lines order at Globales.rtvPrefs
    Globales.rtvPrefs.putBoolean("Invertir", Invertir);
  }

  /**
   * Reverses the rows in place: they are copied from last to first into the vectors and removed,
   * then added back in vector order, so A, B, C becomes C, B, A. Values are read through
   * table.getValueAt with model indices, which match while no row sorter is attached, as during
   * reading.
   */
  private void invertAction() {
    int row;
    String date, hour, facility, priority, host, sms;

    // create Vectors for info
    dateValues = new Vector();
    hourValues = new Vector();
    facilityValues = new Vector();
    priorityValues = new Vector();
    hostValues = new Vector();
    smsValues = new Vector();

    String dateVector;
    String hourVector;
    String facilityVector;
    String priorityVector;
    String hostVector;
    String smsVector;

    // invert data from JTable and eliminate the content of the table
    int ctrl = 0;
    for (row = model.getRowCount() - 1; row >= 0; row--) {
      // traspaso valores
      date = table.getValueAt(row, 0).toString();
      hour = table.getValueAt(row, 1).toString();
      facility = table.getValueAt(row, 2).toString();
      priority = table.getValueAt(row, 3).toString();
      host = table.getValueAt(row, 4).toString();
      sms = table.getValueAt(row, 5).toString();

      dateValues.insertElementAt(date, ctrl);
      hourValues.insertElementAt(hour, ctrl);
      facilityValues.insertElementAt(facility, ctrl);
      priorityValues.insertElementAt(priority, ctrl);
      hostValues.insertElementAt(host, ctrl);
      smsValues.insertElementAt(sms, ctrl);

      model.eliminar(row);
      model.fireTableDataChanged();

      // aumento contador vectores
      ctrl++;
    }

    // repaint table with invert data
    for (row = 0; row < ctrl; row++) {
      // traspaso valores
      dateVector = dateValues.elementAt(row).toString();
      hourVector = hourValues.elementAt(row).toString();
      facilityVector = facilityValues.elementAt(row).toString();
      priorityVector = priorityValues.elementAt(row).toString();
      hostVector = hostValues.elementAt(row).toString();
      smsVector = smsValues.elementAt(row).toString();
      model.addFila(dateVector, hourVector, facilityVector, priorityVector, hostVector, smsVector);
      model.fireTableDataChanged();
    }
  }

  /**
   * Puts a new row on top by rebuilding the table: the new values go to vector slot 0, the
   * existing rows follow in their current order, the table is emptied and the vectors are added
   * back. With rows B, A and new row C, the table becomes C, B, A.
   */
  public void insertarInvertido(String date, String hour, String facility, String priority, String host, String sms) {
    int row;

    // create Vectors for info
    dateValues = new Vector();
    hourValues = new Vector();
    facilityValues = new Vector();
    priorityValues = new Vector();
    hostValues = new Vector();
    smsValues = new Vector();

    String dateVector;
    String hourVector;
    String facilityVector;
    String priorityVector;
    String hostVector;
    String smsVector;

    // poner en 0
    dateValues.insertElementAt(date, 0);
    hourValues.insertElementAt(hour, 0);
    facilityValues.insertElementAt(facility, 0);
    priorityValues.insertElementAt(priority, 0);
    hostValues.insertElementAt(host, 0);
    smsValues.insertElementAt(sms, 0);

    // meter valores anteriores tabla en vector
    int maxRows = 0, ctrl = 0;
    // ctrl ends equal to the old row count, so the final loop's row <= ctrl covers the new row
    // plus every old one; on an empty table ctrl stays 0 and only the new row is added.
    maxRows = model.getRowCount();
    for (row = 0; row < maxRows; row++) {
      ctrl = row + 1;

      // traspaso valores de la tabla al vector
      date = table.getValueAt(row, 0).toString();
      hour = table.getValueAt(row, 1).toString();
      facility = table.getValueAt(row, 2).toString();
      priority = table.getValueAt(row, 3).toString();
      host = table.getValueAt(row, 4).toString();
      sms = table.getValueAt(row, 5).toString();

      dateValues.insertElementAt(date, ctrl);
      hourValues.insertElementAt(hour, ctrl);
      facilityValues.insertElementAt(facility, ctrl);
      priorityValues.insertElementAt(priority, ctrl);
      hostValues.insertElementAt(host, ctrl);
      smsValues.insertElementAt(sms, ctrl);
    }

    // borrar tabla
    for (row = model.getRowCount() - 1; row >= 0; row--) {
      model.eliminar(row);
      model.fireTableDataChanged();
    }

    // repaint table with invert data
    for (row = 0; row <= ctrl; row++) {
      dateVector = dateValues.elementAt(row).toString();
      hourVector = hourValues.elementAt(row).toString();
      facilityVector = facilityValues.elementAt(row).toString();
      priorityVector = priorityValues.elementAt(row).toString();
      hostVector = hostValues.elementAt(row).toString();
      smsVector = smsValues.elementAt(row).toString();
      model.addFila(dateVector, hourVector, facilityVector, priorityVector, hostVector, smsVector);
      model.fireTableDataChanged();
    }
  }

  /**
   * And RTV preferences dialog will appear.
   */
  private void rtvOptActionPerformed() {
    // The static flag keeps the options dialog to one instance; a request while it is open does
    // nothing.
    if (!DlgRtvOptions.rtvOptON) {
      dlgRtvOptions = new DlgRtvOptions();
      dlgRtvOptions.setVisible(true);
    }
  }

  /**
   * Funtion that displays the About dialog.
   *
   * @param ae
   */
  private void acercaActionPerformed(ActionEvent ae) {
    // The About dialog follows the same single-instance rule through its static flag.
    if (!DlgAcercaDe.acercaDeON) {
      dlgAcercaDe = new DlgAcercaDe(this);
      dlgAcercaDe.setVisible(true);
    }
  }

  /**
   * News dialog will appear.
   */
  private void newsActionPerformed(ActionEvent e) {
    // The News dialog follows the same single-instance rule through its static flag.
    if (!DlgPanelNews.newsON) {
      dlgPanelNews = new DlgPanelNews(this);
      dlgPanelNews.setVisible(true);
    }
  }

  /**
   * Open the help web page in the user's language.
   *
   * @param ae
   */
  private void helpActionPerformed(ActionEvent ae) {
    // Language from user
    if (LanguageOpt.isEmpty()) {
      LanguageOpt = Locale.getDefault().toString();
    }

    // Same language fallback as SetLanguageButton; Spanish and German open their own help pages,
    // and any other locale opens the English one.
    if (LanguageOpt.equals(Globales.esLocale.toString())) {
      abreNavegador("http://www.vendor-docs.example/Applet/RTV/index.htm");
    } else if (LanguageOpt.equals(Globales.deLocale.toString())) {
      abreNavegador("http://www.vendor-docs.example/Applet/RTV/DE/index_de.htm");
    } else {
      abreNavegador("http://www.vendor-docs.example/Applet/RTV/EN/index_en.htm");
    }
  }

  /**
   * Global funtion to return LAF.
   *
   * @return integer with last LAF
   */
  public int getLAF() {
    // LookOpt is set only in loadInitialPrefs; the look-and-feel handlers save the preference but
    // leave this field alone, so the value is the one loaded at start-up.
    return LookOpt;
  }

  /**
   * Metal Look and Feel.
   *
   * @param a
   */
  private void MetalActionPerformed(ActionEvent a) {
    // save preference at Globales.rtvPrefs
    Globales.rtvPrefs.putInt("LookAndFeel", 1);

    // The number saved above is what the constructor's switch reads at the next start: 1 means
    // Metal.
    ChangeMetal();
  }

  /**
   * Applies Metal to the menu bar, frame and toolbar, refreshes whichever gauge and dialogs are
   * open, and ticks only the Metal item; the other Change methods follow the same steps.
   */
  public void ChangeMetal() {
    // changing JFrame class and children classes
    SystemLookAndFeel.setSystemLookAndFeelMetal(menuBar);
    SystemLookAndFeel.setSystemLookAndFeelMetal(this);
    SystemLookAndFeel.setSystemLookAndFeelMetal(buttonPanel);
    // changing active Dialog Gauge if necessary
    if (GaugeImpl.gaugeON) {
      GaugeImpl.ChangeActiveLAFGauge("gauge");
    }
    if (GaugeImpl.dialogON) {
      GaugeImpl.ChangeActiveLAFGauge("dialog");
    }
    // changing active Dialog News if necessary
    if (DlgPanelNews.newsON) {
      SystemLookAndFeel.ChangeActiveLAF(dlgPanelNews);
    }
    // changing active Dialog About if necessary
    if (DlgAcercaDe.acercaDeON) {
      SystemLookAndFeel.ChangeActiveLAF(dlgAcercaDe);
    }
    // changing active Dialog RTV Options if necessary
    if (DlgRtvOptions.rtvOptON) {
      SystemLookAndFeel.ChangeActiveLAF(dlgRtvOptions);
    }
    // change checkboxes value for menu
    metal.setSelected(true);
    motif.setSelected(false);
    ocean.setSelected(false);
    trans.setSelected(false);
    win.setSelected(false);
  }

  /**
   * Motif Look and Feel.
   *
   * @param a
   */
  private void MotifActionPerformed(ActionEvent a) {
    // save preference at Globales.rtvPrefs
    Globales.rtvPrefs.putInt("LookAndFeel", 2);

    ChangeMotif();
  }

  /**
   * Motif also re-runs setLAFButtonBar on the toolbar after switching, a step the other
   * look-and-feel methods do not take.
   */
  public void ChangeMotif() {
    // changing JFrame class and children classes
    SystemLookAndFeel.setSystemLookAndFeelMotif(menuBar);
    SystemLookAndFeel.setSystemLookAndFeelMotif(this);
    SystemLookAndFeel.setSystemLookAndFeelMotif(buttonPanel);
    // set table buttons icons
    SystemLookAndFeel.setLAFButtonBar(buttonPanel);
    // workaround :| changing active Dialog Gauge if necessary
    if (GaugeImpl.gaugeON) {
      GaugeImpl.ChangeActiveLAFGauge("gauge");
    }
    if (GaugeImpl.dialogON) {
      GaugeImpl.ChangeActiveLAFGauge("dialog");
    }
    // changing active Dialog News if necessary
    if (DlgPanelNews.newsON) {
      SystemLookAndFeel.ChangeActiveLAF(dlgPanelNews);
    }
    // changing active Dialog About if necessary
    if (DlgAcercaDe.acercaDeON) {
      SystemLookAndFeel.ChangeActiveLAF(dlgAcercaDe);
    }
    // changing active Dialog RTV Options if necessary
    if (DlgRtvOptions.rtvOptON) {
      SystemLookAndFeel.ChangeActiveLAF(dlgRtvOptions);
    }
    // change checkboxes value for menu
    metal.setSelected(false);
    motif.setSelected(true);
    ocean.setSelected(false);
    trans.setSelected(false);
    win.setSelected(false);
  }

  /**
   * Ocean Look and Feel.
   *
   * @param a
   */
  private void OceanActionPerformed(ActionEvent a) {
    // save preference at Globales.rtvPrefs
    Globales.rtvPrefs.putInt("LookAndFeel", 3);
    ChangeOcean();
  }

  /**
   * Same steps as ChangeMetal with the Ocean theme and the Ocean item ticked.
   */
  public void ChangeOcean() {
    // changing JFrame class and children classes
    SystemLookAndFeel.setSystemLookAndFeelOcean(menuBar);
    SystemLookAndFeel.setSystemLookAndFeelOcean(this);
    SystemLookAndFeel.setSystemLookAndFeelOcean(buttonPanel);
    // workaround :| changing active Dialog Gauge if necessary
    if (GaugeImpl.gaugeON) {
      GaugeImpl.ChangeActiveLAFGauge("gauge");
    }
    if (GaugeImpl.dialogON) {
      GaugeImpl.ChangeActiveLAFGauge("dialog");
    }
    // changing active Dialog News if necessary
    if (DlgPanelNews.newsON) {
      SystemLookAndFeel.ChangeActiveLAF(dlgPanelNews);
    }
    // changing active Dialog About if necessary
    if (DlgAcercaDe.acercaDeON) {
      SystemLookAndFeel.ChangeActiveLAF(dlgAcercaDe);
    }
    // changing active Dialog RTV Options if necessary
    if (DlgRtvOptions.rtvOptON) {
      SystemLookAndFeel.ChangeActiveLAF(dlgRtvOptions);
    }
    // change checkboxes value for menu
    metal.setSelected(false);
    motif.setSelected(false);
    ocean.setSelected(true);
    trans.setSelected(false);
    win.setSelected(false);
  }

  /**
   * Transparent Look and Feel.
   *
   * @param a
   */
  private void TransActionPerformed(ActionEvent a) {
    // save preference at Globales.rtvPrefs
    Globales.rtvPrefs.putInt("LookAndFeel", 4);
    ChangeTrans();
  }

  /**
   * Same steps as ChangeMetal with the transparent look and its item ticked.
   */
  public void ChangeTrans() {
    // changing JFrame class and children classes
    SystemLookAndFeel.setSystemLookAndFeelTransparent(menuBar);
    SystemLookAndFeel.setSystemLookAndFeelTransparent(this);
    SystemLookAndFeel.setSystemLookAndFeelTransparent(buttonPanel);
    // workaround :| changing active Dialog Gauge if necessary
    if (GaugeImpl.gaugeON) {
      GaugeImpl.ChangeActiveLAFGauge("gauge");
    }
    if (GaugeImpl.dialogON) {
      GaugeImpl.ChangeActiveLAFGauge("dialog");
    }
    // changing active Dialog News if necessary
    if (DlgPanelNews.newsON) {
      SystemLookAndFeel.ChangeActiveLAF(dlgPanelNews);
    }
    // changing active Dialog About if necessary
    if (DlgAcercaDe.acercaDeON) {
      SystemLookAndFeel.ChangeActiveLAF(dlgAcercaDe);
    }
    // changing active Dialog RTV Options if necessary
    if (DlgRtvOptions.rtvOptON) {
      SystemLookAndFeel.ChangeActiveLAF(dlgRtvOptions);
    }
    // change checkboxes value for menu
    metal.setSelected(false);
    motif.setSelected(false);
    ocean.setSelected(false);
    trans.setSelected(true);
    win.setSelected(false);
  }

  /**
   * Widows Look and Feel.
   *
   * @param a
   */
  private void WinActionPerformed(ActionEvent a) {
    // save preference at Globales.rtvPrefs
    Globales.rtvPrefs.putInt("LookAndFeel", 5);
    ChangeWin();
  }

  /**
   * Windows is also what the constructor applies for LookOpt 0, the preference default, and for
   * any unknown value.
   */
  public void ChangeWin() {
    // changing JFrame class and children classes
    SystemLookAndFeel.setSystemLookAndFeelWindows(menuBar);
    SystemLookAndFeel.setSystemLookAndFeelWindows(this);
    SystemLookAndFeel.setSystemLookAndFeelWindows(buttonPanel);
    // workaround :| changing active Dialog Gauge if necessary
    if (GaugeImpl.gaugeON) {
      GaugeImpl.ChangeActiveLAFGauge("gauge");
    }
    if (GaugeImpl.dialogON) {
      GaugeImpl.ChangeActiveLAFGauge("dialog");
    }
    // changing active Dialog News if necessary
    if (DlgPanelNews.newsON) {
      SystemLookAndFeel.ChangeActiveLAF(dlgPanelNews);
    }
    // changing active Dialog About if necessary
    if (DlgAcercaDe.acercaDeON) {
      SystemLookAndFeel.ChangeActiveLAF(dlgAcercaDe);
    }
    // changing active Dialog RTV Options if necessary
    if (DlgRtvOptions.rtvOptON) {
      SystemLookAndFeel.ChangeActiveLAF(dlgRtvOptions);
    }
    // change checkboxes value for menu
    metal.setSelected(false);
    motif.setSelected(false);
    ocean.setSelected(false);
    trans.setSelected(false);
    win.setSelected(true);
  }

  /**
   * Static so other classes can signal activity. Each active call swaps between the on and off
   * icons, so repeated calls make it blink; an inactive call shows the failure icon and leaves
   * iconHeartBeat unchanged. Calls made before buttonsInit are ignored through the null check.
   */
  public static void toggleHbeat(boolean active) {

    if (btnHeartBeat != null) {
      if (active) {
        if (iconHeartBeat) {
          btnHeartBeat.setIcon(new ImageIcon(Table.class.getResource("/Imagenes/hbOff.gif")));
        } else {
          btnHeartBeat.setIcon(new ImageIcon(Table.class.getResource("/Imagenes/hbOn.gif")));
        }
        iconHeartBeat = !iconHeartBeat;
      } else {
        btnHeartBeat.setIcon(new ImageIcon(Table.class.getResource("/Imagenes/hbKO.gif")));
      }
    }

  }

  /**
   * Takes the low three bits of a PRI value, which are always 0 to 7; for example 13 & 7 = 5.
   */
  public static int getPriority(int sector) {
    return sector & Globales.PRIORITY_MASK;// lower 3 bits
  }

  /**
   * Integer division by 8 drops the three priority bits; for example 13 / 8 = 1 and 191 / 8 = 23.
   */
  private int getFacility(int sector) {
    return sector / Globales.FACILITY_MASK;// divide by 8
  }

  /**
   * Lowering the limit first clears the table through cleaning, since rows already shown may be
   * more than the new limit; raising it keeps them. Going from 1024 to 500 empties the table, and
   * the next rows start above the last painted id.
   */
  public void setMaxRows(int newRows) {
    // check for smaller size to delete rows
    if (newRows < maxRowsTable) {
      // clean rows
      cleaning();
    }
    // change size
    maxRowsTable = newRows;
  }
}
