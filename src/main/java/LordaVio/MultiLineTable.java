/*
 * Table used when wrapping is on: it paints through MultiLineBasicTableUI, and each row grows to
 * the height its longest wrapped cell needs at the current column widths.
 */
package LordaVio;

import javax.swing.JTable;

public class MultiLineTable extends JTable {

	/**
	 * Measures wrapped text the way the cells are painted.
	 */
	private MultiLineCellRenderer measure = new MultiLineCellRenderer(0);

	public MultiLineTable(TableModel model) {
		super(model);
	}

	@Override
	public void updateUI() {
		super.updateUI();
		setUI(new MultiLineBasicTableUI());
	}

	/**
	 * Height the text needs when wrapped into a cell of the given width.
	 */
	public int getHeight(String text, int cellWidth) {
		measure.setFont(getFont());
		measure.setText(text);
		measure.setSize(cellWidth, Short.MAX_VALUE);
		return measure.getPreferredSize().height;
	}

	/**
	 * After the columns are laid out each row takes the height of its tallest cell.
	 */
	@Override
	public void doLayout() {
		super.doLayout();
		for (int row = 0; row < getRowCount(); row++) {
			int height = 1;
			for (int col = 0; col < getColumnCount(); col++)
				height = Math.max(height, getHeight(String.valueOf(getValueAt(row, col)), getColumnModel().getColumn(col).getWidth()));
			if (height != getRowHeight(row)) setRowHeight(row, height);
		}
	}
}
