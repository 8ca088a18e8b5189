package LordaVio;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/****************************************************************************************************************
 * Clase: RowColorRenderer
 * Descripción: Clase donde se da el color a la tabla intercalando el color y dando el color de seleccion de la fila.
 *                
 *              
 *******************************************************************************************************/
public class RowColorRenderer extends DefaultTableCellRenderer {

	Color even = new Color(216, 216, 216);
	Color odd = new Color(192, 192, 192);

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		Component c = super.getTableCellRendererComponent(table, value,
				isSelected, hasFocus, row, column);
		if (c instanceof JComponent) {
			((JComponent) c).setOpaque(true);
		}
		if (isSelected) {
			setBackground(table.getSelectionBackground());

		} else {

			setBackground((row % 2 == 0) ? even : odd);

		}
		return this;
	}
}
