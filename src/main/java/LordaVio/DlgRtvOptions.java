/*
 * Builds and runs a two-tab options window for the main table. The General tab has language radio
 * buttons and a default-directory field, and the Appearance tab has look-and-feel, grid and colour
 * combos, an invert checkbox and a row-count spinner. Each widget's starting value is read from
 * Globales.rtvPrefs while initComponents builds it, and the constructor then preselects the
 * language. Accept and Apply both route through saveChanges, which writes each choice back to the
 * preferences and pushes it to Globales.MainTable; Cancel and closing only hide the window. The
 * static rtvOptON flag marks the window as open from construction until Accept, Cancel or closing
 * clears it.
 */
package LordaVio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.WindowConstants;

/**
 * Clase que construye el Diálogo de Opciones (traducible)
 */
public class DlgRtvOptions extends JFrame {

    /**
     * Field initializers run in textual order, so this bundle must be declared before itemsColour
     * and itemsGrid, which read labels from it at construction; placed below them, those
     * initializers would run against a null field and throw.
     */
    private ResourceBundle bundle = ResourceBundle.getBundle("LordaVio/Bundle");

    /**
     * Order matters here: saveChanges stores the selected index plus one as the LookAndFeel
     * preference and maps 1 to 5 onto Metal, Motif, Ocean, Transparent and Windows, so picking
     * Ocean (index 2) stores 3 and calls ChangeOcean.
     */
    private String[] itemsLAF = {"Metal", "Motif", "Ocean", "Transparent", "Windows"};
    /**
     * The position of each entry is its saved value: the selected index is compared with, and
     * passed on as, the stored Color preference, so reordering these entries changes what saved
     * numbers mean.
     */
    private String[] itemsColour = {bundle.getString("TBL_COLOUR_WHITE"), bundle.getString("TBL_COLOUR_GREY"), bundle.getString("TBL_COLOUR_PRIO")};
    /**
     * As with the colours, the index here is the stored Grid preference and the value handed to
     * toggleGrid, so entry order must stay fixed.
     */
    private String[] itemsGrid = {bundle.getString("TBL_NO_GRID"), bundle.getString("TBL_HOR_LINE"), bundle.getString("TBL_VER_LINE"), bundle.getString("TBL_GRID")};

    /**
     * Recreated on each Browse click, so it carries no state from one use to the next.
     */
    private JFileChooser browseDir;
    /**
     * Static, so it is shared by every instance and readable without one.
     */
    public static boolean rtvOptON = false;
    /**
     * Language code as last read from the preferences, empty when none is stored; saveChanges
     * compares the selected button against it and then re-reads it.
     */
    private String language;

    /**
     * Constructor sin argumentos
     */
    public DlgRtvOptions() {
        // Keeps the options window above other windows while it is open.
        setAlwaysOnTop(true);
        // Must run before es, en or de are touched below, since those fields are only created
        // inside initComponents.
        initComponents();
        this.language = Globales.rtvPrefs.get("Language", "");
        // Any stored value matching neither the Spanish nor the UK locale string, including the
        // empty default, falls through to selecting the German button.
        if (language.equals(Globales.esLocale.toString())) {
            es.setSelected(true);
        } else if (language.equals(Globales.ukLocale.toString())) {
            en.setSelected(true);
        } else {
            de.setSelected(true);
        }
        // Cambiamos el L&F si lo hubiere
        SystemLookAndFeel.ChangeActiveLAF(this);
        // Centramos el Frame en la pantalla
        CenterScreen.Center(this);
        // Indicamos que el dialogo ha sido abierto
        rtvOptON = true;
        // Cambiamos el comportamiento ante el cierre del dialogo
        addWindowListener(new WindowAdapter() {

            // Listeners run before the DISPOSE_ON_CLOSE behaviour set in initComponents, so
            // closing clears the flag, hides the frame and then still ends with it disposed.
            public void windowClosing(WindowEvent e) {
                rtvOptON = false;
                setVisible(false);
            }

        });


    }

