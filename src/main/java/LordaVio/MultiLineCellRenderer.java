/*
 * Renders a table cell as an opaque text area that wraps at word boundaries, choosing its
 * background from the selection state, a color option given at construction, and values read from
 * Globales.rtvPrefs. Each call also resets the table's intercell spacing from the "Grid" value, so
 * the latest render sets the grid. With option 2 it finds the priority column by its header text
 * and colors the cell by that row's priority name.
 */
package LordaVio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer de células com múltiplas linhas, devolve um JTextArea
 */

public class MultiLineCellRenderer extends JTextArea implements TableCellRenderer
{
    /**
     * Background scheme: 0 white, 1 alternating grays by row, 2 by priority; other values leave
     * the background as it was.
     */
    int colorOpt;
    protected static Border noFocusBorder;

    /**
     * Constroi um MultiLineCellRenderer.
     */

    public MultiLineCellRenderer(int colorOpt)
    {
        // The border is static, so each constructor call replaces the border shared by every
        // instance; it pads 2 pixels on the left and right.
        noFocusBorder = new EmptyBorder(0, 2, 0, 2);

        this.colorOpt = colorOpt;

        // Wrapping at word boundaries lets long text run over several lines within the column
        // width.
        setLineWrap(true);
        setWrapStyleWord(true);

        // Opaque, so the chosen background fills the whole cell.
        setOpaque(true);

        setBorder(noFocusBorder);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, 
                                                   boolean hasFocus, int row, int column)
    {
        setFont(table.getFont());
        setText(value.toString());

        // Values 0 to 3 set spacing (0,0), (0,1), (1,0) and (1,1) as width by height; any other
        // value leaves the table's spacing unchanged.
        switch (Globales.rtvPrefs.getInt("Grid", 0))
        {
            case 0:
                table.setIntercellSpacing(new Dimension(0, 0));
                break;

            case 1:
                table.setIntercellSpacing(new Dimension(0, 1));
                break;

            case 2:
                table.setIntercellSpacing(new Dimension(1, 0));
                break;

            case 3:
                table.setIntercellSpacing(new Dimension(1, 1));
                break;
        }

        if (isSelected)
        {
            setForeground(table.getSelectionForeground());
            // When the LookAndFeel value is 2 a fixed selection color replaces the table's own.
            if (Globales.rtvPrefs.getInt("LookAndFeel", 0) == 2)
                setBackground(new Color(174, 178, 195));
            else
                setBackground(table.getSelectionBackground());
        }

        else
        {
            setForeground(table.getForeground());
            switch (colorOpt)
            {
                case 0: //  Fundo branco
                    setBackground(new Color(255, 255, 255));
                    break;

                case 1: //  Zebrado
                    // Even rows get the lighter gray and odd rows the darker one.
                    setBackground(row % 2 == 0 ? new Color(216, 216, 216) : new Color(192, 192, 192));
                    break;

                case 2: //  Cor da prioridade
                    
                    //  Encontra a coluna prioridade
                    
                    ResourceBundle msgs = ResourceBundle.getBundle("LordaVio/Bundle");
                    
                    int priColumn = 0;

                    // A header matches when its first five characters equal those of the localized
                    // TBL_COL_PRIORITY text; headers shorter than five characters throw and are
                    // skipped, the last match wins, and column 0 is used when none match.
                    for (int c = 0; c < table.getColumnCount(); c++)
                    {
                        String columnName = table.getColumnName(c);
                        String compName = msgs.getString("TBL_COL_PRIORITY");
                        
                        try
                        {
                            if (columnName.substring(0, 5).equals(compName.substring(0, 5)))
                                priColumn = c;
                        }
                        
                        catch (Exception e) {}
                    }

                    //  Encontra a string da prioridade na linha atual
                    
                    String pri = (String)table.getValueAt(row, priColumn);
                    
                    //  Define as cores de fundo e primarias

                    Color clFatalBack = new Color(132, 0, 0);
                    // Emergency maps to this pair, the only one with white text; every other
                    // priority uses black text.
                    Color clFatalFore = new Color(255, 255, 255);
                    
                    Color clAlertBack = new Color(198, 16, 132);
                    Color clAlertFore = new Color(0, 0, 0);
                    
                    Color clNoticeBack = new Color(173, 211, 231);
                    Color clNoticeFore = new Color(0, 0, 0);
                    
                    Color clInfoBack = new Color(214, 211, 214);
                    Color clInfoFore = new Color(0, 0, 0);
                    
                    Color clTestBack = new Color(255, 255, 255);
                    Color clTestFore = new Color(0, 0, 0);
                    
                    Color clDebugBack = new Color(148, 235, 148);
                    Color clDebugFore = new Color(0, 0, 0);
                    
                    Color clErrorBack = new Color(255, 162, 0);
                    Color clErrorFore = new Color(0, 0, 0);
                    
                    Color clCriticalBack = new Color(255, 0, 0);
                    Color clCriticalFore = new Color(0, 0, 0);
                    
                    Color clWarningBack = new Color(255, 251, 0);
                    Color clWarningFore = new Color(0, 0, 0);

                    //   Colore cada linha baseado na prioridade
                    
                    if (pri.equals("Alert"))
                    {
                        // Names are compared exactly; a value that matches none of them leaves the
                        // background as it was from the last call, with the table's text colour.
                        setBackground(clAlertBack);
                        setForeground(clAlertFore);
                    }
                    else if (pri.equals("Emergency"))
                    {
                        setBackground(clFatalBack);
                        setForeground(clFatalFore);
                    }
                    else if (pri.equals("Notice"))
                    {
                        setBackground(clNoticeBack);
                        setForeground(clNoticeFore);
                    }
                    else if (pri.equals("Info"))
                    {
                        setBackground(clInfoBack);
                        setForeground(clInfoFore);
                    }
                    else if (pri.equals("Debug"))
                    {
                        setBackground(clDebugBack);
                        setForeground(clDebugFore);
                    }
                    else if (pri.equals("Error"))
                    {
                        setBackground(clErrorBack);
                        setForeground(clErrorFore);
                    }
                    else if (pri.equals("Critical"))
                    {
                        setBackground(clCriticalBack);
                        setForeground(clCriticalFore);
                    }
                    else if (pri.equals("Warning"))
                    {
                        setBackground(clWarningBack);
                        setForeground(clWarningFore);
                    }
                    else if (pri.equals("Test"))
                    {
                        setBackground(clTestBack);
                        setForeground(clTestFore);
                    }
                    break;
            }
        }
        // The same component is returned for every cell, so all settings are made again on each
        // call.
        return this;
    }
}
