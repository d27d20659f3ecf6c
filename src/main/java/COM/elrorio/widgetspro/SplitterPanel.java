package COM.elrorio.widgetspro;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.Serializable;

/**
 * <code>SplitterPanel</code> is a simple component that acts as a container (like a <code>java.awt.Panel</code>) but
 * also has the ability to split its area into divided spaces.
 * <p>
 * A <code>SplitterPanel</code> that is not split can
 * contain a single <code>Component</code> object (a <code>java.awt.Panel</code> usually).
 * Calling a <code>SplitterPanel</code>'s <code>split</code> method with either
 * <code>SplitterPanel.SPLIT_HORIZONTAL</code> (top and bottom panels) or <code>SplitterPanel.SPLIT_VERTICAL</code> 
 * (left and right panels) turns the <code>SplitterPanel</code> from the unsplit state (where
 * it may contain a <code>Component</code> object) into a split state (where it contains a
 * <code>SplitterPanel</code> object in each of its divided spaces).
 * <p>In the split state, the split locations can be moved and the sizes of the subsplits will 
 * adjust accordingly.
 */
public class SplitterPanel extends Panel implements Serializable {
    /**
     * Split a <code>SplitterPanel</code> (see <i>split</i> method) vertically.
     */
    static public final int SPLIT_VER = 1;

    /**
     * Split a <code>SplitterPanel</code> (see <i>split</i> method) horizontally.
     */
    static public final int SPLIT_HOR = 2;

    //  constants used in the split methods and constructors for identifying the type of split

    /**
     * Split into a left and a right panel.
     * @see #getLeftPanel()
     */
    static public final int SPLIT_VERTICAL = SPLIT_VER;

    /**
     * Split into a top and a bottom panel.
     * @see #getTopPanel()
     */
    static public final int SPLIT_HORIZONTAL = SPLIT_HOR;

    /**
     * Split horizontally, then split both the top and the bottom panel vertically
     * (2 unsplit panels on top and 2 unsplit panels on bottom).
     * @see #getTopLeftPanel()
     * @see #getTopRightPanel()
     * @see #getBottomLeftPanel()
     * @see #getBottomRightPanel()
     */
    static public final int SPLIT_BOTH = 3;

    /**
     * Split vertically, then split both the left and the right panel horizontally
     * (2 unsplit panels on left and 2 unsplit panels on right).
     * @see #getTopLeftPanel()
     * @see #getTopRightPanel()
     * @see #getBottomLeftPanel()
     * @see #getBottomRightPanel()
     */
    static public final int SPLIT_BOTH_V = 4;

    /**
     * Split vertically, then split the left panel horizontally (2 panels on the left,
     * 1 unsplit panel on the right).
     * @see #getTopLeftPanel()
     * @see #getTopRightPanel()
     * @see #getBottomLeftPanel()
     * @see #getBottomRightPanel()
     */
    static public final int SPLIT3_LEFT = 5;

    /**
     * Split vertically, then split the right panel horizontally (1 unsplit panel on the left,
     * 2 panels on the right).
     * @see #getTopLeftPanel()
     * @see #getTopRightPanel()
     * @see #getBottomLeftPanel()
     * @see #getBottomRightPanel()
     */
    static public final int SPLIT3_RIGHT = 6;

    /**
     * Split horizontally, then split the top panel vertically (2 panels on top,
     * 1 unsplit panel on the bottom).
     * @see #getTopLeftPanel()
     * @see #getTopRightPanel()
     * @see #getBottomLeftPanel()
     * @see #getBottomRightPanel()
     */
    static public final int SPLIT3_TOP = 7;

    /**
     * Split horizontally, then split the bottom panel vertically (1 unsplit panel on top,
     * 2 panels on the bottom).
     * @see #getTopLeftPanel()
     * @see #getTopRightPanel()
     * @see #getBottomLeftPanel()
     * @see #getBottomRightPanel()
     */
    static public final int SPLIT3_BOTTOM = 8;

    /**
     * Set this variable to false to avoid drawing 3D borders of a SplitterPanel.  This will draw
     * the border with a 2D appearance (the specified color).
     * This flag can be set like <code>use3dBdr = false;</code>.
     */
    public boolean use3dBdr = true;

    private boolean enforceMinDim = false;
    private boolean propResize = true;

    /**
     * The cursor type shown when the mouse is over the gap between two sub panels.
     * The value is copied to the sub panels whenever the settings of this panel are propagated.
     */
    public int moveSplitCursor = Frame.MOVE_CURSOR;

    static final private int SPLIT_NONE = 0;

    /**
     * SPLIT_NONE, SPLIT_VERTICAL or SPLIT_HORIZONTAL; an inner panel's sub1 and sub2 are non-null
     * exactly when it is split.
     */
    private int splitType;
    private boolean isOuter;
    private java.awt.Dimension curDim;
    private java.awt.Point curLoc;
    private boolean dimChanged;
    private boolean heightOnly;
    private boolean widthOnly;

    /**
     * True between a press in the gap and the following release.
     */
    private boolean doMoveSplit = false;
    private boolean cursorChanged = false;

    /**
     * Press position in this panel's coordinates, kept until release.
     */
    private int moveFromX;
    private int moveFromY;

    /**
     * The single component of an unsplit inner panel; an outer panel never holds one itself.
     */
    private Component spComponent;
    private SplitterPanel sub1;
    private SplitterPanel sub2;
    /**
     * Set only on an outer panel; most public methods forward to it.
     */
    private SplitterPanel innerSP;

    /**
     * The outer panel at the top of this tree, which holds the changed-cursor state for all its
     * panels.
     */
    private SplitterPanel outerSP;

    private Dimension minDim;
    private Dimension prefDim;

    private Color gapColor;
    private int iGapWidth;
    private int iGapHeight;
    private int oGapWidth;
    private int oGapHeight;

    private int iBdrSize;
    private int oBdrSize;

    private boolean bOsFlag;

    static int reshapeCount;

    /**
     * Constructs a <code>SplitterPanel</code> object. The beginning state will be an unsplit
     * state.  You can add a component (which is not required - this instance does not artificially
     * add a <code>java.awt.Panel</code> object) and proceed normally from there.
     */
    public SplitterPanel() {
        this(true);
    }

    /**
     * Constructs and allocates a <code>SplitterPanel</code> object with the given width
     * and height. The beginning state will be an unsplit state.
     * @param width Initial panel width
     * @param height Initial panel height
     */
    public SplitterPanel(int width, int height) {
        this(true);
        resize(width, height);
    }

    /**
     * Constructs and allocates a <code>SplitterPanel</code> object with the given width
     * and height, initially split according to the given split type.
     * @param width Initial panel width
     * @param height Initial panel height
     * @param initSplitType The type of split (one of the <code>SPLIT_*</code> constants).
     */
    public SplitterPanel(int width, int height, int initSplitType) {
        this(initSplitType);
        resize(width, height);
    }

    /**
     * Constructs and allocates a <code>SplitterPanel</code> object, initially split according
     * to the given split type, with no components added.
     * If you want to start with an unsplit panel and do the splitting yourself, use the
     * <code>SplitterPanel()</code> form of the constructor.
     * @param initSplitType Initial split type (one of the <code>SPLIT_*</code> constants).
     * @see #SplitterPanel()
     */
    public SplitterPanel(int initSplitType) {
        this(initSplitType, null, null, null, null);
    }

