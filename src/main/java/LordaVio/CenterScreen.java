/*
 * Centres a component on the screen without changing its size.
 */
package LordaVio;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;

public class CenterScreen {
    public static void Center (Component componente){ // Esta función sirve para centrar un frame
        
         int x;
         int y;
         
         Toolkit myToolkit = Toolkit.getDefaultToolkit( );
         Dimension ScreenSize = myToolkit.getScreenSize( );
         // Uses the current size, so call it after pack or setSize.
         Dimension dim=componente.getSize();				// Los del frame
     
         ScreenSize.height = ScreenSize.height/2;
         ScreenSize.width  = ScreenSize.width/2;
         
         // A 1280x800 screen and a 320x250 frame give x = 640 - 160 = 480 and y = 400 - 125 = 275.
         y = ScreenSize.height - dim.height/2;
         x = ScreenSize.width  - dim.width/2;
             
         componente.setBounds(x,y,dim.width, dim.height);        
                               
    }
}
