package LordaVio;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Clase: TableModel 
 * Descripción: Clase que modela la tabla 
 **********************************************************************************************************/

class TableModel extends AbstractTableModel {// modelo personalizado para nuestra tabla

	Vector filas = new Vector();
	Vector columnas = new Vector();

	// Constructora
	public TableModel() {
		cargar_columnas(); // inicializa las columnas
	}

	/************************************************************************************************************
	 * Método: cargar_columnas 
	 * Descripción: Cargo las columnas de la
	 * tabla (Date, Time, Facility, Priority, Hostname, Message).
	 **********************************************************************************************************/
	void cargar_columnas() {
		ResourceBundle bundle = ResourceBundle.getBundle("LordaVio/Bundle");
		// Cargo las columnas
		columnas.add(bundle.getString("TBL_COL_DATE"));
		columnas.add(bundle.getString("TBL_COL_TIME"));
		columnas.add(bundle.getString("TBL_COL_FACILITY"));
		columnas.add(bundle.getString("TBL_COL_PRIORITY"));
		columnas.add(bundle.getString("TBL_COL_HOSTNAME"));
		columnas.add(bundle.getString("TBL_COL_MESSAGE"));
	}

	/************************************************************************************************************
	 * Método: getColumnName 
	 * Descripción: Devuelve el nombre de la columna col
	 * @param col es el indice que hace referencia a la columna.
	 **********************************************************************************************************/
	public String getColumnName(int col) {
		return (String)columnas.elementAt(col); 
	}

	/************************************************************************************************************
	 * Método: getColumnCount 
	 * Descripción: Devuelve el numero de columnas del modelo.
	 **********************************************************************************************************/
	public int getColumnCount() {
		return columnas.size(); 
	}

	/************************************************************************************************************
	 * Método: getRowCount 
	 * Descripción: Devuelve el numero de filas del modelo. 
	 **********************************************************************************************************/
	public int getRowCount() {
		return filas.size(); 
	}

	/************************************************************************************************************
	 * Método: setValueAt 
	 * Descripción: Especifica el nuevo valor para la celda en la
	 * fila y la columna.
	 * @param value es el valor del nuevo objeto para actualizar la celda.
	 * @param row es el indice que hace referencia a la fila.
	 * @param col es el indice que hace referencia a la columna.
	 **********************************************************************************************************/
	public void setValueAt(Object value, int row, int col) {
		// sobreescribimos este método para poder modificar los datos de nuestra
		// tabla
		((Vector) filas.elementAt(row)).set(col, value);
	}

	/************************************************************************************************************
	 * Método: getValueAt 
	 * Descripción: Devuelve un valor en la tabla de la columna y fila.
	 * @param row es el indice que hace referencia a la fila.
	 * @param col es el indice que hace referencia a la columna.
	 **********************************************************************************************************/
	public Object getValueAt(int row, int col) {
		return ((Vector) filas.elementAt(row)).elementAt(col);
	}

	/************************************************************************************************************
	 * Método: isCellEditable 
	 * Descripción: Le indica al JTable que ninguna celda puede ser editada por el usuario
	 * @param row es el indice que hace referencia a la fila.
	 * @param col es el indice que hace referencia a la columna.
	 ************************************************************************/
	public boolean isCellEditable(int row, int col) {
		return false;
	}

	/************************************************************************************************************
	 * Método: addFila 
	 * Descripción: Añade una fila al final del modelo. 
	 * @param date corresponde al campo de fecha del mensaje. 
	 * @param time corresponde al campo de la hora del mensaje.
	 * @param facility corresponde al campo facilidad del mensaje. 
	 * @param priority corresponde al campo prioridad del mensaje.
	 * @param hostname corresponde al campo nombre del host del mensaje.
	 * @param message corresponde al contenido del mensaje.
	 ***********************************************************************************************************/
	public void addFila(String date, String time, String facility, String priority, String hostname, String message) {
		Vector v = new Vector();
		v.add(date);
		v.add(time);
		v.add(facility);
		v.add(priority);
		v.add(hostname);
		v.add(message);

		filas.add(v);

		fireTableRowsInserted(filas.size() - 1, filas.size() - 1);
	}

	/**
	 * Método: eliminar 
	 * Descripción: Elimina una fila del modelo. 
	 * @param row es el indice que hace referencia a la fila.
	 ***********************************************************************************************************/
	public void eliminar(int row) {
		filas.remove(row);
		fireTableRowsDeleted(row, row);
	}
}
