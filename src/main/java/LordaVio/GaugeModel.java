/*
 * Swing panel that paints a half-circle dial: a gradient background, inner and outer outline arcs,
 * a green, yellow and red band split at two threshold values, labelled ticks, and a filled
 * triangular needle for the current value. The scale maximum and the unit text come from boolean
 * keys in Globales.gaugePrefs, read in both the constructor and updateModel, so that node must be
 * assigned before either runs. setValue stores the reading and sets a coloured HTML tooltip.
 * Neither it nor any setter repaints, so the caller must trigger painting, and each paint reads
 * the shared GaugeImpl.numGauges count to shift the dial centre down.
 */
package LordaVio;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.geom.Arc2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.JPanel;

public class GaugeModel extends JPanel {

    /**
     * Every band boundary, tick label and needle angle is a fraction over (maxvalue - minvalue),
     * so maxvalue must be above minvalue before painting. maxvalue keeps 0 when no preference
     * branch sets it.
     */
    private double minvalue = 0, maxvalue, yellowminvalue, redminvalue;
    private String unit = " ", priority = " ";
    private double value;
    /**
     * init adds 2 to majorticks, giving 3 major ticks with 4 minor ones between each pair, 11
     * ticks in all.
     */
    private int majorticks = 1, minorticks = 4;
    /**
     * Degrees, counterclockwise from three o'clock as Arc2D measures them. From 180 to 0 the
     * extent is -180: a clockwise sweep over the upper half, left to right.
     */
    private double maxangle = 0, minangle = 180;
    /**
     * Recomputed as 7 + (width - 100) / 25 with integer division, so a width of 225 gives 12.
     */
    private int fontsize = 12;
    private Dimension size;
    public boolean on = false;

    /**
     * value is stored directly, so the minvalue check and the tooltip from setValue do not apply
     * until setValue is called.
     */
    public GaugeModel(double value, String priority, boolean on, int yellowmin_value, int redmin_value) {
        super();
        size = new Dimension(225, 185);
        setSize(225, 185);
        this.value = value;
        this.yellowminvalue = yellowmin_value;
        this.redminvalue = redmin_value;
        this.priority = priority;

        // If Percentage and Absolut are both set, the Absolut branches run later and win. Within
        // Absolut, UserDefined overrides Autoscalable, and a missing ValueUser gives a maximum of
        // 0.
        if (Globales.gaugePrefs.getBoolean("Percentage", false)) {
            this.maxvalue = 100;
            this.unit = "Percentage";
        }
        if (Globales.gaugePrefs.getBoolean("Absolut", false)) {
            if (Globales.gaugePrefs.getBoolean("Autoscalable", false)) {
                this.maxvalue = 100;
                this.unit = "Auto";
            }
            if (Globales.gaugePrefs.getBoolean("UserDefined", false)) {
                this.maxvalue = Globales.gaugePrefs.getInt("ValueUser", 0);
                this.unit = "Absolut";
            }
        }
        init();
    }

    /**
     * Each call adds 2 to majorticks, so it must run only once; the constructor is its only caller
     * here, and it runs after size is assigned.
     */
    private void init() {
        fontsize = 7 + (size.width - 100) / 25;
        majorticks += 2;
    }

    /**
     * Swing may then skip painting what lies behind, which works because paintComponent covers the
     * area with the gradient.
     */
    public boolean isOpaque() {
        return true;
    }

    /**
     * The local size hides the field. Pinning the preferred size to the current size keeps layouts
     * from resizing the panel, and the font follows the real width: 300 pixels gives 7 + 200 / 25
     * = 15.
     */
    private void fixsize() {
        Dimension size = this.getSize();
        this.setPreferredSize(size);
        this.setSize(size);
        fontsize = 7 + (size.width - 100) / 25;
    }

    protected void paintBorder(Graphics g) {
        super.paintBorder(g);
        g.drawRect(0, 0, this.getWidth() - 1, this.getHeight() - 1);
    }