    /**
     * Metodo que da forma al Frame
     */
    private void initComponents() {
        // Every widget is created before any layout code, because the GroupLayout calls below
        // refer to these fields and need them to exist.
        langGroup = new ButtonGroup();
        tabPane = new JTabbedPane();
        generalTab = new JPanel();
        lang = new JPanel();
        en = new JRadioButton();
        de = new JRadioButton();
        es = new JRadioButton();
        enFlag = new JLabel();
        deFlag = new JLabel();
        esFlag = new JLabel();
        dir = new JPanel();
        chosenDir = new JTextField();
        labelDir = new JLabel();
        browse = new JButton();
        appearanceTab = new JPanel();
        LAF = new JLabel();
        // The combos take their items from the arrays above, so their indexes are the array
        // positions that saveChanges stores.
        comboLAF = new JComboBox<>(this.itemsLAF);
        colour = new JLabel();
        colourCombo = new JComboBox<>(this.itemsColour);
        invert = new JCheckBox();
        grid = new JLabel();
        gridCombo = new JComboBox<>(this.itemsGrid);
        rowSpin = new JSpinner();
        maxRows = new JLabel();
        accept = new JButton();
        cancel = new JButton();
        apply = new JButton();

        //======== this ========
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // This local bundle shadows the field of the same name; both load the same base name, so
        // the labels agree.
        ResourceBundle bundle = ResourceBundle.getBundle("LordaVio/Bundle");
        setTitle(bundle.getString("TBL_RTV_OPTIONS"));
        setIconImage(new ImageIcon(DlgRtvOptions.class.getResource("/Imagenes/logoRTV.gif")).getImage());

        //======== lang ========
        {
            lang.setBorder(BorderFactory.createTitledBorder(bundle.getString("TBL_BUT_LANG")));

            // The group makes the three language buttons mutually exclusive, which the constructor
            // relies on when it selects exactly one of them.
            langGroup.add(en);
            langGroup.add(de);
            langGroup.add(es);

            enFlag.setIcon(new ImageIcon(getClass().getResource("/Imagenes/en.gif")));

            deFlag.setIcon(new ImageIcon(getClass().getResource("/Imagenes/de.gif")));

            esFlag.setIcon(new ImageIcon(getClass().getResource("/Imagenes/es.gif")));

            GroupLayout langLayout = new GroupLayout(lang);
            lang.setLayout(langLayout);
            // The horizontal groups only pair each button with its flag; the top-to-bottom order
            // shown comes from the vertical group below, which puts English first, then German,
            // then Spanish.
            langLayout.setHorizontalGroup(
                    langLayout.createParallelGroup()
                            .addGroup(langLayout.createSequentialGroup()
                                    .addContainerGap()
                                    .addGroup(langLayout.createParallelGroup()
                                            .addGroup(langLayout.createSequentialGroup()
                                                    .addComponent(de)
                                                    .addGap(18, 18, 18)
                                                    .addComponent(deFlag))
                                            .addGroup(langLayout.createSequentialGroup()
                                                    .addComponent(es)
                                                    .addGap(18, 18, 18)
                                                    .addComponent(esFlag))
                                            .addGroup(langLayout.createSequentialGroup()
                                                    .addComponent(en)
                                                    .addGap(18, 18, 18)
                                                    .addComponent(enFlag)))
                                    .addContainerGap(35, Short.MAX_VALUE))
            );
            langLayout.setVerticalGroup(
                    langLayout.createParallelGroup()
                            .addGroup(langLayout.createSequentialGroup()
                                    .addGroup(langLayout.createParallelGroup()
                                            .addComponent(en)
                                            .addComponent(enFlag))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(langLayout.createParallelGroup()
                                            .addComponent(de)
                                            .addComponent(deFlag))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(langLayout.createParallelGroup()
                                            .addComponent(es)
                                            .addComponent(esFlag))
                                    .addContainerGap(18, Short.MAX_VALUE))
            );
        }

        //======== dir ========
        {
            dir.setBorder(BorderFactory.createTitledBorder(bundle.getString("RTV_DIR")));

            // Shows the stored directory, or an empty field if none was saved; saveChanges writes
            // whatever text is here back, so typed paths are kept as well as browsed ones.
            chosenDir.setText(Globales.rtvPrefs.get("UserDir", ""));

            labelDir.setText(bundle.getString("RTV_CHOSEN_DIR"));

            browse.setText(bundle.getString("RTV_BROWSE"));
            browse.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    browseActionPerformed(e);
                }
            });

            GroupLayout dirLayout = new GroupLayout(dir);
            dir.setLayout(dirLayout);
            // The text field starts at 177 pixels and stretches with the panel while Browse keeps
            // its preferred width; the label sits above both in the vertical group.
            dirLayout.setHorizontalGroup(
                    dirLayout.createParallelGroup()
                            .addGroup(dirLayout.createSequentialGroup()
                                    .addContainerGap()
                                    .addGroup(dirLayout.createParallelGroup()
                                            .addGroup(GroupLayout.Alignment.TRAILING, dirLayout.createSequentialGroup()
                                                    .addComponent(chosenDir, GroupLayout.DEFAULT_SIZE, 177, Short.MAX_VALUE)
                                                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                    .addComponent(browse))
                                            .addComponent(labelDir))
                                    .addContainerGap())
            );
            dirLayout.setVerticalGroup(
                    dirLayout.createParallelGroup()
                            .addGroup(dirLayout.createSequentialGroup()
                                    .addComponent(labelDir)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(dirLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                            .addComponent(chosenDir, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(browse))
                                    .addContainerGap(12, Short.MAX_VALUE))
            );
        }

        GroupLayout generalLayout = new GroupLayout(generalTab);
        generalTab.setLayout(generalLayout);
        // The directory panel stretches to the full tab width, while the language panel keeps its
        // preferred width.
        generalLayout.setHorizontalGroup(
                generalLayout.createParallelGroup()
                        .addGroup(generalLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(generalLayout.createParallelGroup()
                                        .addComponent(lang, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(dir, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // Vertically the directory box comes first and the language box takes up the remaining
        // height.
        generalLayout.setVerticalGroup(
                generalLayout.createParallelGroup()
                        .addGroup(generalLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(dir, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(lang, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())
        );

        tabPane.addTab(bundle.getString("DLG_OPT_GENERAL"), generalTab);

        //======== appearanceTab ========
        {

            LAF.setText(bundle.getString("TBL_BUT_LOOK"));

            // Preferences hold the look and feel as 1 to 5, so one is subtracted to get the combo
            // index; with nothing stored the default 0 gives -1, which leaves the combo with no
            // selection.
            comboLAF.setSelectedIndex(Globales.rtvPrefs.getInt("LookAndFeel", 0) - 1);

            colour.setText(bundle.getString("TBL_BUT_COLOR"));

            // Colour and grid preferences are stored as raw combo indexes, with no offset.
            colourCombo.setSelectedIndex(Globales.rtvPrefs.getInt("Color", 0));

            invert.setSelected(Globales.rtvPrefs.getBoolean("Invertir", false));
            invert.setText(bundle.getString("TBL_BUT_INVERT"));

            grid.setText(bundle.getString("TBL_GRID"));

            gridCombo.setSelectedIndex(Globales.rtvPrefs.getInt("Grid", 0));

            // The spinner accepts whole numbers from 1 to 1024 in steps of one and starts at the
            // stored MaxRows.
            rowSpin.setModel(new SpinnerNumberModel(Globales.rtvPrefs.getInt("MaxRows", Globales.MAX_ROWS_TABLE), 1, Globales.MAX_ROWS_TABLE, 1));

            maxRows.setText(bundle.getString("RTV_MAXROWS"));

            GroupLayout appearanceTabLayout = new GroupLayout(appearanceTab);
            appearanceTab.setLayout(appearanceTabLayout);
            // Labels share one column and the three combos another; the non-resizable parallel
            // group holds its preferred width, so the combos stretch to a common width, with
            // comboLAF preferring 109 pixels.
            appearanceTabLayout.setHorizontalGroup(
                    appearanceTabLayout.createParallelGroup()
                            .addGroup(GroupLayout.Alignment.TRAILING, appearanceTabLayout.createSequentialGroup()
                                    .addContainerGap()
                                    .addGroup(appearanceTabLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                            .addGroup(GroupLayout.Alignment.LEADING, appearanceTabLayout.createSequentialGroup()
                                                    .addComponent(maxRows)
                                                    .addGap(39, 39, 39)
                                                    .addComponent(rowSpin, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE))
                                            .addGroup(GroupLayout.Alignment.LEADING, appearanceTabLayout.createSequentialGroup()
                                                    .addGroup(appearanceTabLayout.createParallelGroup()
                                                            .addComponent(LAF)
                                                            .addComponent(grid)
                                                            .addComponent(colour))
                                                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                    .addGroup(appearanceTabLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                            .addComponent(colourCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                            .addComponent(gridCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                            .addComponent(comboLAF, 0, 109, Short.MAX_VALUE)))
                                            .addComponent(invert, GroupLayout.Alignment.LEADING))
                                    .addContainerGap(76, Short.MAX_VALUE))
            );
            // From top to bottom: look and feel, grid, colour, a fixed 21-pixel gap, the invert
            // box, then the row spinner with its label.
            appearanceTabLayout.setVerticalGroup(
                    appearanceTabLayout.createParallelGroup()
                            .addGroup(appearanceTabLayout.createSequentialGroup()
                                    .addContainerGap()
                                    .addGroup(appearanceTabLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                            .addComponent(LAF)
                                            .addComponent(comboLAF, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addGroup(appearanceTabLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                            .addComponent(gridCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(grid))
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addGroup(appearanceTabLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                            .addComponent(colourCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(colour))
                                    .addGap(21, 21, 21)
                                    .addComponent(invert)
                                    .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                    .addGroup(appearanceTabLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                            .addComponent(rowSpin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(maxRows))
                                    .addContainerGap(64, Short.MAX_VALUE))
            );
        }
        tabPane.addTab(bundle.getString("DLG_OPT_APPEARANCE"), appearanceTab);

        //---- accept ----
        accept.setText(bundle.getString("DLG_GAUGE_ACCEPT"));
        accept.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                acceptActionPerformed(e);
            }
        });

        //---- cancel ----
        cancel.setText(bundle.getString("DLG_GAUGE_CANCEL"));
        cancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                cancelActionPerformed(e);
            }
        });

        //---- apply ----
        apply.setText(bundle.getString("DLG_GAUGE_APPLY"));
        apply.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                applyActionPerformed(e);
            }
        });

        GroupLayout contentPane = new GroupLayout(getContentPane());
        getContentPane().setLayout(contentPane);
        // The button row starts 84 pixels from the left edge; the tab pane fills the width with a
        // preferred width of 315 pixels.
        contentPane.setHorizontalGroup(
                contentPane.createParallelGroup()
                        .addGroup(contentPane.createSequentialGroup()
                                .addGap(84, 84, 84)
                                .addComponent(accept)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(cancel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(apply)
                                .addContainerGap(32, Short.MAX_VALUE))
                        .addGroup(contentPane.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(tabPane, GroupLayout.DEFAULT_SIZE, 315, Short.MAX_VALUE))
        );
        // The tab pane height is fixed at 256 pixels, with the three buttons beneath it aligned on
        // a shared baseline.
        contentPane.setVerticalGroup(
                contentPane.createParallelGroup()
                        .addGroup(GroupLayout.Alignment.TRAILING, contentPane.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(tabPane, GroupLayout.PREFERRED_SIZE, 256, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(contentPane.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(cancel)
                                        .addComponent(accept)
                                        .addComponent(apply))
                                .addContainerGap())
        );
        // Sizes the frame from the preferred sizes the layouts give, so it has to come after every
        // component has been added.
        pack();
    }

    private JTabbedPane tabPane;
    private JPanel generalTab;
    private JPanel lang;
    private JRadioButton en;
    private JRadioButton de;
    private JRadioButton es;
    private JLabel enFlag;
    private JLabel deFlag;
    private JLabel esFlag;
    private JPanel dir;
    private JTextField chosenDir;
    private JLabel labelDir;
    private JButton browse;
    private JPanel appearanceTab;
    private JLabel LAF;
    private JComboBox comboLAF;
    private JLabel colour;
    private JComboBox colourCombo;
    private JCheckBox invert;
    private JLabel grid;
    private JComboBox gridCombo;
    private JSpinner rowSpin;
    private JLabel maxRows;
    private JButton accept;
    private JButton cancel;
    private JButton apply;
    private ButtonGroup langGroup;

    /**
     * The chooser starts at the stored UserDir, not at the text in the field, so a path typed but
     * not yet saved does not change where it opens.
     */
    private void browseActionPerformed(ActionEvent e) {
        // Creamos el JFileChooser y establecemos que selecciones solo directorios
        browseDir = new JFileChooser();
        browseDir.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // Establecemos el directorio por defecto
        browseDir.setCurrentDirectory(new File(Globales.rtvPrefs.get("UserDir", "")));
        // Lanzamos el cuadro de dialogo
        int result = browseDir.showDialog(browse.getParent(), bundle.getString("RTV_BROWSE"));
        // Si se acepta actualizamos el valor del directorio elegido en el campo
        if (result == JFileChooser.APPROVE_OPTION)
            chosenDir.setText(browseDir.getSelectedFile().getAbsolutePath());
    }

    /**
     * Saves nothing: it only clears the open flag and hides the frame, leaving preferences and the
     * main table as they were.
     */
    private void cancelActionPerformed(ActionEvent e) {
        // Indicamos que el dialogo ha sido cerrado y lo ocultamos
        rtvOptON = false;
        setVisible(false);
    }

    // Un simple metodo que cuandos los pulsemos, se guarden los datos
    private void saveChanges() {
        // Cambiamos el idioma (si lo hubiere)
        if (es.isSelected() && !language.equals("es_ES")) {
            // Each language branch stores the locale string, makes that locale the default for
            // later lookups, and asks the main table to relabel itself; at most one branch runs,
            // and none if its check against the current code fails.
            Globales.rtvPrefs.put("Language", Globales.esLocale.toString());
            Locale.setDefault(Globales.esLocale);
            Globales.MainTable.fireNewLangTable();
        } else if (en.isSelected() && !language.equals("en_EN")) {
            Globales.rtvPrefs.put("Language", Globales.ukLocale.toString());
            Locale.setDefault(Globales.ukLocale);
            Globales.MainTable.fireNewLangTable();
        } else if (de.isSelected() && !language.equals("de_DE")) {
            Globales.rtvPrefs.put("Language", Globales.deLocale.toString());
            Locale.setDefault(Globales.deLocale);
            Globales.MainTable.fireNewLangTable();
        }
        // Re-read so that a later Apply from the same window compares against the value just
        // stored rather than the one read at construction.
        this.language = Globales.rtvPrefs.get("Language", "");
        // Guardamos el directorio por defecto
        Globales.rtvPrefs.put("UserDir", chosenDir.getText());
        // Cambiamos el L&F si lo hubiere
        if (Globales.rtvPrefs.getInt("LookAndFeel", 0) != comboLAF.getSelectedIndex() + 1) {
            // Reached only when the stored number differs from the index plus one; each case
            // writes its own number, so choosing Windows (index 4) stores 5 and calls ChangeWin.
            // With no combo selection the switch sees 0 and no case runs.
            switch (comboLAF.getSelectedIndex() + 1) {
                case 1:
                    Globales.rtvPrefs.putInt("LookAndFeel", 1);
                    Globales.MainTable.ChangeMetal();
                    break;
                case 2:
                    Globales.rtvPrefs.putInt("LookAndFeel", 2);
                    Globales.MainTable.ChangeMotif();
                    break;
                case 3:
                    Globales.rtvPrefs.putInt("LookAndFeel", 3);
                    Globales.MainTable.ChangeOcean();
                    break;
                case 4:
                    Globales.rtvPrefs.putInt("LookAndFeel", 4);
                    Globales.MainTable.ChangeTrans();
                    break;
                case 5:
                    Globales.rtvPrefs.putInt("LookAndFeel", 5);
                    Globales.MainTable.ChangeWin();
                    break;
            }
        }
        // Runs on every save, after any look-and-feel preference written above, whether or not
        // that preference changed.
        SystemLookAndFeel.ChangeActiveLAF(this);
        // Cambiamos la retícula en la tabla si lo hubiere
        if (Globales.rtvPrefs.getInt("Grid", 0) != gridCombo.getSelectedIndex())
            Globales.MainTable.toggleGrid(gridCombo.getSelectedIndex(), true);
        // Cambiamos el orden de la tabla, si lo hubiere
        Globales.MainTable.invertirTabla(invert.isSelected(), true);
        // Cambimos el tema de colores
        if (Globales.rtvPrefs.getInt("Color", 0) != colourCombo.getSelectedIndex())
            Globales.MainTable.toggleColour(colourCombo.getSelectedIndex(), true);
        // Cambiamos el número de filas de la tabla
        int rows = (int) rowSpin.getValue();
        Globales.rtvPrefs.putInt("MaxRows", rows);
        // Unlike grid and colour, which only call the table when the selection differs from the
        // stored index, the invert setting and the row count are pushed to the table on every
        // save.
        Globales.MainTable.setMaxRows(rows);
    }

    /**
     * Saves before hiding, so any table updates run while this window is still shown.
     */
    private void acceptActionPerformed(ActionEvent e) {
        // Indicamos que el dialogo ha sido cerrado y lo ocultamos
        rtvOptON = false;
        // Salvamos los cambios realizados
        saveChanges();
        setVisible(false);
    }

    /**
     * Performs the same save as Accept but leaves the window on screen and open.
     */
    private void applyActionPerformed(ActionEvent e) {
        // Efectuamos los cambios
        saveChanges();
    }

}
