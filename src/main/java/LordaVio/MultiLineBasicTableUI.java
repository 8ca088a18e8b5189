/*
 * Lays out and paints a JTable whose rows can differ in height, casting the table to
 * MultiLineTable for per-row heights and text heights. The three size methods sum the minimum,
 * preferred or maximum column widths and pass the total to createTableSize, which also works out
 * each row's height from its multi-line cells. paint limits the clip to the columns' total width,
 * draws the grid, then finds the visible rows and paints each one. paintRow walks the columns and
 * hands each cell to paintCell, which draws it through the editor or the renderer. Each row's y
 * position is rebuilt by summing the heights and margins of all rows above it.
 */
package LordaVio;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Implementação de BasicTableUI que suporta tabelas com linhas de altura variável.
 */

public class MultiLineBasicTableUI extends BasicTableUI
{
    /**
     * Cria tamanho da tabela baseado na largura de todas as colunas.
     *
     * @param width Largura da tabela baseada no cálculo de cada coluna.
     */
    private Dimension createTableSize(long width)
    {
        int columns = table.getColumnCount();
        int rows = table.getRowCount();
        TableModel model = (TableModel)table.getModel();

        //  Encontra a altura máxima da célula de cada linha

        int fontHeight = table.getFontMetrics(table.getFont()).getHeight();
        // Each row starts at one font line high, so a row with no multi-line cell keeps that
        // height.
        int rowHeights[] = new int[rows];

        for (int row = 0; row < rows; row++)
            rowHeights[row] = fontHeight;

        Enumeration e = table.getColumnModel().getColumns();
        // column counts positions in the column model's order; the text comes from the model
        // column each one shows.
        for (int column = 0; e.hasMoreElements(); column++)
        {
            TableColumn tableColumn = (TableColumn)e.nextElement();
            TableCellRenderer renderer = tableColumn.getCellRenderer();
            int cellWidth = tableColumn.getWidth();

            for (int row = 0; row < rows; row++)
            {
                // Only cells drawn by MultiLineCellRenderer can make a row taller; their height
                // comes from the table for the text at this column's current width.
                if (renderer instanceof MultiLineCellRenderer)
                {
                    String text = (String)model.getValueAt(row, tableColumn.getModelIndex());
                    rowHeights[row] = Math.max(rowHeights[row], ((MultiLineTable)table).getHeight(text, cellWidth));
                }
            }
        }

        //  Encontra as margens

        int extraX = table.getColumnModel().getColumnMargin() * columns;
        // The sum is a long so that large maximum widths cannot overflow, and it is clamped here:
        // two columns of maximum width Integer.MAX_VALUE give 4294967294 plus margins, which
        // becomes 2147483647.
        long lx = Math.abs(width) + extraX;

        if (lx > Integer.MAX_VALUE)
            lx = Integer.MAX_VALUE;

        //  Encontra a soma das alturas das linhas tabela

        int ly = 0;
        for (int row = 0; row < rows; row++)
            ly += rowHeights[row];

        //  Adiciona espaços entre as linhas

        ly += rows * table.getRowMargin();

        // Example: row heights 16 and 48 with a row margin of 1 give 16 + 48 + 2 = 66.
        return new Dimension((int)lx, ly);
    }

    /**
     * Calcula o tamanho mínimo da tabela.
     *
     * @param c A tabela que precisa ter o tamanho calculado.
     */

    public Dimension getMinimumSize(JComponent c)
    {
        // A long total is needed because it is clamped only inside createTableSize.
        long width = 0;
        Enumeration e = table.getColumnModel().getColumns();

        while (e.hasMoreElements())
        {
            TableColumn tableColumn = (TableColumn)e.nextElement();
            width += tableColumn.getMinWidth();
        }

        return createTableSize(width);
    }

    /**
     * Tamanho preferido da tabela.
     *
     * @param c A tabela que precisa ter o tamanho calculado.
     */

    @Override
    public Dimension getPreferredSize(JComponent c)
    {
        long width = 0;
        Enumeration e = table.getColumnModel().getColumns();

        while (e.hasMoreElements())
        {
            TableColumn tableColumn = (TableColumn)e.nextElement();
            width += tableColumn.getPreferredWidth();
        }

        return createTableSize(width);
    }

    /**
     * O tamanho máximo da tabela.
     *
     * @param c A tabela que precisa ter o tamanho calculado.
     */

