package LordaVio;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class DlgAcercaDe extends javax.swing.JFrame {

    private javax.swing.JButton accept;
    private javax.swing.JLabel Fondo;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JTextArea jTextArea1;
    private javax.swing.JTextArea jTextArea2;
    private javax.swing.JTextArea jTextArea3;
    private javax.swing.JLabel logoCalaman;
    private javax.swing.JLabel jLabelCalaman;
    /**
     * Static, so one value is shared by all instances; it is true from construction until the
     * button, Enter/Escape or the close box shuts the window.
     */
    public static boolean acercaDeON=false; //Inicialmente no está activo
    /**
     * Created in a field initializer, which runs after the JFrame constructor, so the root pane
     * and glass pane this helper uses already exist.
     */
    public CursorFrame MiCursor = new CursorFrame (this);
    private JScrollPane jScrollPane1;
    private JTextArea jTextArea4;

    //Constructor (entra el frame padre por referencia)
    public DlgAcercaDe(JFrame frame) {
        
        setAlwaysOnTop(true);       // Lo situo encima de los demás
        // Must come before the next two calls: accept is null until initComponents creates it, and
        // Center reads the size that pack sets.
        initComponents();
        accept.grabFocus();         //pongo el foco encima de accept
        CenterScreen.Center(this);  // Centro el dialogo respecto al monitor
        // jTextArea1 and jTextArea2 are left empty by initComponents and filled here.
        jTextArea1.append(" Versión: 2.0.0");
        jTextArea2.append("Real Time Viewer"); 
        SystemLookAndFeel.ChangeActiveLAF(this); // cambia la Apariencia del sistema
        acercaDeON=true; //Está activo
        // Needed besides DISPOSE_ON_CLOSE so the close box also clears acercaDeON.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent ev) {
                acercaDeON=false;
                dispose();
            }
        });        
    }
    /**
     * Shows the wait cursor, hands the URL to rundll32 so Windows opens it with the default
     * handler, then keeps the wait cursor for one second before hiding it; on either exception it
     * is hidden at once.
     */
    private void abreNavegador(String web)
      {
        try {
          MiCursor.activaCursorEspera(this);    
          Runtime.getRuntime().exec("rundll32 url.dll FileProtocolHandler "+web);
          Thread.sleep(Globales.ONE_SECOND);//Una pausa
          MiCursor.desactivaCursorEspera(this);    
        }
      catch(IOException |InterruptedException e){ MiCursor.desactivaCursorEspera(this); }
      }
    /**
     * Every child is placed with AbsoluteConstraints(x, y, width, height) in pixels; a -1 width or
     * height means the component's preferred size.
     */
    private void initComponents() {
        jPanel1 = new javax.swing.JPanel();
        jLabelCalaman = new javax.swing.JLabel();
        logoCalaman = new javax.swing.JLabel();
        jTextArea1 = new javax.swing.JTextArea();
        Fondo = new javax.swing.JLabel();
        jTextArea2 = new javax.swing.JTextArea();
        jTextArea3 = new javax.swing.JTextArea();
        accept = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextArea4 = new javax.swing.JTextArea();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Web Syslog About V.2.0.0");
        setIconImage(new ImageIcon(DlgAcercaDe.class.getResource("/Imagenes/logoRTV.gif")).getImage());
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBackground(new java.awt.Color(228, 228, 228));
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabelCalaman.setFont(new Font("Arial Black", 0, 12));
        jLabelCalaman.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelCalaman.setText("www.vendor.example");
        // The hand cursor marks the label as a link; a click goes to jLabelCalamanMouseClicked.
        MiCursor.activaCursorMano(jLabelCalaman);
        jLabelCalaman.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabelCalamanMouseClicked(evt);
            }
        });

        jPanel1.add(jLabelCalaman, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 200, 150, 20));

        logoCalaman.setHorizontalAlignment(SwingConstants.CENTER);
        logoCalaman.setIcon(new ImageIcon(getClass().getResource("/Imagenes/logos.gif")));
        MiCursor.activaCursorMano(logoCalaman);
        logoCalaman.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                logoCalamanMouseClicked(evt);
            }
        });

        jPanel1.add(logoCalaman, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 190, 90, 40));

        jTextArea1.setBackground(new java.awt.Color(228, 228, 228));
        jTextArea1.setEditable(false);
        jTextArea1.setFont(new java.awt.Font("Arial Unicode MS", 0, 10));
        jTextArea1.setLineWrap(true);
        jTextArea1.setToolTipText("");
        jTextArea1.setWrapStyleWord(true);
        jTextArea1.setOpaque(false);
        jTextArea1.setPreferredSize(new java.awt.Dimension(600, 300));
        jPanel1.add(jTextArea1, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 12, 90, 20));

        Fondo.setBackground(new java.awt.Color(228, 228, 228));
        // Fondo covers the full 320x250 panel, and AbsoluteLayout sizes the panel from its
        // children's bounds, so this label fixes the window's content size.
        jPanel1.add(Fondo, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 320, 250));

        jTextArea2.setBackground(new java.awt.Color(228, 228, 228));
        jTextArea2.setEditable(false);
        jTextArea2.setFont(new java.awt.Font("Arial Unicode MS", 0, 12));
        jTextArea2.setLineWrap(true);
        jTextArea2.setToolTipText("");
        jTextArea2.setWrapStyleWord(true);
        jTextArea2.setOpaque(false);
        jTextArea2.setPreferredSize(new java.awt.Dimension(600, 300));
        jPanel1.add(jTextArea2, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 10, 160, 20));

        jTextArea3.setBackground(new java.awt.Color(228, 228, 228));
        jTextArea3.setEditable(false);
        jTextArea3.setFont(new java.awt.Font("Arial Unicode MS", 0, 12));
        jTextArea3.setLineWrap(true);
        jTextArea3.setText("Copyright Vendor Ingeniería S.L., 2008");
        jTextArea3.setToolTipText("");
        jTextArea3.setWrapStyleWord(true);
        jTextArea3.setOpaque(false);
        jTextArea3.setPreferredSize(new java.awt.Dimension(600, 300));
        jPanel1.add(jTextArea3, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 30, 230, 20));

        // Loads the LordaVio/Bundle properties for the default locale from the classpath; a
        // missing bundle or key throws MissingResourceException while the window is being built.
        ResourceBundle bundle = ResourceBundle.getBundle("LordaVio/Bundle");
        accept.setText(bundle.getString("DLG_GAUGE_ACCEPT"));
        MiCursor.activaCursorMano(accept);
        accept.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent evt) {
            acceptActionPerformed(evt);
            }
        });
        // Lets Enter or Escape close the window, but only while accept has the keyboard focus,
        // which the constructor gives it.
        accept.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                acceptKeyPressed(evt);
            }
        });

        // Width 82 with -1 height, so the button keeps its preferred height.
        jPanel1.add(accept, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 200, 82, -1));

        jTextArea4.setBackground(new java.awt.Color(228, 228, 228));
        jTextArea4.setEditable(false);
        jTextArea4.setFont(new java.awt.Font("Arial Unicode MS", 0, 10));
        jTextArea4.setLineWrap(true);
        jTextArea4.setText("THIS SOFTWARE IS FREEWARE:\n\n    - No registration needed.\n    - No costs/free of charge.\n    - No limitation of use.\n    - No feature limitation.\n    - No installation procedure needed.\n    - Feel free to redistribute.\n\nPermission is hereby granted, free of charge, to any person obtaining a copy of this software and \nassociated documentation files. All rights reserved, no reverse engineering or other tampering with \nthis product are associated files is permitted in any fashion whatsoever.\n\nThe above copyright notice shall be included in all copies or substantial portions of the Software.\n\nTHE SOFTWARE IS PROVIDED \"AS IS\", WITHOUT WARRANTY OF ANY KIND, EXPRESS OR IMPLIED, \nINCLUDING BUT NOT LIMITED TO THE WARRANTIES OF MERCHANTABILITY, FITNESS FOR A PARTICULAR\n PURPOSE AND NONINFRINGEMENT. IN NO EVENT SHALL THE COPYRIGHT HOLDERS BE LIABLE FOR \nANY CLAIM, DAMAGES OR OTHER LIABILITY, WHETHER IN AN ACTION OF CONTRACT, TORT OR \nOTHERWISE, ARISING FROM, OUT OF OR IN CONNECTION WITH THE SOFTWARE OR THE USE OR \nOTHER DEALINGS IN THE SOFTWARE.");
        jTextArea4.setToolTipText("");
        jTextArea4.setWrapStyleWord(true);
        jTextArea4.setOpaque(false);
        // With line wrap on, the text area follows the viewport width instead of 200, while the
        // 450 pixel height fixes how far the scroll pane can scroll.
        jTextArea4.setPreferredSize(new java.awt.Dimension(200, 450));
        jScrollPane1.setViewportView(jTextArea4);

        jPanel1.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 300, 110));

        // The -1 sizes let the panel take its preferred size, 320x250 from Fondo's bounds.
        getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, -1));

        // pack sizes the frame to the panel plus its borders and title bar; the centring in the
        // constructor depends on this size.
        pack();
        }
    
    /**
     * Passes null since acceptActionPerformed does not use its event.
     */
    private void acceptKeyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER ||
            e.getKeyCode() == KeyEvent.VK_ESCAPE)
            acceptActionPerformed(null);
    }
    
    /**
     * The button and Enter/Escape both end here: the flag is cleared and the window hidden, while
     * the close box instead disposes it through the listener set in the constructor.
     */
    private void acceptActionPerformed(ActionEvent e) {
        acercaDeON=false; //Fijo que ya no está Activo
         setVisible(false);
         try{this.finalize();} catch(Throwable f){;}
    }

    /**
     * The logo and the text label open the same page.
     */
    private void logoCalamanMouseClicked(MouseEvent e) {
        abreNavegador("http://www.vendor.example/UK/index_UK.html");
    }

    private void jLabelCalamanMouseClicked(MouseEvent e) {
        abreNavegador("http://www.vendor.example/UK/index_UK.html");
    }
 }