    /**
     * This form of the constructor is a quick method for initializing the panels at creation time.
     * The panel is split according to <code>initSplitType</code> and the components are added
     * to the resulting unsplit panels: <code>c1</code> top left, <code>c2</code> top right,
     * <code>c3</code> bottom left and <code>c4</code> bottom right.  For a plain vertical split
     * <code>c1</code> and <code>c2</code> are used, for a plain horizontal split <code>c1</code>
     * and <code>c3</code>; without a split only <code>c1</code> is added.
     * Null components are not added to the panels.
     * @param initSplitType Initial split type (0 for unsplit or one of the <code>SPLIT_*</code> constants)
     * @param c1 Component for the top left panel
     * @param c2 Component for the top right panel
     * @param c3 Component for the bottom left panel
     * @param c4 Component for the bottom right panel
     */
    public SplitterPanel(int initSplitType, Component c1, Component c2, Component c3, Component c4) {
        this(true);

        //  alternative form of simple components for the constructor
        switch (initSplitType) {
            case SPLIT_NONE:
                if (c1 != null) {
                    add(c1);
                }
                break;
            case SPLIT_HORIZONTAL:
                // A plain horizontal split uses the top-left and bottom-left components; c2 and c4
                // are ignored.
                split(SPLIT_HORIZONTAL, c1, c3);
                break;
            case SPLIT_VERTICAL:
                split(SPLIT_VERTICAL, c1, c2);
                break;

            case SPLIT_BOTH:
                split(SPLIT_HOR);
                // The first-level split must exist before getSubPanel can return the panels split
                // here.
                getSubPanel(1).split(SPLIT_VER, c1, c2);
                getSubPanel(2).split(SPLIT_VER, c3, c4);
                break;

            case SPLIT_BOTH_V:
                split(SPLIT_VER);
                getSubPanel(1).split(SPLIT_HOR, c1, c3);
                getSubPanel(2).split(SPLIT_HOR, c2, c4);
                break;

            case SPLIT3_LEFT:
                // The left panel is left empty here because it is split next and gets c1 and c3.
                split(SPLIT_VER, null, c2);
                getSubPanel(1).split(SPLIT_HOR, c1, c3);
                break;

            case SPLIT3_RIGHT:
                split(SPLIT_VER, c1, null);
                getSubPanel(2).split(SPLIT_HOR, c2, c4);
                break;

            case SPLIT3_TOP:
                split(SPLIT_HOR, null, c3);
                getSubPanel(1).split(SPLIT_VER, c1, c2);
                break;

            case SPLIT3_BOTTOM:
                split(SPLIT_HOR, c1, null);
                getSubPanel(2).split(SPLIT_VER, c3, c4);
                break;
            // Unknown split types leave the panel unsplit and ignore all four components.
            default:        //  unknown split type: nothing is added
                break;
        }
    }