    public Dimension getMaximumSize(JComponent c)
    {
        long width = 0;
        Enumeration e = table.getColumnModel().getColumns();

        while (e.hasMoreElements())
        {
            TableColumn tableColumn = (TableColumn)e.nextElement();
            width += tableColumn.getMaxWidth();
        }

        return createTableSize(width);
    }

    /**
     * Pinta os componentes.
     *
     * @param g Gráfico que componentes serão pintados.
     * @param c A tabela que precisam ser pintados.
     */

    @Override
    public void paint(Graphics g, JComponent c)
    {
        Rectangle originalClip = g.getClipBounds();
        Rectangle tableClip = new Rectangle(originalClip);
        // Limiting the clip to the total column width keeps grid lines and rows out of the empty
        // area right of the last column.
        tableClip.width = Math.min(tableClip.width, table.getColumnModel().getTotalColumnWidth());
        g.setClip(tableClip);
        // The grid is drawn first so cell contents paint over it.
        paintGrid(g);

        //  Desenha as células

        int startRow = table.rowAtPoint(new Point(0, tableClip.y));
        // -1 means no rows, or a clip below the last row: there is no row to paint.
        if (startRow == -1)
        {
            g.setClip(originalClip);
            return;
        }
        int endRow = lastVisibleRow(tableClip);
        int margin = table.getRowMargin();

        Rectangle rowRect = new Rectangle(0, 0, table.getColumnModel().getTotalColumnWidth(), 
                                          ((MultiLineTable)table).getRowHeight(startRow) + margin);

        // The row's top is the sum of the heights plus margins of all rows above it; heights 20
        // and 35 with margin 1 put row 2 at y = 21 + 36 = 57.
        rowRect.y = 0;

        for (int i = 0; i < startRow; i++)
            rowRect.y += ((MultiLineTable)table).getRowHeight(i) + margin;

        for (int row = startRow; row <= endRow; row++)
        {
            // Only rows whose band meets the clip are painted, but y advances for every row so the
            // rows below stay aligned.
            if (rowRect.intersects(tableClip))
                paintRow(g, row);

            rowRect.y += ((MultiLineTable)table).getRowHeight(row) + margin;
        }
        // Restores the caller's clip so later painting is not held to the column width.
        g.setClip(originalClip);
    }

    private void paintGrid(Graphics g)
    {
        g.setColor(table.getGridColor());

        if (table.getShowHorizontalLines())
            paintHorizontalLines(g);
        
        if (table.getShowVerticalLines())
            paintVerticalLines(g);
    }

    private void paintHorizontalLines(Graphics g)
    {
        Rectangle clip = g.getClipBounds();
        
        int startRow = table.rowAtPoint(new Point(0, clip.y));
        if (startRow == -1)
            return;
        int endRow = lastVisibleRow(clip);
        
        int margin = table.getRowMargin();
        // Starting at -margin puts each line on the last pixel of its row: heights 20 and 35 with
        // margin 1 give lines at y = 20 and y = 56.
        int y = -margin;

        for (int i = 0; i < startRow; i++)
            y += ((MultiLineTable)table).getRowHeight(i) + margin;

        for (int row = startRow; row <= endRow; row++)
        {
            y += ((MultiLineTable)table).getRowHeight(row) + margin;

            // Lines outside the clip's vertical range are skipped.
            if (y >= clip.y && y <= clip.y + clip.height)
                g.drawLine(clip.x, y, clip.x + clip.width - 1, y);
        }
    }

    private void paintVerticalLines(Graphics g)
    {
        Rectangle clip = g.getClipBounds();
        int x = 0;
        int cols = table.getColumnCount();
        int intercellSpacing = table.getIntercellSpacing().width;

        // The loop runs one step past the last column so a line also follows the last column, and
        // the x > 0 test skips the left edge; widths 100 and 80 with spacing 1 give lines at x =
        // 100 and x = 181.
        for (int i = 0; i <= cols; i++)
        {
            if ((x > 0) && (x - 1) >= clip.x && (x - 1) <= (clip.x + clip.width))
                g.drawLine(x - 1, clip.y, x - 1, clip.y + clip.height - 1);

            if (i < cols)
                x += table.getColumnModel().getColumn(i).getWidth() + intercellSpacing;
        }
    }

