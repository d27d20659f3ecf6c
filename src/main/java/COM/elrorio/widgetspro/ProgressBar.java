package COM.elrorio.widgetspro;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.Vector;

/**
 * Canvas that paints a percentage from 0 to 100. It fires one ActionEvent with id 10700 on
 * reaching 100, and fires again only after reset().
 */
public class ProgressBar extends Canvas implements Serializable {

    /**
     * Style constants 0..3. The constructor takes a style plus an alignment constant (0, 10 or
     * 20), e.g. OUT + RIGHT = 21.
     */
    public static final int IN         = 0;
    public static final int OUT        = 1;
    public static final int BORDERED   = 2;
    public static final int NOTBORDERED= 3;


    public static final int LEFT       = 0;        //custom property group - align
    public static final int CENTERED   = 10;
    public static final int RIGHT      = 20;

    /**
     * Border indent values; setBorderIndent clamps any input to this 0..2 range.
     */
    public static final int ZERO       = 0;        // custom  property group - bindent
    public static final int ONE        = 1;
    public static final int TWO        = 2;


    private int bindent;                           // custom - border indent
    private int align;                             // custom - text alignment
    private int type;                                     // custom
    private int progress;                                 // custom
    private Color color1,color2,textColor,borderedColor,progressColor;

    //design time options
    private boolean bShowProgress = true;                   // make progress visible or not
    private boolean bDrawBoxes = false;                     // draw progress in boxes?
    private int boxWidth = 10;                              // if boxes - then width of each box
    private int gapWidth = 2;                               // space between boxes
    private int defaultIncrement = 5;                       // default update increment
    private Vector listeners = new Vector();
    boolean finished = false;                               // has the progress reached 100% yet

    private FontMetrics fm;
    private int x_temp, y_temp;     // utility variables

    /**
     * Create a simple progressbar
     */
    public ProgressBar() {
        // NOTBORDERED + CENTERED = 13, which setStyle(int, boolean) splits back into type 3 and
        // centred text.
        this (NOTBORDERED + CENTERED, ZERO);
    }

    /**
     * Constructor for the progressbar - sets style
     * @param int style
     */
    public ProgressBar(int style) {
        this (style, ZERO);
    }

    /**
     * Constructor for the progressbar - sets style & border indent
     * @param int style
     * @param int indent
     */
    public ProgressBar(int style, int indent) {

        super();

        // Colours must be set before setStyle, because the BORDERED style copies borderedColor
        // into the border colours.
        setFont (new Font("Helvetica", Font.BOLD, 16));
        textColor = Color.black;
        borderedColor = Color.black;
        setBackground(Color.lightGray);
        progressColor = Color.blue;

        // Passes false so construction requests no repaint.
        setBorderIndent(indent, false);
        setStyle(style, false);
    }
    /**
     * Sets the colour of the progress part of the progress bar
     * @param Color c
     */
    public void setProgressBarColor(Color c) {
        progressColor = c;
    }
    /**
     * Returns the color of the progres part of the progress bar
     * @return Color
     */
    public Color getProgressBarColor() {
        return progressColor;
    }
    /**
     * Sets the colour of the text part of the progress bar
     * @param Color c
     */
    public void setProgressBarTextColor(Color c) {
        textColor = c;
    }
    /**
     * Returns the color of the text part of the progres bar
     * @return Color
     */
    public Color getProgressBarTextColor() {
        return textColor;
    }
    public boolean getDrawBoxes() {
        return bDrawBoxes;
    }
    public void setDrawBoxes(boolean b) {
        bDrawBoxes=b;
    }
    public void setBoxWidth(int width) {
        boxWidth = width;
    }
    public int getBoxWidth() {
        return boxWidth;
    }
    public void setGapWidth(int width) {
        gapWidth = width;
    }
    public int getGapWidth() {
        return gapWidth;
    }
    public boolean getShowProgress() {
        return bShowProgress;
    }
    /**
     * Shows the current progress in percentage form
     * @param boolean show
     */
    public void setShowProgress(boolean show) {
        bShowProgress = show;
    }

