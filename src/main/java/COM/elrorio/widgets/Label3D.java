package COM.elrorio.widgets;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A Canvas that paints one line of text inside a border. Border styles are 0 in, 1 out,
 * 2 bordered, 3 not bordered and 4 grid; text alignments are 0 left, 10 centered and 20 right.
 */
public class Label3D extends Canvas
{
    /**
     * The text painted; subclasses read it.
     */
    protected String sLabel3D;

    private int style;                                  // border style 0..4
    private int align;                                  // text alignment 0, 10 or 20
    private int bindent;                                // border indent 0..2
    private Color textColor, borderedColor;

    /**
     * Create a label reading "Label", border in, text left.
     */
    public Label3D()
    {
        this("Label", 0, Color.black, 0);
    }

    /**
     * @param text the text
     * @param styleAlign a border style plus an alignment, e.g. out + right = 21
     * @param color the text colour
     * @param indent pixels between the edge and the border
     */
    public Label3D(String text, int styleAlign, Color color, int indent)
    {
        sLabel3D = text;
        // split out the alignment as ProgressBar does
        align = (styleAlign >= 20) ? 20 : (styleAlign >= 10) ? 10 : 0;
        style = styleAlign - align;
        textColor = color;
        borderedColor = Color.black;
        setBorderIndent(indent);
    }

    public String getText()
    {
        return sLabel3D;
    }

    public void setText(String s)
    {
        sLabel3D = s;
        repaint();
    }

    public int getBorderStyle()
    {
        return style;
    }

    public void setBorderStyle(int s)
    {
        style = s;
        repaint();
    }

    public int getTextAlignment()
    {
        return align;
    }

    public void setTextAlignment(int a)
    {
        align = a;
        repaint();
    }

    public int getBorderIndent()
    {
        return bindent;
    }

    /**
     * Clamps to 0..2, as ProgressBar does.
     */
    public void setBorderIndent(int num)
    {
        bindent = Math.max(0, Math.min(2, num));
        repaint();
    }

    public Color getTextColor()
    {
        return textColor;
    }

    public void setTextColor(Color c)
    {
        textColor = c;
        repaint();
    }

    public Color getBorderedColor()
    {
        return borderedColor;
    }

    public void setBorderedColor(Color c)
    {
        borderedColor = c;
        repaint();
    }

    /**
     * Paints the background, the border of the style inset by the indent, and the text centred
     * vertically. Left text starts 8 px in and right text ends 10 px in (4 and 6 without a border).
     */
    public void paint(Graphics g)
    {
        Rectangle r = bounds();
        int x1 = bindent, y1 = bindent, x2 = r.width-1-bindent, y2 = r.height-1-bindent;

        g.setColor(getBackground());
        g.fillRect(0, 0, r.width, r.height);

        switch (style)
        {
            case 0:                                     // in: dark top and left
            case 1:                                     // out: light top and left
                g.setColor(style == 0 ? Color.black : Color.white);
                g.drawLine(x1, y1, x2, y1);
                g.drawLine(x1, y1, x1, y2);
                g.setColor(style == 0 ? Color.white : Color.black);
                g.drawLine(x1, y2, x2, y2);
                g.drawLine(x2, y1, x2, y2);
                break;
            case 2:                                     // bordered
                g.setColor(borderedColor);
                g.drawRect(x1, y1, x2-x1, y2-y1);
                break;
            case 4:                                     // grid: right and bottom lines
                g.setColor(borderedColor);
                g.drawLine(x1, y2, x2, y2);
                g.drawLine(x2, y1, x2, y2);
                break;
        }

        g.setFont(getFont());
        FontMetrics fm = g.getFontMetrics();
        int w = fm.stringWidth(sLabel3D);
        int x;
        if (align == 10)
            x = (r.width - w) / 2;
        else if (align == 20)
            x = r.width - w - (style == 3 ? 6 : 10);
        else
            x = (style == 3 ? 4 : 8);

        g.setColor(textColor);
        g.drawString(sLabel3D, x, (r.height - fm.getHeight()) / 2 + fm.getAscent());
    }

    public Dimension preferredSize()
    {
        return getPreferredSize();
    }

    /**
     * The current size, grown where needed to hold the text: its width plus 18 px, the font
     * height plus 5 px.
     */
    public Dimension getPreferredSize()
    {
        FontMetrics fm = getFontMetrics(getFont());
        Dimension d = size();
        return new Dimension(Math.max(d.width, fm.stringWidth(sLabel3D) + 18), Math.max(d.height, fm.getHeight() + 5));
    }
}
