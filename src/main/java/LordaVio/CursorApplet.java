/*
 * Shows a wait cursor across an applet by making its glass pane visible, and puts a hand cursor on
 * single components.
 */
package LordaVio;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;

import javax.swing.JApplet;
import javax.swing.JComponent;

public class CursorApplet {
    private JApplet dialog;    
    public CursorApplet(JApplet frame)
    {        
      dialog=frame;
      // An empty mouse listener makes the visible glass pane take mouse events, so clicks do not
      // reach the controls under it.
      dialog.getGlassPane().addMouseListener(new MouseAdapter() { });
    }
    public void activaCursorEspera(JApplet jfr)
    {
        dialog.getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      dialog.getGlassPane().setVisible(true);
    }
    public void desactivaCursorEspera(JApplet jfr)
    {
        dialog.getGlassPane().setVisible(false);
    }    
    public void activaCursorMano(JComponent componente)
    {        
        componente.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));                
    }
}
