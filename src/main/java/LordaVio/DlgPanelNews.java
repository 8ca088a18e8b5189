/*
 * Builds a fixed-size news window with absolute pixel positions: a scrollable read-only text area
 * and an accept button over a 320x250 background label. The constructor lays it out, focuses
 * accept, centres the packed window and sets the public static newsON flag. The accept button,
 * Enter or Escape clear the flag and hide the window, and the close box clears it and disposes the
 * window. Nothing in this class puts text into the text area.
 */
package LordaVio;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DlgPanelNews extends javax.swing.JFrame {

    private javax.swing.JButton accept;
    private javax.swing.JLabel Fondo;
    private javax.swing.JPanel jPanel1;
    /**
     * Shared by all instances; true from construction until the window is closed or hidden by
     * accept.
     */
    public static boolean newsON=false; //Inicialmente no está activo
    public CursorFrame MiCursor = new CursorFrame (this);
    private JScrollPane jScrollPane1;
    private JTextArea jTextArea4;

    //Constructor (entra el frame padre por referencia)
    public DlgPanelNews(JFrame frame) {
        
        setAlwaysOnTop(true);       // Lo situo encima de los demás
        // Runs first because grabFocus needs accept to exist and Center needs the size pack
        // leaves.
        initComponents();
        accept.grabFocus();         //pongo el foco encima de accept
        CenterScreen.Center(this);  // Centro el dialogo respecto al monitor
        SystemLookAndFeel.ChangeActiveLAF(this); // cambia la Apariencia del sistema
        newsON=true; //Está activo
        // Resets newsON on the close box; DISPOSE_ON_CLOSE alone would leave it true.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent ev) {
                newsON=false;
                dispose();
            }
        });        
    }
    private void abreNavegador(String web)
      {
        try {
          MiCursor.activaCursorEspera(this);    
          Runtime.getRuntime().exec("rundll32 url.dll FileProtocolHandler "+web);
          Thread.sleep(Globales.ONE_SECOND);//Una pausa
          MiCursor.desactivaCursorEspera(this);    
        }
      catch(IOException |InterruptedException e){ }
      }
    private void initComponents() {
        jPanel1 = new javax.swing.JPanel();
        Fondo = new javax.swing.JLabel();
        accept = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextArea4 = new javax.swing.JTextArea();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Web Syslog News V.2.0.0");
        // The leading slash makes the path absolute on the classpath, so looking it up through
        // DlgAcercaDe.class finds the same icon.
        setIconImage(new ImageIcon(DlgAcercaDe.class.getResource("/Imagenes/logoRTV.gif")).getImage());
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBackground(new java.awt.Color(228, 228, 228));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        Fondo.setBackground(new java.awt.Color(228, 228, 228));
        // Fondo's 320x250 bounds give the panel, and so the packed window, its size.
        jPanel1.add(Fondo, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 320, 250));

        ResourceBundle bundle = ResourceBundle.getBundle("LordaVio/Bundle");
        accept.setText(bundle.getString("DLG_GAUGE_ACCEPT"));
        MiCursor.activaCursorMano(accept);
        accept.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            acceptActionPerformed(evt);
            }
        });
        // Enter or Escape act like a click only while accept has focus.
        accept.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                acceptKeyPressed(evt);
            }
        });

        jPanel1.add(accept, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 215, 82, -1));

        jTextArea4.setBackground(new java.awt.Color(228, 228, 228));
        jTextArea4.setEditable(false);
        jTextArea4.setFont(new java.awt.Font("Arial Unicode MS", 0, 10));
        jTextArea4.setLineWrap(true);
        jTextArea4.setToolTipText("");
        jTextArea4.setWrapStyleWord(true);
        jTextArea4.setOpaque(false);
        // Line wrap makes the width follow the viewport; the preferred 450 height sets the scroll
        // range.
        jTextArea4.setPreferredSize(new java.awt.Dimension(200, 450));
        jScrollPane1.setViewportView(jTextArea4);

        jPanel1.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 300, 180));

        getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        pack();
        }
    
    /**
     * Calls the button handler with null, which it ignores.
     */
    private void acceptKeyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER ||
            e.getKeyCode() == KeyEvent.VK_ESCAPE)
            acceptActionPerformed(null);
    }
    
    /**
     * Hides the window rather than disposing it, after clearing newsON.
     */
    private void acceptActionPerformed(ActionEvent e) {
        newsON=false; //Fijo que ya no está Activo
         setVisible(false);
         try{this.finalize();} catch(Throwable f){;}
    }
 }