    private void paintRow(Graphics g, int row)
    {
        Rectangle clip = g.getClipBounds();
        int column = 0;
        boolean gotPainted = false;
        int col = -1;
        Rectangle dragRect = null;
        Dimension intercellSize = table.getIntercellSpacing();
        JTableHeader th = table.getTableHeader();
        Rectangle cellRect = new Rectangle();
        // The cell height includes the vertical intercell spacing, which paintCell takes off again
        // as the row margin.
        cellRect.height = ((MultiLineTable)table).getRowHeight(row) + intercellSize.height;
        cellRect.y = 0;

        for (int i = 0; i < row; i++)
            cellRect.y += ((MultiLineTable)table).getRowHeight(i) + intercellSize.height;

        for (Enumeration e = table.getColumnModel().getColumns(); e.hasMoreElements();)
        {
            TableColumn cm = (TableColumn)e.nextElement();
            cellRect.width = cm.getWidth() + intercellSize.width;

            // Columns lie left to right, so once one has been painted the first column outside the
            // clip ends the loop.
            if (cellRect.intersects(clip))
            {
                gotPainted = true;

                // A column being dragged is not drawn in its slot; the slot is filled with the
                // parent's background and the cell is drawn after the loop at its dragged
                // position, over its neighbours.
                if (th == null || cm != th.getDraggedColumn())
                    paintCell(g, cellRect, row, column);
                else
                {
                    //  Desenha o fundo do componente pai nas células arrastadas
                    
                    g.setColor(table.getParent().getBackground());
                    g.fillRect(cellRect.x, cellRect.y, cellRect.width, cellRect.height);
                    dragRect = new Rectangle(cellRect);
                    col = column;
                }
            } 
            else if (gotPainted)
                break;

            cellRect.x += cellRect.width;
            column++;
        }

        if (col != -1 && dragRect != null)
        {
            // The dragged cell is shifted sideways by the distance the header reports for the
            // drag.
            dragRect.x += th.getDraggedDistance();
            g.setColor(table.getBackground());
            g.fillRect(dragRect.x, dragRect.y, dragRect.width, dragRect.height);

            // The grid lines from paintGrid lie under the filled rectangle, so the moved cell's
            // right and bottom edges are drawn again.
            g.setColor(table.getGridColor());
            int x1 = dragRect.x;
            int y1 = dragRect.y;
            int x2 = x1 + dragRect.width - 1;
            int y2 = y1 + dragRect.height - 1;

            if (table.getShowVerticalLines())
                g.drawLine(x2, y1, x2, y2);

            if (table.getShowHorizontalLines())
                g.drawLine(x1, y2, x2, y2);

            paintCell(g, dragRect, row, col);
        }
    }

    private void paintCell(Graphics g, Rectangle cellRect, int row, int column)
    {
        int margin = table.getRowMargin();
        int marginLR = table.getColumnModel().getColumnMargin();
        // Shrinks the rectangle by the column and row margins, half on each side; with integer
        // halves a margin of 3 moves the edge by 1 and removes 3 in all.
        cellRect.setBounds(cellRect.x + marginLR / 2, cellRect.y + margin / 2, cellRect.width - marginLR, cellRect.height - margin);

        if (table.isEditing() && table.getEditingRow() == row && table.getEditingColumn() == column)
        {
            Component component = table.getEditorComponent();
            // The editor component is only moved to the cell bounds here, not painted.
            component.setBounds(cellRect);
            component.validate();
        }
        else
        {
            TableCellRenderer renderer = table.getCellRenderer(row, column);
            Component component = table.prepareRenderer(renderer, row, column);

            // A renderer component is added to rendererPane only when it has no parent, so each is
            // added once before being painted with validation.
            if (component.getParent() == null)
                rendererPane.add(component);

            rendererPane.paintComponent(g, component, table, cellRect.x, cellRect.y, cellRect.width, 
                                        cellRect.height, true);
        }
        // Restores the caller's rectangle, since paintRow then advances x by its width and moves
        // to the next column.
        cellRect.setBounds(cellRect.x - marginLR / 2, cellRect.y - margin / 2, cellRect.width + marginLR, cellRect.height + margin);
    }

    private int lastVisibleRow(Rectangle clip)
    {
        int lastRow = table.rowAtPoint(new Point(0, clip.y + clip.height - 1));

        // -1 means the clip reaches below the last row, so painting goes on to the last row.
        if (lastRow == -1)
            lastRow = table.getRowCount() - 1;

        return lastRow;
    }
}