    /**
     * Takes a bare style 0..3. Unlike the constructor it does not split off an alignment, so
     * values from 10 up select the single-line border.
     */
    public void setStyle(int style)
    {
        type = style;

        switch (type)
        {
            case IN:
                color1 = Color.black;
                color2 = Color.white;
                break;
            case OUT:
                color1 = Color.white;
                color2 = Color.black;
                break;
            case BORDERED:
                color1 = borderedColor;
                color2 = borderedColor;
                break;
            default:
                color1 = color2 = null;
        }

        repaint();
    }
    /**
     * Gets the current progressbar style
     */
    public int getStyle()
    {
        return type;
    }
    /**
     * Sets the alignments of the percentage text
     * @param int align
     * @see ProgressBar#getAlignment
     */
    public void setAlignment (int alignment) {
        align = alignment;
        repaint();
    }
    /**
     * Gets the current text alignment
     * @return int
     * @see ProgressBar#setAlignment
     */
    public int getAlignment() {
        return align;
    }
    /**
     * Splits a combined value into alignment and type, e.g. 12 gives CENTERED with type 2 and 25
     * gives RIGHT with type 5.
     */
    private void setStyle(int style, boolean repaint) {
        //parse out align
        if (style >= RIGHT) {
            align = RIGHT;
            type = style-RIGHT;
        } else if (style >= CENTERED) {
            align =CENTERED;
            type = style-CENTERED;
        } else {
            align = LEFT;
            type = style;
        }

        switch (type)
        {
            case IN:
                color1 = Color.black;
                color2 = Color.white;
                break;
            case OUT:
                color1 = Color.white;
                color2 = Color.black;
                break;
            case BORDERED:
                color1 = borderedColor;
                color2 = borderedColor;
                break;
            // Any other type, NOTBORDERED included, leaves color1 null, which makes paint draw the
            // single-line border.
            default:
                color1 = color2 = null;
        }

        if (repaint) repaint();

    }

    /**
     * Sets how many pixels between the border and the progress bar
     * @param int indent
     * @see ProgressBar#getBorderIndent
     */
    public void setBorderIndent(int indent) {
        setBorderIndent(indent, true);
    }

    /**
     * Clamps to 0..2, e.g. -1 becomes 0 and 5 becomes 2.
     */
    private void setBorderIndent(int indent, boolean repaint)
    {
        if (indent < ZERO)
        {
            bindent = ZERO;
        }
        else if (indent > TWO)
        {
            bindent = TWO;
        }
        else
        {
            bindent = indent;
        }

        if (repaint) repaint();
    }
    /**
     * Returns the current number of pixels between the border and the progress bar
     * @return int
     * @see ProgressBar#setBorderIndent
     */
    public int getBorderIndent() {
        return bindent;
    }

    /**
     * Only the BORDERED style takes the new colour at once. Other styles pick it up when BORDERED
     * is chosen later.
     */
    public void setBorderedColor(Color c) {
        borderedColor = c;
        if (type ==BORDERED){
            color1 = borderedColor;
            color2 = borderedColor;
        };
        repaint();
    }
    public Color getBorderedColor() {
        return borderedColor;
    }
    /**
     * Gets the default progress bar increment
     */
    public int getDefaultIncrement() {
        return defaultIncrement;
    }
    /**
     * Sets the default progress bar increment amount - updates will increment by this amount
     * @param int increment
     * @see ProgressBar#updateProgress()
     */
    public void setDefaultIncrement(int increment) {
        defaultIncrement = increment;
    }
    /**
     * Updates the progress to the new value
     */
    public void updateProgress() {
        // The increment may be negative. Completion is tested before clamping, so 95 + 10 = 105
        // fires the event and then shows 100.
        progress += defaultIncrement;
        if ((progress >= 100) && (!finished)) {
            notifyActionListeners(new ActionEvent(this, 10700, null));
            finished = true;
        }

        if (progress < 0) {
            progress = 0;
        }
        if (progress > 100) {
            progress = 100;
        }

        repaint();
    }
    /**
     * Updates the progress to the new percentage value
     * @param int perc
     */
    public void updateProgress(int perc)
    {
        // Clamps first, so 150 also counts as reaching 100. The finished flag keeps repeated calls
        // at 100 from firing again.
        if (perc < 0) perc = 0;
        if (perc > 100) perc = 100;
        progress = perc;

        if ((progress == 100) && (!finished)) {
            notifyActionListeners(new ActionEvent(this, 10700, null));
            finished = true;
        }
        repaint();
    }
    /**
     * Resets the progress bar back to zero progress
     */
    public void reset() {
        // Setting 0 cannot fire the event; clearing finished lets the next arrival at 100 fire
        // again.
        updateProgress (0);
        finished = false;
    }

