/*
 * Draws plain table cells on a white background, or on the table's selection background when
 * selected, so no alternating row color is used.
 */
package LordaVio;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Provê um renderer que não permite a coloração secundária das linhas.
 */

class PrimaryColorRenderer extends DefaultTableCellRenderer
{
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // Made opaque so the chosen background fills the cell.
        if (component instanceof JComponent)
            ((JComponent)component).setOpaque(true);
        
        if (isSelected)
            setBackground(table.getSelectionBackground());
        else
            setBackground(new Color(255, 255, 255));
        
        return this;
    }
}
