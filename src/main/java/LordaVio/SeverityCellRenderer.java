package LordaVio;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Clase: SeverityCellRenderer 
 * Descripción: Clase para definir el color de cada fila
 * en función de la severidad del mensaje, sobreescribiendo el método
 * getTableCellRendererComponent de la clase DefaultTableCellRenderer.
 ************************************************************************************************************************************************************************************/
class SeverityCellRenderer extends DefaultTableCellRenderer {

    public SeverityCellRenderer() {
        setBorder(noFocusBorder);
        setOpaque(true);

    }

    /**************************************************************************************************************************************************************************
     * Método: getTableCellRendererComponent 
     * Descripción: Devuelve el componente utilizado para renderizar el valor pasado a través del
     * parametro value. El objeto devuelto es renderizado en una comunicación cruzada con una fila y una
     * columna. En este método se cambiarán los colores en función del nivel de sensibilidad del mensaje
     * al que hace referencia.
     *****************************************************************************************************************/
    public Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected, boolean hasFocus, int row, int col) {
    	ResourceBundle bundle = ResourceBundle.getBundle("LordaVio/Bundle");
        // Clears the colours kept from the previous cell, so an unknown severity shows the table's.
        setBackground(null);
        setForeground(null);
        Component cellComponent = super.getTableCellRendererComponent(table, obj, isSelected, hasFocus, row, col);
        if (cellComponent instanceof JComponent)
            ((JComponent) cellComponent).setOpaque(true);

        
        
        int columnaPrioridad = 0;
        int k = 0;
        // Obtiene el indice de la columna severidad
        for (k = 0; k < table.getColumnCount(); k++) {
            String nombreColumna = table.getColumnName(k);
            String fixedValue = bundle.getString("TBL_COL_PRIORITY");
            try {
                if (nombreColumna.substring(0, 5).equals(fixedValue.substring(0, 5)))
                    columnaPrioridad = k;
            } catch (Exception e) { }
        }
        String severidad = (String) table.getValueAt(row, columnaPrioridad);
      
        Color info = new Color(214, 211, 214);
        Color alert = new Color(198, 16, 132);
        Color blanco = new Color(255,255,255);
        Color notice = new Color(173, 211, 231);
        Color critical = new Color(255, 0, 0);
        Color error = new Color(255, 162, 0);
        Color warning = new Color(255, 251, 0);
        Color debug = new Color(148, 235, 148);
        Color emergency = new Color(132, 0, 0);
        Color negro = new Color(0, 0, 0);

        if (severidad.equals("Alert")) {
            cellComponent.setBackground(alert);
            cellComponent.setForeground(negro);
        } else if (severidad.equals("Emergency")) {
            cellComponent.setBackground(emergency);
            cellComponent.setForeground(blanco);
        } else if (severidad.equals("Notice")) {
            cellComponent.setBackground(notice);
            cellComponent.setForeground(negro);
        } else if (severidad.equals("Info")) {
             cellComponent.setBackground(info);
            cellComponent.setForeground(negro);
        } else if (severidad.equals("Debug")) {
            cellComponent.setBackground(debug);
            cellComponent.setForeground(negro);
        } else if (severidad.equals("Error")) {
            cellComponent.setBackground(error);
            cellComponent.setForeground(negro);
        } else if (severidad.equals("Critical")) {
            cellComponent.setBackground(critical);
            cellComponent.setForeground(negro);
        } else if (severidad.equals("Warning")) {
            cellComponent.setBackground(warning);
            cellComponent.setForeground(negro);
        } else if (severidad.equals("Test")) {
            cellComponent.setBackground(blanco);
            cellComponent.setForeground(negro);
        }

       
        if (isSelected)
            setBackground(table.getSelectionBackground());
        return cellComponent;
    }

}