    /**
     * Skips the default background clear before paint, since paint fills the whole area itself.
     */
    public void update(Graphics g)
    {
        paint(g);
    }
    /**
     * Paints the progress bar.  Use the updateProgress methods to change the progress bar visually
     */
    public void paint(Graphics g) {

        Rectangle r = bounds();
        Color c = g.getColor();

        // A non-null color1 means a 3D or bordered outline inset by bindent. The clip then keeps
        // the fill inside those lines.
        if (color1 != null) {
            // 3d line around border
            g.clipRect(0, 0, r.width,  r.height);
            g.setColor(color1);
            g.drawLine (1+bindent, bindent, r.width-3-bindent, bindent);
            g.setColor(color2);
            g.drawLine (1+bindent, r.height-1-bindent, r.width-3-bindent, r.height-1-bindent);
            g.setColor(color1);
            g.drawLine (bindent, bindent, bindent, r.height-1-bindent);
            g.setColor(color2);
            g.drawLine (r.width-2-bindent, bindent, r.width-2-bindent, r.height-1-bindent);

            g.clipRect(1+bindent, 1+bindent, r.width-3-bindent, r.height-2-bindent);
            y_temp = 1+bindent;

        } else {

            // 1 line around border
            g.setColor(this.getBackground());
            // Single-line outline drawn in the background colour.
            g.drawRect (bindent, bindent, r.width-2-bindent, r.height-1-bindent);

            g.clipRect(2,1, r.width-3, r.height-2);
            y_temp = 1;

        }

        // progress meter
        //draw boxes or progress bar?
        g.setColor (progressColor);

        if (bDrawBoxes) {
            int current_pos = 0;

            int delta_pos = (boxWidth + gapWidth);
            // x_pos is the percentage reached at the right edge of the next box, and boxes are
            // drawn while it is below progress. With width 200, box 10 and gap 2, the boxes end at
            // 5% and then 100*22/200 = 11%. A zero width throws ArithmeticException here.
            int x_pos = (100*(boxWidth ) / r.width );
            int i=0;
            while (x_pos < progress) {

                g.setColor (progressColor);
                g.fillRect (delta_pos * i , 1, boxWidth, r.height-2);

                g.setColor(this.getBackground());     // draw in a gap
                g.fillRect (delta_pos * i + boxWidth, 1, gapWidth, r.height-2);

                i++;  // add to counter

                // for our next calculation: percentage reached at the end of the next box
                current_pos =  delta_pos * i ;
                x_pos = (100* (current_pos + boxWidth) / r.width);
            }

            g.setColor(this.getBackground());
            // Clears everything after the last box, so lowering the progress erases boxes drawn
            // earlier.
            g.fillRect (current_pos+1, 1, r.width-current_pos-1, r.height-1);

        } else {
            // standard progress meter
            g.fillRect (1,1,(r.width * progress)/100,r.height-1);
            g.setColor(this.getBackground());
            g.fillRect (1+ ((r.width * progress)/100), 1, r.width- ((r.width * progress)/100), r.height-1);
        }

        if (bShowProgress) {
            fm = getFontMetrics (getFont());
            // Places the baseline so the ascent sits roughly centred vertically.
            y_temp= (r.height + fm.getAscent()) / 2 - 2;

            g.setColor(textColor);

            String percentageText = Integer.toString(progress) +"%";

            int total_width = fm.stringWidth (percentageText);
            x_temp = (r.width - total_width) /2;

            // Borders other than NOTBORDERED get larger left and right offsets so the text clears
            // the outline.
            switch (align) {
                case CENTERED:
                    x_temp = (r.width - total_width) /2;
                    if (type == NOTBORDERED) {
                        g.drawString (percentageText, x_temp, y_temp);
                    } else {
                        g.drawString (percentageText, x_temp, y_temp);
                    }
                    break;
                case LEFT:
                    if (type == NOTBORDERED) {
                        g.drawString (percentageText, 4, y_temp);
                    } else {
                        g.drawString (percentageText, 8, y_temp);
                    }
                    break;
                case RIGHT:
                    x_temp =  r.width - total_width;
                    if (type == NOTBORDERED) {
                        g.drawString (percentageText, x_temp-6, y_temp);
                    } else {
                        g.drawString (percentageText, x_temp-10, y_temp);
                    }
            }

        }
        // Restores the caller's colour on the Graphics.
        g.setColor(c);
    }
    public Dimension preferredSize() {
        return getPreferredSizeImpl ();
    }
    public Dimension getPreferredSize() {
        return getPreferredSizeImpl ();
    }
    /**
     * The current size, grown where needed to the minimum size.
     */
    private Dimension getPreferredSizeImpl () {
        Dimension ideal,minimum;

        ideal = size();
        minimum = minimumSize ();
        return new Dimension( Math.max(ideal.width, minimum.width), Math.max(ideal.height, minimum.height) );
    }
    public Dimension minimumSize() {
        return getMinimumSizeImpl ();
    }
    public Dimension getMinimumSize() {
        return getMinimumSizeImpl();
    }
    private Dimension getMinimumSizeImpl() {
        fm = getFontMetrics (getFont());
        // At least 50 px wide and 4 px taller than the font height.
        return new Dimension(50, fm.getHeight() + 4);
    }
    /**
     * Adds the specified action listener to receive action events from this object.
     * These events occur when the progressbar has reached 100% complete.
     * @param l the action listener
     */
    public synchronized void addActionListener(ActionListener l) {
        listeners.addElement(l);
    }
    /**
     * Removes the specified action listener so that it no longer receives
     * action events from this object.
     * @param l the action listener
     */
    public synchronized void removeActionListener(ActionListener l) {
        listeners.removeElement(l);
    }
    /**
     * Copies the listener list under the lock so listeners can add or remove themselves during
     * dispatch. Callbacks run outside the lock, on the thread that changed the progress.
     */
    protected void notifyActionListeners(ActionEvent e) {

        Vector targets;

        synchronized(this) {
            targets = (Vector)listeners.clone();
        }

        // Fire event.
        for (int i = 0; i < targets.size(); i ++ ) {
            ((ActionListener)targets.elementAt(i)).actionPerformed(e);
        }


    }

}
