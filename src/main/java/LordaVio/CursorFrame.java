/*
 * Gives a JFrame a wait cursor by showing its glass pane over the whole window, and hiding the
 * pane brings back normal cursors and input; a hand cursor can also be set on any component.
 */
package LordaVio;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;
import javax.swing.JFrame;

public class CursorFrame {
    private JFrame dialog;    
    public CursorFrame(JFrame frame)
    {        
      dialog=frame;
      // The listener is what lets the shown glass pane block clicks.
      dialog.getGlassPane().addMouseListener(new MouseAdapter() { });
    }
    public void activaCursorEspera(JFrame jfr)
    {
        dialog.getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      dialog.getGlassPane().setVisible(true);
    }
    public void desactivaCursorEspera(JFrame jfr)
    {
        dialog.getGlassPane().setVisible(false);
    }    
    public void activaCursorMano(JComponent componente)
    {        
        componente.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));                
    }
}