    protected void paintComponent(Graphics g) {
        fixsize();
        super.paintComponent(g);
        // Drawing on a copy keeps the strokes, paints and fonts set below out of the caller's
        // Graphics; the copy is disposed at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setPaint(new GradientPaint(0,0, new Color(110,110,110),this.getWidth(),this.getHeight(),Color.WHITE));
        g2.fillRect(0, 0, this.getWidth() - 1, this.getHeight() - 1);
        g2.setPaint(g.getColor());
        int b, h;
        b = 0;
        h = 0;
        double w, radius1 , radius2, center_dasharc;
        w = this.getWidth();
        // Outer radius, inner radius and needle base width all scale with the width: 225 gives 75,
        // 56.25 and 12.5.
        radius1 =w / 3; 
        radius2 =w / 4 ;
        center_dasharc = (w / 18);

        h = this.getHeight();
        double x, y, a, l, a_ini = Math.toRadians(minangle), a_fin = Math.toRadians(maxangle), aux, t;
        int cont, dx = 0, dy = 0;
        int disp = 0;
        // Half the gauge count, rounded up: 5 gauges give 2 + 1 = 3, so the centre drops 24
        // pixels. Above 4 there is no shift.
        int numGauge = GaugeImpl.numGauges / 2 + GaugeImpl.numGauges % 2;
        switch (numGauge) {

            case 1:
                disp = 35;
                break;
            case 2:
                disp = 26;
                break;
            case 3:
                disp = 24;
                break;
            case 4:
                disp = 22;
                break;
            default:
                disp = 0;
                break;
        }
        x = b + w / 2;
        y = h / 2.0 + disp  + b;
        g2.setStroke(new BasicStroke(2.5F));
        // The bounding boxes centre both outline arcs at (w / 2, w / 2).
        g2.draw(new Arc2D.Double(b + radius2, b + radius2, radius2 * 2.0, radius2 * 2.0, minangle,maxangle - minangle, Arc2D.OPEN));
        g2.draw(new Arc2D.Double(b + (w - radius1 * 2.0) / 2, b + (w - radius1 * 2.0) / 2, radius1 * 2.0, radius1 * 2.0,minangle,maxangle - minangle, Arc2D.OPEN));
        // A stroke as wide as the gap between the radii, drawn along the mid radius, fills the
        // band between the outlines. Cap 0 is a butt cap, so each colour ends square at its
        // threshold.
        g2.setStroke(new BasicStroke((float) (radius1 - (radius2)), 0, BasicStroke.JOIN_ROUND));
        //green
        g2.setColor(Color.GREEN);
        // On a 0 to 100 scale, a yellow threshold of 60 gives 180 + 0.6 × (-180) = 72, so green
        // sweeps from 180 by -108.
        a = minangle + ((yellowminvalue - minvalue) / (maxvalue - minvalue)) * (maxangle - minangle);
        g2.draw(new Arc2D.Double(b + (w - (radius2 + (radius1 - (radius2)) / 2.0) * 2.0) / 2, b + (w - (radius2 + (radius1 - (radius2)) / 2.0) * 2.0) / 2, (radius2 + (radius1 - (radius2)) / 2.0) * 2.0, (radius2 + (radius1 - (radius2)) / 2.0) * 2.0, minangle, a - minangle, Arc2D.OPEN));
        //yellow
        g2.setColor(Color.YELLOW);
        // A red threshold of 80 gives 36 degrees, so yellow spans 72 down to 36.
        aux = minangle + ((redminvalue - minvalue) / (maxvalue - minvalue)) * (maxangle - minangle);
        g2.draw(new Arc2D.Double(b + (w - (radius2 + (radius1 - (radius2)) / 2.0) * 2.0) / 2, b + (w - (radius2 + (radius1 - (radius2)) / 2.0) * 2.0) / 2, (radius2 + (radius1 - (radius2)) / 2.0) * 2.0, (radius2 + (radius1 - (radius2)) / 2.0) * 2.0, a, aux - a, Arc2D.OPEN));
        //red
        g2.setColor(Color.RED);
        // The fraction is 1 here, so a becomes maxangle and red runs to the end of the scale.
        a = minangle + ((maxvalue - minvalue) / (maxvalue - minvalue)) * (maxangle - minangle);
        g2.draw(new Arc2D.Double(b + (w - (radius2 + (radius1 - (radius2)) / 2.0) * 2.0) / 2, b + (w - (radius2 + (radius1 - (radius2)) / 2.0) * 2.0) / 2, (radius2 + (radius1 - (radius2)) / 2.0) * 2.0, (radius2 + (radius1 - (radius2)) / 2.0) * 2.0, aux, a - aux, Arc2D.OPEN));
        g2.setColor(Color.BLACK);
        g2.setStroke(new BasicStroke(1.0F));

        DecimalFormat formato = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
        formato.setMaximumFractionDigits(2);

        // 3 major and 4 minor ticks give 11 ticks and a step of (0 - π) / 2 / 5 = -π / 10, that is
        // 18 degrees clockwise. With no minor ticks the step stays one major interval.
        int numTicks = majorticks + (minorticks * (majorticks - 1));
        double inc = (a_fin - a_ini) / (majorticks - 1);
        if (minorticks != 0) {
            inc /= (minorticks + 1);
        }
        g2.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, fontsize));
        for (cont = 0; cont < numTicks; cont++) {
            l = a_ini + cont * inc;//Valor en Radianes
            // Rounding through degrees snaps each angle to hundredths of a degree before the exact
            // comparisons with 0, π / 2 and π below.
            l = Double.parseDouble(formato.format(Math.toDegrees(l)));//Valor en Grados
            l = Math.toRadians(l); //Valor en Radianes otra vez

            // Every (minorticks + 1)-th tick is major and gets a full-length line and a label. On
            // 0 to 100 with 11 ticks, the labels fall at ticks 0, 5 and 10 and read 0.0, 50.0 and
            // 100.0.
            if (cont % (minorticks + 1) == 0) {
                t = Double.parseDouble(formato.format(minvalue + cont * ((maxvalue - minvalue) / (numTicks - 1))));
                g2.draw(new Line2D.Double(x + radius2 * Math.cos(l), y - radius2 * Math.sin(l), x + radius1 * Math.cos(l), y - radius1 * Math.sin(l)));
                // Moves the label off the tick end depending on the quadrant. At font 12, the
                // label at 0 gets dx 2, and dy changes from -1 to 1 + 6 = 7.
                if ((l >= 0 && l < Math.PI / 2) || (l < -((3 * Math.PI) / 2) && l > -2 * Math.PI)) {
                    dx = g2.getFont().getSize() / 10;
                    dy = -g2.getFont().getSize() / 10;
                    if (l==0){
                        dx += g2.getFont().getSize() / 10;
                        dy = -1*(dy) + (g2.getFont().getSize())/2;
                    } 
                } else if ((l >= Math.PI / 2 && l <= Math.PI) || (l <= -Math.PI && l >= -((3 * Math.PI) / 2))) {
                    // Left-side labels shift about 2.5 font sizes left so the text ends near the
                    // tick. At π with font 12, dx is -30 - 3 = -33 and dy is 7.
                    dx = -5*(g2.getFont().getSize() / 2);
                    if (l==Math.PI/2 || l== -((3 * Math.PI) / 2))  dx=dx/2;                    
                    dy = -g2.getFont().getSize() / 10;
                    if (l==Math.PI || l==-Math.PI){
                        dx -= g2.getFont().getSize() / 4;
                        dy = -1*(dy) + (g2.getFont().getSize())/2;
                    }
                } else if ((l > Math.PI && l <= 3 * (Math.PI / 2)) || (l > -Math.PI && l <= -(Math.PI / 2))) {
                    dx = -5*(g2.getFont().getSize() / 2);
                    if (l==3 * (Math.PI / 2)|| l==-(Math.PI / 2)) dx=dx/2;
                    dy = g2.getFont().getSize();
                } else if ((l > 3 * (Math.PI / 2) && l <= 2 * Math.PI) || (l > -(Math.PI / 2) && l < 0)) {
                    dx = g2.getFont().getSize() / 10;
                    dy = g2.getFont().getSize();
                }
                g2.drawString(Double.toString(t), (int) (x + radius1 * Math.cos(l) + dx), (int) (y - radius1 * Math.sin(l) + dy));

            } else {
                g2.draw(new Line2D.Double(x + radius2 * Math.cos(l), y - radius2 * Math.sin(l), x + (radius2 + (radius1 - (radius2)) / 2.0) * Math.cos(l), y - (radius2 + (radius1 - (radius2)) / 2.0) * Math.sin(l)));
            }

        }
        g2.drawString(unit, 20, 30);
        // The priority line and the warning share the spot y + y / 4. The priority line shows only
        // while value is below maxvalue.
        if (this.value < this.maxvalue) {
            g2.drawString(priority + " priority level", 20, (int) y + ((int) y / 4));
        }

        g2.setFont(this.getFont());
        // The angle is not clamped. 25 on a 0 to 100 scale gives π - 0.25π = 0.75π, and a value
        // beyond maxvalue points past the right end.
        a = a_ini + ((value - minvalue) / (maxvalue - minvalue)) * (a_fin - a_ini);
        double xpt, ypt, mxpt1, mypt1, mxpt2, mypt2;
        // The tip sits on the outer radius. The base points sit half of center_dasharc from the
        // centre at right angles to the needle, 6.25 pixels each side at width 225.
        xpt = x + radius1 * Math.cos(a);
        ypt = y - radius1 * Math.sin(a);
        mxpt1 = x + center_dasharc * Math.cos(a - Math.PI / 2) / 2;
        mypt1 = y - center_dasharc * Math.sin(a - Math.PI / 2) / 2;
        mxpt2 = x + center_dasharc * Math.cos(a + Math.PI / 2) / 2;
        mypt2 = y - center_dasharc * Math.sin(a + Math.PI / 2) / 2;
        Polygon pt = new Polygon();
        pt.addPoint((int) xpt, (int) ypt);
        pt.addPoint((int) mxpt1, (int) mypt1);
        pt.addPoint((int) mxpt2, (int) mypt2);
        g2.setStroke(new BasicStroke(2.5F));
        g2.draw(new Line2D.Double(new Point2D.Double(xpt, ypt), new Point2D.Double(mxpt1, mypt1)));
        g2.draw(new Line2D.Double(new Point2D.Double(mxpt1, mypt1), new Point2D.Double(mxpt2, mypt2)));
        g2.draw(new Line2D.Double(new Point2D.Double(xpt, ypt), new Point2D.Double(mxpt2, mypt2)));
        // The red fill and the warning appear only when value reaches maxvalue and the unit is
        // "Absolut", which the UserDefined preference sets. Otherwise the needle is filled in
        // black.
        if ((value >= maxvalue) & unit.equals("Absolut")) {
            g2.setColor(Color.RED);
            g2.fill(pt);
            g2.setFont(new java.awt.Font("Arial", java.awt.Font.BOLD, fontsize));
            g2.drawString("WARNING: Maximum Value Reached", 20, (int) y + ((int) y / 4));
        } else {
            g2.fill(pt);
        } 
        g2.dispose();
    }

    public double getYellowminvalue() {
        return yellowminvalue;
    }

    public void setYellowminvalue(double yellowminvalue) {
        this.yellowminvalue = yellowminvalue;
    }

    public double getMaxangle() {
        return this.maxangle;
    }

    /**
     * paintComponent uses the angle in degrees for the arcs and converts it to radians for the
     * ticks and needle.
     */
    public void setMaxangle(double maxangle) {
        this.maxangle = maxangle;
    }

    public double getMaxvalue() {
        return this.maxvalue;
    }

    public void setMaxvalue(double maxvalue) {
        this.maxvalue = maxvalue;
    }

    public double getMinangle() {
        return this.minangle;
    }

    public void setMinangle(double minangle) {
        this.minangle = minangle;
    }

    public double getMinvalue() {
        return this.minvalue;
    }

    public void setMinvalue(double minvalue) {
        this.minvalue = minvalue;
    }

    public String getUnit() {
        return this.unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getValue() {
        return this.value;
    }

    /**
     * Values below minvalue are ignored, so value and tooltip stay unchanged. Otherwise the colour
     * follows the thresholds at call time: above yellow and up to red is amber, above red is red,
     * and anything else, including exactly the yellow threshold, is green.
     */
    public void setValue(double value) {
        if (value >= minvalue) {
        this.value = value;
        
        
        if (value > yellowminvalue && value <=redminvalue) {
            this.setToolTipText("<html>"+ " <font color=#FBB117><b>" + value+"</b></font>"+" <i>" +unit + "</i> ");
        }else if(value > redminvalue){
            this.setToolTipText("<html>"+ " <font color=red><b>" + value+"</b></font>"+" <i>" +unit + "</i> ");
        } else {
            this.setToolTipText("<html>"+ " <font color=green><b>" + value+"</b></font>"+" <i>" +unit + "</i> ");
        }
        }
  }

    public double getRedminvalue() {
        return this.redminvalue;
    }

    public void setRedminvalue(double redminvalue) {
        this.redminvalue = redminvalue;
    }

    /**
     * Applies the new thresholds and the constructor's preference rules with the same precedence.
     * value and its tooltip are left as they were until the next setValue.
     */
    public void updateModel(int y_min, int r_min, boolean moveNeedle) {

        this.yellowminvalue = y_min;
        this.redminvalue = r_min;
        
        if (Globales.gaugePrefs.getBoolean("Percentage", false)) {
            this.maxvalue = 100;
            this.unit = "Percentage";
        }
        if (Globales.gaugePrefs.getBoolean("Absolut", false)) {
            if (Globales.gaugePrefs.getBoolean("Autoscalable", false)) {
                this.maxvalue = 100;
                this.unit = "Auto";
            }
            if (Globales.gaugePrefs.getBoolean("UserDefined", false)) {
                this.maxvalue = Globales.gaugePrefs.getInt("ValueUser", 0);
                this.unit = "Absolut";
            }
        }
    }
}