    private SplitterPanel(boolean isOuter) {
        this.isOuter = isOuter;
        dimChanged = true;
        heightOnly = false;
        widthOnly = false;

        splitType = SPLIT_NONE;

        // setLayout is overridden to do nothing, so no layout manager is installed. Children are
        // placed only by layout() through placeComponents.
        setLayout(null);
        minDim = new Dimension(0, 0);
        curDim = new Dimension(0, 0);
        curLoc = new Point(0, 0);
        prefDim = new Dimension(0, 0);

        gapColor = Color.lightGray;
        iGapWidth = 3;
        iGapHeight = 3;
        iBdrSize = 2;
        oGapWidth = 3;
        oGapHeight = 3;
        oBdrSize = 2;

        //  an outer panel holds a single inner panel that does the actual splitting
        if (isOuter) {
            innerSP = new SplitterPanel(false);
            // super.add is needed here: this class's add would pass the component on to innerSP,
            // adding innerSP into itself.
            super.add(innerSP, -1);
            // The outer panel is its own outerSP, and every panel below it refers to it. The
            // cursor methods read outerSP.cursorChanged, so panels built by this constructor with
            // isOuter false need outerSP set by their creator.
            outerSP = this;
            innerSP.outerSP = this;
        }

        // Needed so processMouseEvent and processMouseMotionEvent are called without any
        // registered listener.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }

    /**
     * Splits total size tw into the first panel's size; the second panel gets tw minus this result
     * minus the gap ig. Minimums are raised to 1 and preferences to at least the minimums, so the
     * ratio denominators are never zero. Example: tw=200, ig=3, pref 50/100 gives w=47 and returns
     * 50+(int)(47*50/150)=65, leaving 132 for the second panel.
     */
    private int optSize(int tw, int ig, int minw1, int minw2, int prefw1, int prefw2) {

        ig = Math.max(ig, 0);
        minw1 = Math.max(minw1, 1);
        minw2 = Math.max(minw2, 1);
        prefw1 = Math.max(prefw1, minw1);
        prefw2 = Math.max(prefw2, minw2);

        //  Best case, the total size holds both preferred sizes and the gap:
        //   share the rest in proportion to the preferred sizes
        int w = tw - (prefw1 + prefw2 + ig);
        if (w >= 0) {
            return prefw1 + (int) (w * ((float) prefw1 / (prefw1 + prefw2)));
        }

        //  Next case, the total size is smaller, but does it hold the minimum sizes combined?
        w = tw - (minw1 + minw2 + ig);
        // Example: tw=100, ig=3, min 10/20, pref 50/100 gives w=67 and returns
        // 10+(int)(67*50/150)=32; the second panel gets 65. The leftover is still shared by the
        // preferred ratio, not the minimum ratio.
        if (w >= 0) {
            return minw1 + (int) (w * ((float) prefw1 / (prefw1 + prefw2)));
        }

        //  Too small case
        if (tw > ig) {
            return minw1 + (int) (w * ((float) minw1 / (minw1 + minw2)));
        } else {
            return tw;
        }
    }

    private void placeComponents() {
        int x1 = 0;
        int y1 = 0;
        int w1 = 0;
        int h1 = 0;

        int x2 = 0;
        int y2 = 0;
        int w2 = 0;
        int h2 = 0;

        //  based on the current location and the current size
        Rectangle r0 = new Rectangle(curLoc.x, curLoc.y, curDim.width, curDim.height);

        if (isOuter) {
            x1 = oGapWidth + oBdrSize;
            y1 = oGapHeight + oBdrSize;
            // Insets the inner panel by gap plus border on the left and top. Example: width 200,
            // oGapWidth 3, oBdrSize 2 gives x1=5 and w1=200-(6+2+1)=191.
            w1 = r0.width - ((2 * oGapWidth) + oBdrSize + 1);
            h1 = r0.height - ((2 * oGapHeight) + oBdrSize + 1);
            innerSP.reshape(x1, y1, w1, h1);
            return;
        }

        Dimension d1minsize;
        Dimension d1prefsize;

        // Sub panels are null only while unsplit, and that case returns before these sizes are
        // used.
        if (sub1 == null) {
            d1minsize = new Dimension(1, 1);
            d1prefsize = new Dimension(1, 1);
        } else {
            d1minsize = sub1.minimumSize();
            d1prefsize = sub1.preferredSize();
        }

        Dimension d2minsize;
        Dimension d2prefsize;

        if (sub2 == null) {
            d2minsize = new Dimension(1, 1);
            d2prefsize = new Dimension(1, 1);
        } else {
            d2minsize = sub2.minimumSize();
            d2prefsize = sub2.preferredSize();
        }

        // Only reached by inner panels; the outer panel returns above without clearing it.
        dimChanged = false;

        switch (splitType) {
            case SPLIT_NONE: {
                // The component fills the panel inside its inner border. Example: a panel 100x50
                // with iBdrSize 2 gives bounds 2,2,96,46.
                if (spComponent != null) {
                    int xx = iBdrSize;
                    int yy = iBdrSize;
                    int ww = r0.width - (2 * iBdrSize);
                    int hh = r0.height - (2 * iBdrSize);

                    // With propResize off, the component keeps its own size and only moves to the
                    // border inset.
                    if (propResize) {
                        spComponent.reshape(xx, yy, ww, hh);
                    } else {
                        spComponent.move(xx, yy);
                    }

                    spComponent.layout();
                    spComponent.invalidate();
                    spComponent.validate();
                    spComponent.repaint();
                }
                return;
            }

            case SPLIT_VERTICAL:
                //  the widths are optimized, the height is the full height
                y1 = 0;
                x1 = 0;
                w1 = optSize(r0.width, iGapWidth, d1minsize.width,
                        d2minsize.width, d1prefsize.width, d2prefsize.width);
                h1 = r0.height;
                // The second panel starts after the first panel and the gap and takes the rest, so
                // w1 + iGapWidth + w2 equals the full width.
                x2 = w1 + iGapWidth;
                y2 = 0;
                w2 = r0.width - x2;
                h2 = r0.height;
                break;

            case SPLIT_HORIZONTAL:
                //  the heights are optimized, the width is the full width
                y1 = 0;
                x1 = 0;
                h1 = optSize(r0.height, iGapHeight, d1minsize.height,
                        d2minsize.height, d1prefsize.height, d2prefsize.height);
                w1 = r0.width;
                y2 = h1 + iGapHeight;
                x2 = 0;
                h2 = r0.height - y2;
                w2 = r0.width;
                break;

            default:
                return;
        }

        // These flags are one-shot: they are set by reshapeHeight or reshapeWidth on this panel
        // and cleared here. The sub panels then only get the changed dimension, so their other
        // dimension and position stay as they were.
        if (heightOnly) {
            heightOnly = false;
            sub1.reshapeHeight(y1, h1);
            sub2.reshapeHeight(y2, h2);
        } else if (widthOnly) {
            widthOnly = false;
            sub1.reshapeWidth(x1, w1);
            sub2.reshapeWidth(x2, w2);
        } else {
            sub1.reshape(x1, y1, w1, h1);
            sub2.reshape(x2, y2, w2, h2);
        }

        sub1.invalidate();
        sub1.validate();
        sub1.repaint();

        sub2.invalidate();
        sub2.validate();
        sub2.repaint();
    }

    /**
     * Move the split between the 2 children by some +/- amounts in x and y.
     * <p>
     * In a <code>SplitterPanel</code> that is split, this moves the
     * bar that splits the 2 sub panels by the relative <code>dx</code> and <code>dy</code> values.
     * An outer panel passes the call on to its inner panel.  The amounts are in
     * pixels, not percentage.
     * <p>
     * Values that are too large are limited so that the sub panels keep a minimum size.
     * @param dx relative value to move the split in the horizontal (x) direction.
     * @param dy relative value to move the split in the vertical (y) direction.
     */
    public void moveSplit(int dx, int dy) {
        if (isOuter) {
            innerSP.moveSplit(dx, dy);
            return;
        }

        Rectangle r1;
        Rectangle r2;

        // Requires a split inner panel. sub1 and sub2 are used without a null check, and the
        // current sizes come from their tracked curLoc/curDim.
        Dimension d1minsize = sub1.minimumSize();
        Dimension d2minsize = sub2.minimumSize();

        r1 = new Rectangle(sub1.curLoc.x, sub1.curLoc.y, sub1.curDim.width, sub1.curDim.height);
        r2 = new Rectangle(sub2.curLoc.x, sub2.curLoc.y, sub2.curDim.width, sub2.curDim.height);

        int x = r1.x;
        int y = r1.y;

        if (splitType == SPLIT_HORIZONTAL) {
            if (dy == 0) {
                return;
            }

            int h1;
            int h2;

            // The panel that shrinks is clamped to its minimum size (enforceMinDim) or to twice
            // the inner border; the other takes the rest, so h1+h2 stays constant. Example:
            // heights 100/80, dy=70, iBdrSize=2 gives h2=max(10,4)=10 and h1=170; dy=90 gives h2=4
            // and h1=176.
            if (dy > 0)         //  Moving down
            {

                if (enforceMinDim) {
                    h2 = Math.max(r2.height - dy, d2minsize.height);
                } else {
                    h2 = Math.max(r2.height - dy, 2 * iBdrSize);
                }
                h1 = r1.height + r2.height - h2;
            } else              //  Moving up
            {
                if (enforceMinDim) {
                    h1 = Math.max(r1.height + dy, d1minsize.height);
                } else {
                    h1 = Math.max(r1.height + dy, 2 * iBdrSize);
                }
                h2 = r2.height + r1.height - h1;
            }

            //  determine new locations
            // Moves the second panel by the change in h1, keeping the gap. Example: r1.y=0,
            // r1.height=100, r2.y=103, h1=176 gives y2=179, which is 176 plus the 3 pixel gap.
            int y2 = (r2.y - r1.height) + h1;

            sub1.reshapeHeight(y, h1);
            sub2.reshapeHeight(y2, h2);
        }

        if (splitType == SPLIT_VERTICAL) {
            if (dx == 0) {
                return;
            }

            int w1;
            int w2;

            if (dx > 0)             //  Moving right
            {
                if (enforceMinDim) {
                    w2 = Math.max(r2.width - dx, d2minsize.width);
                } else {
                    w2 = Math.max(r2.width - dx, 2 * iBdrSize);
                }
                w1 = r1.width + r2.width - w2;
            } else              //  Moving left
            {
                if (enforceMinDim) {
                    w1 = Math.max(r1.width + dx, d1minsize.width);
                } else {
                    w1 = Math.max(r1.width + dx, 2 * iBdrSize);
                }
                w2 = r2.width + r1.width - w1;
            }

            //  determine new locations, and sizes:
            // Moves the second panel by the change in w1, so the gap between the panels keeps its
            // width.
            int x2 = (r2.x - r1.width) + w1;

            sub1.reshapeWidth(x, w1);
            sub2.reshapeWidth(x2, w2);
        }

        sub1.invalidate();
        sub1.validate();
        sub1.repaint();

        sub2.invalidate();
        sub2.validate();
        sub2.repaint();
    }

    /**
     * Redisplays this (outer or inner) <code>SplitterPanel</code>
     * object.
     */
    public void update(Graphics g) {
        // AWT's default update clears the background before painting. paint fills the whole area
        // itself, so the clear is skipped.
        paint(g);
    }

    private void draw3DBdr(Graphics g, int x, int y, int w, int h, int bdrSize, Color gapColor, boolean inverted) {
        // Negative sizes draw nothing, and so does zero, because the loop does not run.
        if (bdrSize < 0) {
            return;
        }

        if (use3dBdr) {
            g.setColor(gapColor);
        } else {
            g.setColor(gapColor.darker());
        }

        for (int i = 0; i < bdrSize; i++) {
            if (use3dBdr) {
                // Each pass draws a rectangle one pixel further in. Example: bdrSize 2 and w 99
                // draw widths 99 and 97.
                g.draw3DRect(x + i, y + i, w - (2 * i), h - (2 * i), inverted);
            } else {
                g.drawRect(x + i, y + i, w - (2 * i), h - (2 * i));
            }
        }
    }

    /**
     * Forces layout on this object.
     * @see java.awt.Container#layout()
     */
    synchronized public void layout() {
        placeComponents();
    }

    /**
     * Called to repaint this component.
     * @param g The graphics context to use for painting.
     * @see java.awt.Container#paint(java.awt.Graphics)
     */
    public void paint(Graphics g) {
        Dimension size = size();
        Color bkground = getBackground();
        g.setColor(bkground);
        if (isOuter) {
            g.setColor(gapColor);
            g.fillRect(0, 0, size.width, size.height);
            // The outer border is drawn raised (draw3DRect with true); unsplit inner panels pass
            // false and are drawn sunken.
            draw3DBdr(g, 0, 0, size.width - 1, size.height - 1, oBdrSize, gapColor, true);
            return;
        }

        // Panel is internal (ie. inner SplitterPanel)
        if (splitType == SPLIT_NONE) {
            g.setColor(bkground);
            g.fillRect(0, 0, size.width, size.height);

            draw3DBdr(g, 0, 0, (size.width - 1), (size.height - 1), iBdrSize, gapColor, false);

        } else {
            //  a split panel only shows its gap color between the sub panels
            g.setColor(gapColor);
            // The sub panels cover everything but the gap, so only the gap shows this color.
            g.fillRect(0, 0, size.width, size.height);
        }

    }

    /**
     * Returns the component added directly to this (unsplit) <code>SplitterPanel</code>,
     * or <code>null</code> if there is none.  An outer panel returns the component of its
     * inner panel.
     */
    public Component getComponent() {
        if ( isOuter ) {
            return innerSP.getComponent();
        }
        return spComponent;
    }

    private void propagateChanges() {   //  over all connected SP's
        // Settings flow down the whole tree: the outer panel to its inner panel, then each split
        // panel to its two sub panels.
        if (innerSP != null) {
            propagateChangesSP(innerSP);
            innerSP.propagateChanges();
        }

        if (sub1 != null) {
            propagateChangesSP(sub1);
            sub1.propagateChanges();
        }

        if (sub2 != null) {
            propagateChangesSP(sub2);
            sub2.propagateChanges();
        }
    }

    /**
     * Only gap sizes, border sizes and use3dBdr mark a dimension change on both panels. The color,
     * cursor and resize flags are copied without marking one.
     */
    private void propagateChangesSP(SplitterPanel sp) {
        //  calculate if any of the dimension affecting values are going to change
        if ((sp.oGapWidth != oGapWidth) ||
                (sp.iGapWidth != iGapWidth) ||
                (sp.oGapHeight != oGapHeight) ||
                (sp.iGapHeight != iGapHeight) ||
                (sp.iBdrSize != iBdrSize) ||
                (sp.oBdrSize != oBdrSize) ||
                (sp.use3dBdr != use3dBdr)) {
            dimChanged = true;
            sp.dimChanged = true;
        }
        sp.oGapWidth = oGapWidth;
        sp.iGapWidth = iGapWidth;
        sp.oGapHeight = oGapHeight;
        sp.iGapHeight = iGapHeight;
        sp.iBdrSize = iBdrSize;
        sp.oBdrSize = oBdrSize;

        sp.gapColor = gapColor;

        sp.enforceMinDim = enforceMinDim;
        sp.moveSplitCursor = moveSplitCursor;
        sp.propResize = propResize;
        sp.use3dBdr = use3dBdr;
    }

    /**
     * Set the color of the internal drawn objects (borders and gap area).  This 
     * <code>SplitterPanel</code> object must be redisplayed to be
     * affected.
     * @param color Fill color for gaps between the sub panels
     */
    public void setGapColor(Color color) {
        // The copy is built from red, green and blue only, so the stored gap color is always
        // opaque. A null color throws here.
        gapColor = new Color(color.getRed(), color.getGreen(), color.getBlue());
        propagateChanges();
    }

    /**
     * Returns the color of the gaps between sub panels of this
     * <code>SplitterPanel</code> object.  The default
     * is the java.awt.Color.lightGray color.
     * Same as <code>getGapColor()</code>.
     * @see #getGapColor()
     */
    public Color gapColor() {
        return getGapColorImpl();
    }

    /**
     * Returns the color of the gaps between sub panels of this 
     * <code>SplitterPanel</code> object.  The default
     * is the java.awt.Color.lightGray color.
     */
    public Color getGapColor() {
        return getGapColorImpl();
    }

    private Color getGapColorImpl() {
        return gapColor;
    }

    private void adjustOGapBdr() {
        // The outer gap is never narrower than the outer border. Example: oBdrSize 5 and oGapWidth
        // 3 give 5; oBdrSize -1 and oGapWidth -4 give 0.
        if (oGapWidth < oBdrSize) {
            oGapWidth = Math.max(0, oBdrSize);
        }

        if (oGapHeight < oBdrSize) {
            oGapHeight = Math.max(0, oBdrSize);
        }
    }

    /**
     * Set the width of the gap between the sub panels of the 
     * <code>SplitterPanel</code>.
     * @param w Number of pixels in width between the sub panels
     */
    public void setInnerGapWidth(int w) {
        iGapWidth = w;
        adjustOGapBdr();
        propagateChanges();
        repaint();
    }

    /**
     * Returns the width of the inner (main split) gap of the
     * <code>SplitterPanel</code> object.  The default value to start
     * is 3 pixels.
     * Same as <code>getInnerGapWidth()</code>.
     * @see #getInnerGapWidth()
     */
    public int iGapWidth() {
        return getInnerGapWidthImpl();
    }

    /**
     * Returns the width of the inner (main split) gap of the
     * <code>SplitterPanel</code> object.  The default value to start
     * is 3 pixels.
     */
    public int getInnerGapWidth() {
        return getInnerGapWidthImpl();
    }
    
    private int getInnerGapWidthImpl() {
        return iGapWidth;
    }   

    /**
     * Set the height of the gap between the sub panels of the 
     * <code>SplitterPanel</code>.
     * @param h Number of pixels in height between the sub panels
     */
    public void setInnerGapHeight(int h) {
        iGapHeight = h;
        adjustOGapBdr();
        propagateChanges();
        repaint();
    }

    /**
     * Returns the height of the inner (main split) gap of the 
     * <code>SplitterPanel</code> object.  The default value to start
     * is 3 pixels.
     * Same as <code>getInnerGapHeight()</code>.
     * @see #getInnerGapHeight()
     */
    public int iGapHeight() {
        return getInnerGapHeightImpl();
    }

    /**
     * Returns the height of the inner (main split) gap of the 
     * <code>SplitterPanel</code> object.  The default value to start
     * is 3 pixels.
     */
    public int getInnerGapHeight() {
        return getInnerGapHeightImpl();
    }

    private int getInnerGapHeightImpl() {
        return iGapHeight;
    }

    /**
     * Set the width of the external gap between this (top level) 
     * <code>SplitterPanel</code> and the outside edge.
     * @param w Number of pixels in width of the outer gap
     */
    public void setOuterGapWidth(int w) {
        oGapWidth = w;
        adjustOGapBdr();
        propagateChanges();
        repaint();
    }

    /**
     * Returns the width of the external (top level) gap between the inner 
     * <code>SplitterPanel</code> and the outside edge.
     * The default value to start is 3 pixels.
     * Same as <code>getOuterGapWidth()</code>.
     * @see #getOuterGapWidth()
     */
    public int oGapWidth() {
        return getOuterGapWidthImpl();
    }

    /**
     * Returns the width of the external (top level) gap between the inner
     * <code>SplitterPanel</code> and the outside edge.
     * The default value to start is 3 pixels.
     */
    public int getOuterGapWidth() {
        return getOuterGapWidthImpl();
    }

    private int getOuterGapWidthImpl() {
        return oGapWidth;
    }

    /**
     * Set the height of the external gap between this (top level)
     * <code>SplitterPanel</code> and the outside edge.
     * @param h Number of pixels in height of the outer gap
     */
    public void setOuterGapHeight(int h) {
        oGapHeight = h;
        adjustOGapBdr();
        propagateChanges();
        repaint();
    }

    /**
     * Returns the height of the external (top level) gap between the inner
     * <code>SplitterPanel</code> and the outside edge.
     * The default value to start is 3 pixels.
     * Same as {@link #getOuterGapHeight()}.
     * @see #getOuterGapHeight()
     */
    public int oGapHeight() {
        return getOuterGapHeightImpl();
    }

    /**
     * Returns the height of the external (top level) gap between the inner
     * <code>SplitterPanel</code> and the outside edge.
     * The default value to start is 3 pixels.
     */
    public int getOuterGapHeight() {
        return getOuterGapHeightImpl();
    }
 
    private int getOuterGapHeightImpl() { 
        return oGapHeight;
    }

    /**
     * Set the sizes of all gaps around and between the internal 
     * <code>SplitterPanel</code> objects (all are set to the same value).
     * Calling this method is equivalent to:
     * <pre>
     * setGapSizes(w,w,w,w);
     * </pre>
     */
    public void setGapSizes(int w) {
        iGapWidth = w;
        iGapHeight = w;
        oGapWidth = w;
        oGapHeight = w;
        adjustOGapBdr();
        propagateChanges();
        repaint();
    }

    /**
     * Set the sizes of all gaps around and between the internal 
     * <code>SplitterPanel</code> objects.
     * Calling this method is equivalent to:
     * <pre>
     * setGapSizes(iw,ih,iw,ih);
     * </pre>
     * @param iw Number of pixels in width between the sub panels (inner spaces)
     * @param ih Number of pixels in height between the sub panels (inner spaces)
     * @see #setGapSizes(int, int, int, int)
     */
    public void setGapSizes(int iw, int ih) {
        iGapWidth = iw;
        iGapHeight = ih;
        oGapWidth = iw;
        oGapHeight = ih;
        adjustOGapBdr();
        propagateChanges();
        repaint();
    }

    /**
     * Set the sizes of all gaps around and between the internal 
     * <code>SplitterPanel</code> objects.
     * @param iw Number of pixels in width between the sub panels (inner spaces)
     * @param ih Number of pixels in height between the sub panels (inner spaces)
     * @param ow Number of pixels in width around the outside of the panels (outer space)
     * @param oh Number of pixels in height around the outside of the panels (outer space)
     * @see #setGapSizes(int, int)
     */
    public void setGapSizes(int iw, int ih, int ow, int oh) {
        iGapWidth = iw;
        iGapHeight = ih;
        oGapWidth = ow;
        oGapHeight = oh;
        adjustOGapBdr();
        propagateChanges();
        repaint();
    }

    /**
     * Set the sizes of the inner and outer borders around and between the internal 
     * <code>SplitterPanel</code> objects.
     * @param iBdr Number of pixels in the inner border (around the components of unsplit panels)
     * @param oBdr Number of pixels in the outer border (around the outer panel)
     * @see #setBdrSizes(int)
     */
    public void setBdrSizes(int iBdr, int oBdr) {
        iBdrSize = iBdr;
        oBdrSize = oBdr;
        adjustOGapBdr();
        propagateChanges();
        repaint();
    }

    /**
     * Set the sizes of both the outer and inner borders around and 
     * between the internal 
     * <code>SplitterPanel</code> objects.  This is equivalent to calling
     * <pre>
     *     sp.setBdrSizes(bSize, bSize) ;
     * </pre>
     * @param bSize Size to use for both the inner and outer borders
     * @see #setBdrSizes(int, int)
     */
    public void setBdrSizes(int bSize) {
        iBdrSize = bSize;
        oBdrSize = bSize;
        adjustOGapBdr();
        propagateChanges();
        repaint();
    }

    /**
     * Set the size of the inner border around the
     * <code>Component</code> object of the <code>SplitterPanel</code>.
     * @param iBdr Number of pixels in the inner border
     */
    public void setInnerBorderSize(int iBdr) {
        iBdrSize = iBdr;
        adjustOGapBdr();
        propagateChanges();
        repaint();
    }

    /**
     * Returns the size of the inner border around the only component directly
     * stored by this (unsplit) <code>SplitterPanel</code> object.
     * The default value to start is 2 pixels.
     * Same as <code>getInnerBorderSize()</code>.
     * @see #getInnerBorderSize()
     */
    public int iBdrSize() {
        return getInnerBorderSizeImpl();
    }

    /**
     * Returns the size of the inner border around the only component directly
     * stored by this (unsplit) <code>SplitterPanel</code> object.
     * The default value to start is 2 pixels.
     */
    public int getInnerBorderSize() {
        return getInnerBorderSizeImpl();
    }

    private int getInnerBorderSizeImpl() {
        return iBdrSize;
    }

    /**
     * Set the size of the border drawn around this (top level) 
     * <code>SplitterPanel</code> object.
     * @param oBdr Number of pixels in the outer border
     * @see #setBdrSizes(int)
     */
    public void setOuterBorderSize(int oBdr) {
        oBdrSize = oBdr;
        adjustOGapBdr();
        propagateChanges();
        repaint();
    }

    /**
     * Returns the size of the outer border around this (top level) 
     * <code>SplitterPanel</code> object.
     * The default value to start is 2 pixels.
     * Same as <code>getOuterBorderSize()</code>.
     * @see #getOuterBorderSize()
     */
    public int oBdrSize() {
        return getOuterBorderSizeImpl();
    }

    /**
     * Returns the size of the outer border around this (top level)
     * <code>SplitterPanel</code> object.
     * The default value to start is 2 pixels.
     */
    public int getOuterBorderSize() {
        return getOuterBorderSizeImpl();
    }

    private int getOuterBorderSizeImpl() {
        return oBdrSize;
    }

    private Dimension maxDimOf(Dimension d1, Dimension d2) {
        return new Dimension(Math.max(d1.width, d2.width), Math.max(d1.height, d2.height));
    }

    /**
     * Returns the preferred size for this container based on the preferred size of the internal 
     * components and the gap and border sizes.  A preferred size set with
     * <code>setPreferredSize</code> that is larger still controls the value returned. 
     * Same as <code>getPreferredSize()</code>.
     * @see #getPreferredSize()
     */
    public Dimension preferredSize() {
        return getPreferredSizeImpl();
    }

    /**
     * Returns the preferred size for this container based on the preferred size of the internal 
     * components and the gap and border sizes.  A preferred size set with
     * <code>setPreferredSize</code> that is larger still controls the value returned. 
     */
    public Dimension getPreferredSize() {
        return getPreferredSizeImpl();
    }

    private Dimension getPreferredSizeImpl() {
        Dimension rMax;
        if ( isOuter ) {       //  Outer SP
            //  Get the preferred size of the inner SP
            rMax = new Dimension(innerSP.preferredSize());

            //  Now add the extra oGapWidth+oBdrSize to both left+right+bottom+top :
            rMax.width += 2 * (oGapWidth + oBdrSize);
            // Example: an inner preferred size of 100x50 with oGapWidth 3 and oBdrSize 2 gives
            // 110x60.
            rMax.height += 2 * (oGapHeight + oBdrSize);
        }
        else if (splitType == SPLIT_NONE) {      //  Inner and unsplit
            //  Just the sizes of the inner spComponent plus the inner borders
            if (spComponent == null) {
                rMax = new Dimension(0, 0);
            } else {
                rMax = new Dimension(spComponent.preferredSize());
            }

            // Example: a component preferring 80x20 with iBdrSize 2 gives 84x24; without a
            // component the size is just the two borders.
            rMax.width += (2 * iBdrSize);
            rMax.height += (2 * iBdrSize);
        } else  //  inner and split into the 2 sub panels
        {
            Dimension sub1Dim = sub1.preferredSize();
            Dimension sub2Dim = sub2.preferredSize();
            // Only the first panel's cross dimension is used, not the larger of the two.
            if (splitType == SPLIT_HORIZONTAL) {
                //  Width is that of the first panel
                //  Height is the sum of the 2 panels + iGapHeight
                rMax = new Dimension(sub1Dim.width, sub1Dim.height + sub2Dim.height);

                rMax.height += iGapHeight;
            } else {
                //  Height is that of the first panel
                //  Width is the sum of the 2 panels + iGapWidth
                rMax = new Dimension(sub1Dim.width + sub2Dim.width, sub1Dim.height);

                rMax.width += iGapWidth;
            }
        }

        // An explicit preferred size wins when it is larger in either dimension.
        return maxDimOf(prefDim, rMax);
    }

    /**
     * Returns the minimum size for this container based on the minimum size of the internal 
     * components and the gap and border sizes.  A minimum size set with
     * <code>setMinimumSize</code> that is larger still controls the value returned. 
     * Same as <code>getMinimumSize()</code>.
     * @see #getMinimumSize()
     */
    public Dimension minimumSize() {
        return getMinimumSizeImpl();
    }

    /**
     * Returns the minimum size for this container based on the minimum size of the internal 
     * components and the gap and border sizes.  A minimum size set with
     * <code>setMinimumSize</code> that is larger still controls the value returned. 
     */
    public Dimension getMinimumSize() {
        return getMinimumSizeImpl();
    }

    private Dimension getMinimumSizeImpl() {
        Dimension rMax;

        if ( isOuter ) {
            //  Get the minimum size of the inner SP
            rMax = new Dimension(innerSP.minimumSize());

            //  Now add the extra oGapWidth+oBdrSize to both left+right+bottom+top :
            rMax.width += 2 * (oGapWidth + oBdrSize);
            rMax.height += 2 * (oGapHeight + oBdrSize);
        }
        else if (splitType == SPLIT_NONE) {
            //  Just the sizes of the inner component plus the inner borders
            if (spComponent == null) {
                rMax = new Dimension(0, 0);
            } else {
                rMax = new Dimension(spComponent.minimumSize());
            }

            rMax.width += (2 * iBdrSize);
            rMax.height += (2 * iBdrSize);
        } else  //  Split into the 2 sub panels
        {
            Dimension sub1Dim = sub1.minimumSize();
            Dimension sub2Dim = sub2.minimumSize();
            if (splitType == SPLIT_HORIZONTAL) {
                //  Width is that of the first panel
                //  Height is the sum of the 2 panels + iGapHeight
                rMax = new Dimension(sub1Dim.width, sub1Dim.height + sub2Dim.height);

                rMax.height += iGapHeight;
            } else {
                //  Height is that of the first panel
                //  Width is the sum of the 2 panels + iGapWidth
                rMax = new Dimension(sub1Dim.width + sub2Dim.width, sub1Dim.height);

                rMax.width += iGapWidth;
            }
        }

        // An explicit minimum size wins when it is larger in either dimension.
        return maxDimOf(minDim, rMax);
    }

    /**
     * Sets the preferred size of the <code>SplitterPanel</code> aside from normal layout responsibilities.
     * @param newPreferredSize New preferred size for this panel
     */

    public void setPreferredSize(Dimension newPreferredSize) {
        prefDim.width = newPreferredSize.width;
        prefDim.height = newPreferredSize.height;
        // After the copy above, this leaves prefDim equal to the new size.
        prefDim = maxDimOf(newPreferredSize, prefDim);
        dimChanged = true;
    }

    /**
     * Sets the minimum size of the <code>SplitterPanel</code> aside from normal layout responsibilities.
     * The preferred size is raised to at least the new minimum size, but
     * will not decrease.
     * @param newMinimumSize New minimum size for this panel
     */
    public void setMinimumSize(Dimension newMinimumSize) {
        minDim.width = newMinimumSize.width;
        minDim.height = newMinimumSize.height;
        // Raises the preferred size to at least the minimum. Example: minimum 120x40 with
        // preferred 100x60 gives preferred 120x60.
        prefDim = maxDimOf(newMinimumSize, prefDim);
        dimChanged = true;
    }

    /**
     * Returns true if moving the split keeps each sub panel at least at its minimum size.
     * If not set (the default), a moved split only keeps the sub panels as large as their borders.
     * Same as {@link #getEnforceMinimumDimension()}.
     * @see #getEnforceMinimumDimension()
     */
    public boolean enforceMinDim() {
        return getEnforceMinimumDimensionImpl();
    }

    /**
     * Returns true if moving the split keeps each sub panel at least at its minimum size.
     * If not set (the default), a moved split only keeps the sub panels as large as their borders.
     */
    public boolean getEnforceMinimumDimension() {
        return getEnforceMinimumDimensionImpl();
    }

    private boolean getEnforceMinimumDimensionImpl() {
        return enforceMinDim;
    }
    
    /**
     * Sets whether moving the split keeps each sub panel at least at its minimum size.
     * Same as <code>setEnforceMinimumDimension(boolean)</code>.
     * @see #setEnforceMinimumDimension(boolean)
     */
    public void setEnforceMinDim(boolean enforceMinimumDimension) {
        setEnforceMinimumDimensionImpl(enforceMinimumDimension);
    }

    /**
     * Sets whether moving the split keeps each sub panel at least at its minimum size.
     */
    public void setEnforceMinimumDimension(boolean enforceMinimumDimension) {
        setEnforceMinimumDimensionImpl(enforceMinimumDimension);
    }

    private void setEnforceMinimumDimensionImpl(boolean enforceMinimumDimension) {
        enforceMinDim = enforceMinimumDimension;
        propagateChanges();
    }

    /**
     * Sets whether the component of an unsplit panel is resized along with the panel.
     * If set (the default), the component is reshaped to fill the panel inside its border;
     * otherwise it is only moved.
     * Same as <code>setPropagateResize(boolean)</code>.
     * @see #getPropagateResize
     */
    public void setPropResize(boolean propagateResize) {
        setPropagateResize(propagateResize);
    }

    /**
     * Sets whether the component of an unsplit panel is resized along with the panel.
     * If set (the default), the component is reshaped to fill the panel inside its border;
     * otherwise it is only moved.
     * @see #getPropagateResize
     */
    public void setPropagateResize(boolean propagateResize) {
        setPropagateResizeImpl(propagateResize);
    }

    private void setPropagateResizeImpl(boolean propagateResize) {
        propResize = propagateResize;
        propagateChanges();
    }

    /**
     * Returns true if the component of an unsplit panel is resized along with the panel.
     * Same as <code>getPropagateResize()</code>.
     * @see #getPropagateResize()
     */
    public boolean propResize() {
        return getPropagateResizeImpl();
    }

    /**
     * Returns true if the component of an unsplit panel is resized along with the panel.
     */
    public boolean getPropagateResize() {
        return getPropagateResizeImpl();
    }

    private boolean getPropagateResizeImpl() {
        return propResize;
    }

    /**
     * Reshapes this <code>SplitterPanel</code> object.
     * @param x the x-coordinate of this component's new position
     * @param y the y-coordinate of this component's new position
     * @param w the width of this component's new size
     * @param h the height of this component's new size
     */
    synchronized public void reshape(int x, int y, int w, int h) {
        setBoundsImpl(x, y, w, h);
    }

    /**
     * Sets the location and size of this <code>SplitterPanel</code> object.
     * Same as <code>reshape(int, int, int, int)</code>.
     * @see #reshape(int, int, int, int)
     * @param x the x-coordinate of this component's new position
     * @param y the y-coordinate of this component's new position
     * @param w the width of this component's new size
     * @param h the height of this component's new size
     */
    public void setBounds(int x, int y, int w, int h) {
        setBoundsImpl(x, y, w, h);
    }
    
    private void setBoundsImpl(int x, int y, int w, int h) {
        // curLoc and curDim mirror the bounds set here; placeComponents and moveSplit read them
        // instead of asking AWT.
        super.reshape(x, y, w, h);

        //  Mark flag if current size is different from what will be allocated for it
        if ((curDim.width != w) || (curDim.height != h) || (curLoc.x != x) || (curLoc.y != y)) {
            dimChanged = true;

            curDim.width = w;
            curDim.height = h;
            curLoc.x = x;
            curLoc.y = y;
        }

    }

    /**
     * Sets the x-position and the width of this <code>SplitterPanel</code> object. 
     * The other dimension (height) is not affected.
     * @param posX new x-position
     * @param w the width of this component's new size
     */
    synchronized public void reshapeWidth(int posX, int w) {
        Rectangle r0 = new Rectangle(curLoc.x, curLoc.y, curDim.width, curDim.height);

        if (curDim.width != w) {
            //  Mark flag if current size is different from what will be allocated for it
            dimChanged = true;
            widthOnly = true;
            curDim.width = w;
            // Storing the new width as the preferred width makes a moved split persist.
            // placeComponents feeds the sub panels' preferred sizes into optSize, so later resizes
            // keep the divider near where it was dragged.
            prefDim.width = w;
        }

        reshape(posX, r0.y, w, r0.height);
    }

    /**
     * Sets the y-position and the height of this <code>SplitterPanel</code> object. 
     * The other dimension (width) is not affected.
     * @param posY new y-position
     * @param h the height of this component's new size
     */
    synchronized public void reshapeHeight(int posY, int h) {
        Rectangle r0 = new Rectangle(curLoc.x, curLoc.y, curDim.width, curDim.height);

        if (curDim.height != h) {
            //  Mark flag if current size is different from what will be allocated for it
            dimChanged = true;
            heightOnly = true;
            curDim.height = h;
            // As in reshapeWidth, the preferred height follows the moved split so that later
            // layouts keep it.
            prefDim.height = h;
        }

        reshape(r0.x, posY, r0.width, h);
    }

    /**
     * Appends the specified component to <i>this</i> SplitterPanel.
     */
    public Component add(Component comp) {
        // -1 appends, though the location is ignored anyway.
        return add(comp, -1);
    }

    /**
     * Adds the specified component to <i>this</i> SplitterPanel, replacing
     * the component added before.
     * @param comp Component to add to this (as the only) component of the pane
     * @param loc Location on add - ignored
     */
    synchronized public Component add(Component comp, int loc) {
        // Null is ignored and returned, which lets the split constructors pass null for panels
        // that stay empty.
        if (comp == null) {
            return null;           //  nothing to add
        }

        if (isOuter) {
            return innerSP.add(comp, loc);   // send it along to the inner panel
        }

        if (spComponent != null) {
            super.remove(spComponent);
        }

        // super.add bypasses the forwarding in this class's add; the earlier component was removed
        // above, so at most one component is held.
        spComponent = super.add(comp, -1);

        return spComponent;
    }

    /**
     * Removes the specified component from this SplitterPanel.
     * An outer panel passes the call on to its inner panel; if the component
     * is not the one added to this panel, the call is passed on to the sub panels.
     */
    synchronized public void remove(Component comp) {
        if (isOuter) {
            innerSP.remove(comp);
            return;
        }

        // If the component is not held here, the search goes down both sub panels; a component not
        // found anywhere is ignored.
        if (comp == spComponent) {
            spComponent = null;
            super.remove(comp);
            return;
        }

        // Otherwise, pass the remove down to sub1 and sub2
        if (sub1 != null) {
            sub1.remove(comp);
        }

        if (sub2 != null) {
            sub2.remove(comp);
        }
    }

    /**
     * Removes all components from the SplitterPanel object.
     * The split structure itself is kept.
     */
    synchronized public void removeAll() {
        removeAll(false);
    }

    //  with unsplit set, the sub panels are dropped as well
    private synchronized void removeAll(boolean unsplit) {
        if (isOuter) {
            innerSP.removeAll(unsplit);
        } else {
            // Clears every AWT child, including the sub panels. The recursion into the sub panels
            // runs before they are added back, so the structure survives while the components are
            // removed.
            super.removeAll();

            if (sub1 != null) {
                sub1.removeAll(unsplit);

                if (!unsplit) {
                    super.add(sub1, -1);
                } else {
                    sub1 = null;
                }
            }

            if (sub2 != null) {
                sub2.removeAll(unsplit);
                if (!unsplit) {
                    super.add(sub2, -1);
                } else {
                    sub2 = null;
                }
            }

            if (unsplit) {
                // Sub panels are null exactly when splitType is SPLIT_NONE; split and this method
                // keep that pairing.
                splitType = SPLIT_NONE;
            }
        }

        spComponent = null;
    }

    /**
     * Splits this <code>SplitterPanel</code> object.     <P>
     * The type of split can be one of the following values:   <ul>
     * <li> <code>SplitterPanel.SPLIT_HOR</code> - split the pane into an upper and a lower panel.
     *
     * <li> <code>SplitterPanel.SPLIT_VER</code> - split the pane into a left and a right panel.
     *
     * </ul><P>
     * The newly created sub panels can be accessed using
     * the <code>getSubPanel()</code> method.
     *
     * @param splitType the type of split to create
     * @return the first sub panel, or <code>null</code> if the panel is already split or the type is invalid
     * @see SplitterPanel
     */
    public SplitterPanel split(int splitType) {
        return split(splitType, null, null);
    }

    /**
     * Splits this <code>SplitterPanel</code> object with (optional) 
     * Components added to the new sub panels.
     * <p>
     * The type of split can be one of the following values:   <ul>
     * <li> <code>SplitterPanel.SPLIT_HOR</code> - split the pane into
     *  an upper and a lower panel.
     *
     * <li> <code>SplitterPanel.SPLIT_VER</code> - split the pane into
     *   a left and a right panel.
     *
     * </ul>
     * <P> The newly created sub panels can be accessed 
     * using the <code>getSubPanel</code> method.
     * @param splitType the type of split to create new subpanels for
     * @param c1 Component for the left or top panel, may be null
     * @param c2 Component for the right or bottom panel, may be null
     * @return the first sub panel, or <code>null</code> if the panel is already split or the type is invalid
     * @see SplitterPanel
     */
    synchronized public SplitterPanel split(int splitType, Component c1, Component c2) {
        if (isOuter) {
            return innerSP.split(splitType, c1, c2);
        }

        //  Already split
        if (this.splitType != SPLIT_NONE) {
            // A panel is split only once; split a sub panel to nest further.
            return null;
        }

        //  Improper splitType, only 1 and 2 valid here
        if ((splitType != SPLIT_VERTICAL) && (splitType != SPLIT_HORIZONTAL)) {
            return null;
        }

        // Sub panels are inner panels (isOuter false), so they have no extra wrapping layer. They
        // start with the constructor's default gaps and borders, not this panel's, until the next
        // propagateChanges.
        sub1 = new SplitterPanel(false);
        if (sub1 == null) {
            return null;
        }

        sub2 = new SplitterPanel(false);

        if (sub2 == null) {
            super.remove(sub1);
            return null;
        }

        this.splitType = splitType;

        // All panels in one tree share the same outer panel, which holds the cursor state.
        sub1.outerSP = outerSP;
        sub2.outerSP = outerSP;

        // super.add keeps the sub panels out of spComponent; this class's add would record them as
        // the panel's single component.
        super.add(sub1, -1);
        super.add(sub2, -1);

        if (c1 != null) {
            sub1.add(c1);
        }

        if (c2 != null) {
            sub2.add(c2);
        }

        return sub1;
    }

    /**
     * Unsplits this <code>SplitterPanel</code> object.  Unsplitting
     * does not occur if this object is not split or if one of its
     * sub panels is split.
     * This method removes all components added to this panel and its sub panels.
     * @return this panel, or <code>null</code> if it was not unsplit
     */
    public SplitterPanel unsplit() {
        if (isOuter) {
            if (innerSP.unsplit() != null) {
                return this;
            } else {
                return null;
            }
        }

        if (splitType == SPLIT_NONE) {
            return null;
        }

        // Only a split whose two sub panels are unsplit can be undone; deeper trees must be
        // unsplit from the bottom up.
        if ((sub1.splitType != SPLIT_NONE) || (sub2.splitType != SPLIT_NONE)) {
            return null;
        } else {
            removeAll(true);
        }

        return this;
    }

    /**
     * Get the split type of this <code>SplitterPanel</code>
     * object.  The possible values are:
     * <ul>
     *     <li>0 - the panel is not split.
     *     <li><code>SplitterPanel.SPLIT_HOR</code> - the panel is split into an upper and a lower panel.
     *     <li><code>SplitterPanel.SPLIT_VER</code> - the panel is split into a left and a right panel.
     * </ul>
     *
     * @return the split type of this object
     * @see #getSubPanel
     * @see #split
     *
     */
    public int getSplitType() {
        SplitterPanel tmpSP = this;
        if (isOuter) {
            tmpSP = innerSP;
        }
        // An outer panel reports the split of its inner panel.
        return tmpSP.splitType;
    }

    /**
     * Get the sub-panel of this <code>SplitterPanel</code> object.
     * For SPLIT_VER, <code>spNumber</code> 1 and 2 would return the 
     * left and right panels, respectively.  For SPLIT_HOR, <code>spNumber</code> 1 and 2
     * would return the upper and lower panels, respectively.
     *
     * @return the sub-panel, specified by the 1-based value <code>spNumber</code>, or <code>null</code>
     * @param spNumber the sub-panel index
     * @see SplitterPanel#split
     * @see SplitterPanel#getSplitType
     */
    public SplitterPanel getSubPanel(int spNumber) {
        SplitterPanel tmpSP = this;
        if (isOuter) {
            tmpSP = innerSP;
        }

        // Only 1 and 2 are valid; any other number, or an unsplit panel, gives null.
        if (spNumber == 1) {
            return tmpSP.sub1;
        } else if (spNumber == 2) {
            return tmpSP.sub2;
        }

        return null;
    }

    /**
     * Gets the sub-panel of this <code>SplitterPanel</code> object only if this
     * panel has the expected split type.
     * For SPLIT_VER, <code>spNumber</code> 1 and 2 would return the 
     * left and right panels, respectively.  For SPLIT_HOR, <code>spNumber</code> 1 and 2
     * would return the upper and lower panels, respectively.
     *
     * @return the sub-panel, specified by the 1-based number, or <code>null</code> if the split type differs
     * @param spNumber the sub-panel index
     * @param tstSplitType The expected split type of this panel
     * @see SplitterPanel#getSubPanel(int)
     * @see SplitterPanel#getSplitType
     */
    public SplitterPanel getSubPanel(int spNumber, int tstSplitType) {

        // Checks the split type first, so an unsplit panel or a split of the other orientation
        // gives null.
        if (getSplitType() == tstSplitType) {
            return getSubPanel(spNumber);
        }

        return null;
    }

    /**
     * Returns a sub panel two levels deep, checking the split type on each level
     * as <code>getSubPanel(int, int)</code> does.
     * @param spN1 sub panel index on the first level
     * @param tstSplitType1 expected split type of this panel
     * @param spN2 sub panel index on the second level
     * @param tstSplitType2 expected split type of the first level sub panel
     * @return The panel 2 levels deep, or null if a level does not match
     */
    public SplitterPanel getSub2Panel(int spN1, int tstSplitType1, int spN2, int tstSplitType2) {
        SplitterPanel tempSP = getSubPanel(spN1, tstSplitType1);

        if (tempSP != null) {
            tempSP = tempSP.getSubPanel(spN2, tstSplitType2);
        }

        return tempSP;
    }

    /**
     * The top panel of a horizontally split panel.
     * @see SplitterPanel#getSubPanel
     */
    public SplitterPanel getTopPanel() {
        return getSubPanel(1, SPLIT_HOR);
    }

    /**
     * The bottom panel of a horizontally split panel.
     * @see SplitterPanel#getSubPanel
     */
    public SplitterPanel getBottomPanel() {
        return getSubPanel(2, SPLIT_HOR);
    }

    /**
     * The left panel of a vertically split panel.
     * @see SplitterPanel#getSubPanel
     */
    public SplitterPanel getLeftPanel() {
        return getSubPanel(1, SPLIT_VER);
    }

    /**
     * The right panel of a vertically split panel.
     * @see SplitterPanel#getSubPanel
     */
    public SplitterPanel getRightPanel() {
        return getSubPanel(2, SPLIT_VER);
    }

    /**
     * The top left panel of a panel split on two levels.
     * @see SplitterPanel#getSubPanel
     */
    public SplitterPanel getTopLeftPanel() {
        // The first-level split type decides which path to take; a panel split on only one level
        // returns null.
        if ((getSplitType()) == SPLIT_HOR) {
            return getSub2Panel(1, SPLIT_HOR, 1, SPLIT_VER);
        }

        return getSub2Panel(1, SPLIT_VER, 1, SPLIT_HOR);
    }

    /**
     * The top right panel of a panel split on two levels.
     * @see SplitterPanel#getSubPanel
     */
    public SplitterPanel getTopRightPanel() {
        if ((getSplitType()) == SPLIT_HOR) {
            return getSub2Panel(1, SPLIT_HOR, 2, SPLIT_VER);
        }

        // For SPLIT3_LEFT the right panel is not split, so this returns null; getRightPanel
        // returns that panel.
        return getSub2Panel(2, SPLIT_VER, 1, SPLIT_HOR);
    }

    /**
     * The bottom left panel of a panel split on two levels.
     * @see SplitterPanel#getSubPanel
     */
    public SplitterPanel getBottomLeftPanel() {
        if ((getSplitType()) == SPLIT_HOR) {
            // For SPLIT3_TOP the bottom panel is not split, so this returns null; getBottomPanel
            // returns that panel.
            return getSub2Panel(2, SPLIT_HOR, 1, SPLIT_VER);
        }

        return getSub2Panel(1, SPLIT_VER, 2, SPLIT_HOR);
    }

    /**
     * The bottom right panel of a panel split on two levels.
     * @see SplitterPanel#getSubPanel
     */
    public SplitterPanel getBottomRightPanel() {
        if ((getSplitType()) == SPLIT_HOR) {
            return getSub2Panel(2, SPLIT_HOR, 2, SPLIT_VER);
        }

        return getSub2Panel(2, SPLIT_VER, 2, SPLIT_HOR);
    }

    /**
     * Layout manager is not set.  The set is ignored; the panel lays out
     * its components itself.
     * @param manager Layout manager (ignored)
     */
    public void setLayout(LayoutManager manager) {
    }

    //  finds the Frame this panel is placed in, if any
    private Frame findFrame() {
        Component c = this;

        Class frameC;
        try {
            frameC = Class.forName("java.awt.Frame");
        } catch (ClassNotFoundException e) {
            return null;
        }

        //  loop upwards searching for a Frame or a subclass of Frame
        while (true) {
            if (c == null) {
                return null;
            }
            // The search starts at the parent and returns null when no ancestor is a Frame or a
            // subclass of it.
            c = c.getParent();
            if (c == null) {
                return null;
            }
            Class tmpC = c.getClass();

            // Walks the superclass chain, so subclasses of Frame also match.
            while ((tmpC != frameC) && (tmpC != null)) {
                tmpC = tmpC.getSuperclass();
            }

            if (tmpC == frameC) {
                return (Frame) c;
            }
        }
    }

    /**
     * Reset the cursor of the enclosing Frame to the default cursor, if the
     * outer panel changed it before.
     */
    private void resetCursor() {
        // Nothing to undo unless setCursor changed the Frame cursor through the outer panel.
        if (!(outerSP.cursorChanged)) {
            return;
        }

        Frame fr = findFrame();

        if (fr == null) {
            return;
        }

        try {
            fr.setCursor(Frame.DEFAULT_CURSOR);

            outerSP.cursorChanged = false;
        } catch (IllegalArgumentException ignore) {
            // cursor is left unchanged
        }
    }

    /**
     * Set the cursor of the enclosing Frame through the outer panel, unless it
     * is already changed.
     * @return the cursor type, or <code>Integer.MIN_VALUE</code> if it could not be set
     */
    private int setCursor(int cursorType) {
        // The changed-cursor state is kept only on the shared outer panel, so the Frame cursor is
        // set once and stays until resetCursor clears the flag.
        if (outerSP.cursorChanged) {
            return cursorType;
        }

        // Only the outer panel sets the Frame cursor and records cursorChanged.
        if (!isOuter) {
            return outerSP.setCursor(cursorType);
        }

        Frame fr = findFrame();
        if (fr == null) {
            // Integer.MIN_VALUE signals that no cursor could be set: no enclosing Frame, or the
            // type was rejected.
            return Integer.MIN_VALUE;
        }

        try {
            // Frame.setCursor(int) throws IllegalArgumentException for an unknown cursor type,
            // such as a bad moveSplitCursor value.
            fr.setCursor(cursorType);
            cursorChanged = true;
            return cursorType;
        } catch (IllegalArgumentException ilex) {
            return Integer.MIN_VALUE;
        }
    }

    private boolean inComponent(Component c, int rX, int rY) {
        // Converts the point into the child's coordinates before the hit test.
        Point spl = c.location(); // pos.relative
        return (c.inside(rX - spl.x, rY - spl.y));
    }

    private boolean inGap(MouseEvent e) {
        return inGap(e.getX(), e.getY());
    }

    private boolean inGap(int rX, int rY) {
        //  true if the point is in the gap of this panel or of any of its sub panels

        if (inGap1(rX, rY)) {
            return true;
        }

        if (isOuter) {
            // Translates the point into the child's coordinates using its tracked location; the
            // same is done for each sub panel below.
            return innerSP.inGap(rX - innerSP.curLoc.x,
                    rY - innerSP.curLoc.y);
        }

        if ((splitType != SPLIT_HORIZONTAL) && (splitType != SPLIT_VERTICAL)) {
            return false;                   // unsplit panel has no gap
        }

        if ((sub1.inGap((rX - sub1.curLoc.x), (rY - sub1.curLoc.y))) ||
                (sub2.inGap((rX - sub2.curLoc.x), (rY - sub2.curLoc.y)))) {
            return true;
        }

        return false;
    }

    //  true if the point (relative to this panel) is in the gap of this panel only
    private boolean inGap1(int rX, int rY) {
        if (!inside(rX, rY)) {
            return false;
        }

        if (isOuter) {
            return false;
        }

        if ((splitType != SPLIT_HORIZONTAL) && (splitType != SPLIT_VERTICAL)) {
            return false;                                   //  unsplit pane has no gap
        }

        //  inside a split panel but in neither sub panel: in the gap
        if ((!inComponent(sub1, rX, rY)) && (!inComponent(sub2, rX, rY))) {
            return true;
        }

        return false;
    }

    /**
     * Resets the cursor when the mouse is not over a gap and no split is being moved.
     */
    public void oGapThis(MouseEvent evt) {
        // Called for mouse button events on the outer panel.
        if (doMoveSplit || inGap(evt)) {
            return;
        }

        // We are not in the gap, so, we must reset
        // the cursor type if it is not already done.
        resetCursor();
    }


    /**
     * Turns this object into its string equivalent.
     * @return the string form of <code>this</code>
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Shown for an inner panel whose split type is none of the three known values.
        String splitStr = "Bad Panel ";
        if (isOuter) {
            splitStr = "Outer ";
        } else {
            if (splitType == SPLIT_NONE) {
                splitStr = "Unsplit ";
            }

            if (splitType == SPLIT_VERTICAL) {
                splitStr = "Vertically split ";
            }

            if (splitType == SPLIT_HORIZONTAL) {
                splitStr = "Horizontally split ";
            }
        }

        Container parent = getParent();

        String parentName;

        if (parent == null) {
            parentName = " with no parent (not added)";
        } else {
            parentName = " with parent @" + parent.hashCode();
        }

        return splitStr +
                super.toString() +
                ": @" + hashCode() + parentName;
    }

    /**
     * Handle mouse button behavior over panels: pressing in a gap starts
     * moving the split, releasing moves it.
     */
    protected void processMouseEvent(MouseEvent evt) {
        // Button events whose source is the outer panel only reset the cursor. They return before
        // super.processMouseEvent, so mouse listeners on the outer panel do not get them.
        if ((evt.getSource() == this) && isOuter) {
            oGapThis(evt);
            return;
        }

        switch (evt.getID()) {
            case MouseEvent.MOUSE_PRESSED:
                // A press starts a move only when it reaches this split panel itself, which is
                // where no sub panel covers it (the gap). The cursor must already have been
                // changed by a MOUSE_MOVED over the gap. The press point is kept in this panel's
                // coordinates.
                if ((evt.getSource() == this) && (splitType == SPLIT_HORIZONTAL) &&
                        (outerSP.cursorChanged)) {
                    doMoveSplit = true;
                    moveFromX = evt.getX();
                    moveFromY = evt.getY();
                    break;
                }
                if ((evt.getSource() == this) && (splitType == SPLIT_VERTICAL) &&
                        (outerSP.cursorChanged)) {

                    doMoveSplit = true;
                    moveFromX = evt.getX();
                    moveFromY = evt.getY();
                    break;
                }
                //  not in a gap: a pending split move is completed as on release

            case MouseEvent.MOUSE_RELEASED:
                if (doMoveSplit) {
                    // The split moves once, by the total distance from press to release; dragging
                    // itself does not move it. AWT delivers the release to the component that got
                    // the press, so both points are in the same coordinates.
                    moveSplit((evt.getX() - moveFromX), (evt.getY() - moveFromY));
                    doMoveSplit = false;
                }
                break;

            default:
                break;
        }

        super.processMouseEvent(evt);
    }

    protected void processMouseMotionEvent(MouseEvent evt) {
        switch (evt.getID()) {
            case MouseEvent.MOUSE_MOVED:
                // Sets the move cursor only over this panel's own gap; each panel in the tree gets
                // its own motion events through enableEvents.
                if ((evt.getSource() == this) && (splitType == SPLIT_HORIZONTAL) &&
                        inGap1(evt.getX(), evt.getY())) {

                    setCursor(moveSplitCursor);
                } else if ((evt.getSource() == this) && (splitType == SPLIT_VERTICAL) &&
                        inGap1(evt.getX(), evt.getY())) {
                    setCursor(moveSplitCursor);
                } else if (!doMoveSplit && !inGap(evt)) {
                    resetCursor();
                }

            // MOUSE_MOVED continues here; neither case changes the split while dragging.
            case MouseEvent.MOUSE_DRAGGED:
                if (doMoveSplit) {
                }
        }

        super.processMouseMotionEvent(evt);
    }
}
