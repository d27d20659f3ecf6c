/*
 * A popup menu drawn by hand inside its own Frame, holding action items, separators and cascading
 * submenus. Items live in a Vector counted by nItems, and any change to them sets bResize so the
 * next show or paint recomputes the size from font metrics. show(x, y) places the window so it
 * stays on screen. Mouse moves map the pointer's y to a row and repaint. paint highlights that row
 * and opens its submenu to the right. A mouse-up on an enabled action item walks up the chain of
 * parent popups, posts an Event with the item's action id to the component owning the topmost
 * popup, and hides the whole chain.
 */
package COM.elrorio.widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.image.MemoryImageSource;
import java.util.Vector;

/**
 * This class is an extension of the java.awt.Frame class.
 * It displays a popup menu made of PopupMenuFrameItem entries.
 */

class PopupMenuFrame extends Frame
{
     /**
      * Either the component that receives action events, or another PopupMenuFrame when this popup
      * is a submenu; takeAction follows this chain upward.
      */
     Component parentComponent;

    Frame parentFrame;

    String sLabel;

    /**
     * Id of the Event posted when an item is chosen; the item's action id travels as the event
     * argument.
     */
    int eventId;

    /**
     * Every add and delete method keeps this list and nItems in step; paint and handleEvent use
     * nItems as the row bound.
     */
    Vector items;

    int nItems;

    /**
     * Submenu currently open. paint sets and shows it, and hide or a change of highlighted row
     * closes it.
     */
    PopupMenuFrame displayedSubMenu;

    /**
     * Starts at 1x1 and is replaced by updateSize; show(x, y) uses it both for placement and for
     * the final bounds.
     */
    Dimension preferredSize;

    Dimension minimumSize;

    /**
     * Read once in the constructor; show(x, y) uses it to keep the popup on screen.
     */
    Dimension screenSize;

    /**
     * Solid block stretched across the highlighted row by paint.
     */
    Image selectImage;

    /**
     * Row under the pointer, or -1 for none. It can also be at or past nItems, which paint and
     * mouse-up both ignore.
     */
    int highlightrow;

    /**
     * Row highlighted in the previous paint, used to clear that row and to detect a change of
     * highlight.
     */
    int lastHighlightrow;

    /**
     * Top-left corner computed by show(x, y) and reused when updateSize reshapes the window.
     */
    int xPos;

    int yPos;

    Font font;

    FontMetrics fm;

    /**
     * Screen position recorded during paint for the submenu shown after the item loop.
     */
    int xSubmenu;

    int ySubmenu;

    /**
     * Left offset of the item text. paint sets it to 22; before the first paint it is 0, which
     * updateSize adds to the width.
     */
    int xTextLoc;

    int fontHeight;

    PopupMenuFrameItem paintItem;

    /**
     * Set by any change to the items; updateSize recomputes the size only while it is true, then
     * clears it.
     */
    boolean bResize;

 public PopupMenuFrame(final Component parentComponent, final Frame parentFrame,
                                  final String sLabel, final int eventId) {
	        super(" ");

	        highlightrow = -1;
	        lastHighlightrow = -1;
	        bResize = true;
	        this.parentComponent = parentComponent;
	        this.parentFrame = parentFrame;
	        this.sLabel = sLabel;
	        this.eventId = eventId;
	        insets = insets();
	        items = new Vector();
	        screenSize = this.getToolkit().getScreenSize();
	        setLayout(null);
	        setBackground(Color.lightGray);

	        // create select image
	        final int w = 20;
	        final int h = 20;
	        final int nVals = w * h;
	        final int pels[] = new int[nVals];

	        // Fills all 400 pixels with the same opaque ARGB value; a scan size of w lays them out
	        // row by row.
	        int i = 0;
	        for (int rowCount = 0; rowCount < h; rowCount++) {
	            for (int colCount = 0; colCount < w; colCount++) {
	                pels[i] = 0xFF000080; //dark blue rgb
	                i++;
	            }
	        }
	        selectImage = this.createImage(new MemoryImageSource(w, h, pels, 0, w));

	        font = new Font("Helvetica", Font.PLAIN, 11);
	        setFont(font);
	        fm = this.getFontMetrics(font);
	        preferredSize = new Dimension(1, 1);
	        minimumSize = new Dimension(1, 1);

	        // Starts at 1x1; the real size is applied when show(x, y) runs.
	        resize(minimumSize.width, minimumSize.height);
	        this.setResizable(false);
	    }

	    public int countItems() {
	        return nItems;
	    }

	    public synchronized void addSeparator() {
	        // A separator counts as an item and takes up a full row.
	        nItems++;
	        items.addElement(new PopupMenuFrameItem());
	        bResize = true;
	    }

	    public synchronized void addItem(final String label, final int actionId, final boolean bEnabled) {
	        nItems++;
	        bResize = true;
	        items.addElement(new PopupMenuFrameItem(label, actionId, bEnabled));
	    }

	    public synchronized void addItem(final String label, final PopupMenuFrame menu, final boolean bEnabled)
	    {
	        // A submenu must name this popup as its parent component and share its parent frame,
	        // forming the chain takeAction walks. Otherwise a RuntimeException is thrown and
	        // nothing is added.
	        if (menu.getParentComponent() != this) {
	            throw new RuntimeException("PopupMenuFrame: invalid Parent Component.");
	        }
	        if (menu.getParentFrame() != parentFrame) {
	            throw new RuntimeException("PopupMenuFrame: invalid Parent Frame.");
	        }
	        nItems++;
	        bResize = true;
	        items.addElement(new PopupMenuFrameItem(label, menu, bEnabled));
	    }

	    public void enableItem(final int i, final boolean b) {
	        // Vector throws for an index outside the list. Nothing is resized or repainted here,
	        // so the change shows at the next paint.
	        final PopupMenuFrameItem item = (PopupMenuFrameItem) items.elementAt(i);
	        if (item != null) {
	            item.enable(b);
	        }
	    }

	    public synchronized void clear() {
	        // Swaps in an empty list; any submenu already open stays open until hide or a change
	        // of row.
	        items = new Vector();
	        nItems = 0;
	        bResize = true;
	    }

	    public synchronized void delItem(final int i) {
	        delItems(i, i);
	    }

	    public synchronized void delItems(final int i1, final int i2) {
	        // Removes the inclusive range from the highest index down, so earlier removals never
	        // shift indexes still to be removed. Example: delItems(1, 3) on five items removes 3,
	        // then 2, then 1, leaving the old items 0 and 4. When i2 < i1 nothing is removed, but
	        // bResize is still set.
	        for (int rowCount = i2; rowCount >= i1; rowCount--) {
	            items.removeElementAt(rowCount);
	            nItems--;
	        }
	        bResize = true;
	    }

	    // accessors
	    public Component getParentComponent() {
	        return parentComponent;
	    }

	    public void setParentComponent(final Component parentComponent) {
	        this.parentComponent = parentComponent;
	    }

	    public Frame getParentFrame() {
	        return parentFrame;
	    }

	    public void setParentFrame(final Frame parentFrame) {
	        this.parentFrame = parentFrame;
	    }

	    public synchronized String getLabel() {
	        // Returns a copy of the label.
	        return new String(sLabel);
	    }

	    public synchronized void setLabel(final String sLabel) {
	        this.sLabel = sLabel;
	    }

	    public int getEventId() {
	        return eventId;
	    }

	    public void setEventId(final int eventId) {
	        this.eventId = eventId;
	    }

	    /**
	     * Only moves focus to a popup that is already visible; it never opens a hidden one. Use
	     * show(x, y) to open it.
	     */
	    public void show() {
	        if (isVisible()) {
	            requestFocus();
	        }
	    }

	    public void show(final boolean b) {
	        if (b) {
	            this.show();
	        } else {
	            this.hide();
	        }
	    }

	    public int getXPos() {
	        return xPos;
	    }

	    /**
	     * Refreshes the size first, without reshaping, so placement uses the current size.
	     * Example: on a 1024-pixel-wide screen, a 150-wide top-level popup at x=950 overflows
	     * (1100 > 1024) and gets xPos 799. As a submenu of a popup at xPos 700 it would get 549,
	     * left of its parent. Without overflow, xPos is x-3. A popup that would pass the bottom is
	     * pushed up so it ends at the screen's edge.
	     */
	    public void show(final int x, final int y) {
	        updateSize(false);

	        if (x + preferredSize.width > screenSize.width) {
	            if (parentComponent instanceof PopupMenuFrame) {
	                xPos = ((PopupMenuFrame) parentComponent).getXPos() - 1 - preferredSize.width;
	            } else {
	                xPos = x - preferredSize.width - 1;
	            }
	        } else {
	            xPos = x - 3;
	        }

	        if (y + preferredSize.height > screenSize.height) {
	            yPos = screenSize.height - preferredSize.height;
	        } else {
	            yPos = y - 3;
	        }

	        super.show();

	        reshape(xPos, yPos, preferredSize.width, preferredSize.height);
	        requestFocus();
	    }

	    public void hide() {
	        // Each submenu's own hide closes its submenu in turn, so the whole cascade below
	        // closes. Clearing the highlight means the next showing starts with no row
	        // highlighted.
	        if (displayedSubMenu != null) {
	            displayedSubMenu.hide();
	            displayedSubMenu = null;
	        }
	        highlightrow = -1;
	        super.hide();
	    }

	    public Dimension preferredSize() {
	        return preferredSize;
	    }

	    public Dimension minimumSize() {
	        return minimumSize;
	    }

	    public synchronized boolean handleEvent(final Event evt) {
	        // Only events aimed at this frame are interpreted; all others go straight to the
	        // default handling.
	        if (evt.target != this) {
	            return super.handleEvent(evt);
	        }

	        switch (evt.id) {
	        case Event.WINDOW_DESTROY:
	            hide();
	            break;
	        case Event.MOUSE_DOWN:
	            return true; // eat mouse-down events

	        case Event.MOUSE_UP:
	            // Acts only on an enabled item at the highlighted row. Separators are always
	            // disabled, so releasing over one, over no row or past the last item does nothing.
	            if (highlightrow >= 0 && highlightrow < nItems) {
	                final PopupMenuFrameItem item =
	                    (PopupMenuFrameItem) items.elementAt(highlightrow);
	                if (item.isEnabled()) {
	                    takeAction(item);
	                    return true;
	                }
	            }
	            break;
	        case Event.MOUSE_MOVE:
	        case Event.MOUSE_DRAG:
	            // Converts y from frame to content coordinates in the event itself, which is then
	            // passed on. Rows start 3 pixels down and are fontHeight+1 tall. Example:
	            // fontHeight 13, top inset 23, y 40 gives 17, then (17-3)/14 = row 1. A pointer at
	            // x 0 counts as outside.
	            evt.y -= insets.top;
	            if (evt.y < 3 || evt.x == 0) {
	                row = -1;
	            } else {
	              row = (evt.y - 3) / (fontHeight + 1);
	            }
	            if (highlightrow != row) {
	                highlightrow = row;
	                repaint();
	            }
	            break;
	        }
	        return super.handleEvent(evt);
	    }

	    private void takeAction(final PopupMenuFrameItem item) {
	        // Releasing over a submenu item does nothing; paint opens its submenu when the row is
	        // highlighted.
	        if (item.menu != null) {
	            return;
	        }

	        // find the topmost popup and the component that owns it
	        PopupMenuFrame popParent = this;
	        Component parent = parentComponent;
	        while (parent instanceof PopupMenuFrame) {
	            popParent = (PopupMenuFrame) parent;
	            parent = popParent.getParentComponent();
	        }

	        // The event names this popup as its source and carries this popup's event id, but goes
	        // to the component owning the topmost popup. Hiding that top popup then closes every
	        // open submenu below it.
	        if (item != null) {
	            parent.postEvent(
	                new Event(this, eventId, new Integer(item.actionId)));
	        }

	        popParent.hide();
	        parent.requestFocus();
	    }

	    /**
	     * Replaces the default update, which clears the window first, so paint draws over the
	     * existing contents and clears the previously highlighted row itself.
	     */
	    public synchronized void update(final java.awt.Graphics g) {
	       this.paint(g);
	    }

	    /**
	     * Does nothing unless bResize is set. Height is (rows+1)*(fontHeight+1) + (2-descent) - 4
	     * + max(45, top inset) + max(5, bottom inset), with one row when the list is empty.
	     * Example: 3 items, fontHeight 13, descent 3, insets 23 and 4 give 56 - 1 - 4 + 45 + 5 =
	     * 101.
	     */
	    private void updateSize(boolean bReshape) {
	        if (!bResize) {
	            return;
	        }
	        bResize = false;
	        insets = insets();
	        font = this.getFont();
	        fm = this.getFontMetrics(font);
	        fontHeight = fm.getHeight();

	        // set preferredSize
	        if (nItems == 0) {
	            final int w = xTextLoc + fm.stringWidth("(Empty)   ");
	            final int h =
	                (1) * (fontHeight + 1) + (2 - fm.getDescent()) - 4 +
	                Math.max(45, insets.top) + Math.max(5, insets.bottom);
	            preferredSize = new Dimension(Math.max(85, w), h);

	        } else {
	            // get longest item
	            int w = minimumSize.width;
	            boolean hasSubmenu = false;
	            for (int rowCount = 0, nSize = items.size(); rowCount < nSize; rowCount++) {
	                final PopupMenuFrameItem itemLoop = (PopupMenuFrameItem) items.elementAt(rowCount);
	                if (!itemLoop.isSeparator()) {
	                    final int wItem = fm.stringWidth(itemLoop.sText);
	                    if (itemLoop.menu != null) {
	                        hasSubmenu = true;
	                    }
	                    if (wItem > w) {
	                        w = wItem;
	                    }
	                }
	            }
	            if (!hasSubmenu) {
	                w += fm.stringWidth("WWWW");
	            } else {
	                w += fm.stringWidth("WWWWWWW");
	            }

	            final int h = (nItems + 1) * (fontHeight + 1) + (2 - fm.getDescent())
	                - 4+ Math.max(45, insets.top) + Math.max(5, insets.bottom);
	            preferredSize = new Dimension(w + xTextLoc, h);
	        }

	        // paint passes true to apply a new size at the current position; show(x, y) passes
	        // false because it sets the bounds itself.
	        if (bReshape) {
	            reshape(xPos, yPos, preferredSize.width, preferredSize.height);
	        }
	    }
	    /**
	     * Scratch fields shared by handleEvent and paint.
	     */
	    int row;
	    int itemIndex;
	    int paintCount;
	    int yLoc;
	    Insets insets;

	    public synchronized void paint(final java.awt.Graphics g) {
	    	
	        if (!isVisible()) {
	            return;
	        }

	        xTextLoc = 22;
	        insets = insets();
	        font = g.getFont();
	        fm = g.getFontMetrics(font);
	        fontHeight = fm.getHeight();

	        // Bounds are read before updateSize, and this pass draws with them.
	        final Rectangle rect = bounds();
	        updateSize(true);

	        // An empty menu shows "(Empty)" as a white copy one pixel down and right, under a gray
	        // one; disabled items below are drawn the same way.
	        if (nItems == 0) {
	            g.setColor(Color.white);
	            g.drawString("(Empty)", xTextLoc + 1, fontHeight + insets.top + 1);
	            g.setColor(Color.gray);
	            g.drawString("(Empty)", xTextLoc, fontHeight + insets.top);
	           return;
	        }
	        // hide submenu if highlightRow has changed
	        if (displayedSubMenu != null) {
	            if (highlightrow != lastHighlightrow) {
	                displayedSubMenu.hide();
	                displayedSubMenu = null;
	            }
	        }

	        for (itemIndex = 0; itemIndex < nItems; itemIndex++) {
	            paintItem = (PopupMenuFrameItem) items.elementAt(itemIndex);
	            yLoc = (itemIndex + 1) * (fontHeight + 1) + (2 - fm.getDescent()) + insets.top;
	            // separator
	            if (paintItem.isSeparator()) {
	              yLoc -= 5;
	                g.setColor(Color.gray);
	                g.drawLine(1, yLoc, rect.width - 8, yLoc);
	                g.setColor(Color.white);
	                g.drawLine(1, yLoc + 1, rect.width - 8, yLoc + 1);
	            }
	            // a menu item
	            else {
	                // highlite current item
	                if (itemIndex == highlightrow) {
	                    // The band starts at yLoc+5-(fontHeight+1) and is fontHeight+1 tall,
	                    // matching the row that handleEvent computes. Example: row 0 above gives a
	                    // band from 27 to 41.
	                    g.drawImage(selectImage, 0, (yLoc + 5 - (fontHeight + 1)), rect.width,(fontHeight + 1), this);
	                  if (paintItem.menu != null && paintItem.isEnabled()) {
	                        // The submenu position is only recorded here; it is shown after the
	                        // loop. show(x, y) places a popup 3 pixels above y, and its rows start 3
	                        // pixels below its insets, so this y lines its first row up with this one.
	                        xSubmenu = rect.x + rect.width - 6;
	                        ySubmenu = rect.y + yLoc - insets.top - fontHeight + fm.getDescent();
	                       displayedSubMenu = paintItem.menu;
	                    }
	                } else if (itemIndex == lastHighlightrow) {
	                    // Clears the row that was highlighted last time, since update does not
	                    // clear the window.
	                    g.clearRect(0, (yLoc + 5 - (fontHeight + 1)), rect.width, (fontHeight + 1));

	                }

	                // Enabled text is white on the highlight and black elsewhere. Disabled text is
	                // gray on the highlight, and elsewhere gray over a white copy.
	                if (paintItem.isEnabled()) {
	                    if (itemIndex == highlightrow) {
	                        g.setColor(Color.white);
	                    } else {
	                        g.setColor(Color.black);
	                    }
	                } else {
	                    if (itemIndex == highlightrow) {
	                        g.setColor(Color.gray);
	                    } else {
	                        g.setColor(Color.white);
	                        g.drawString(paintItem.sText, xTextLoc + 1, yLoc + 1);
	                        g.setColor(Color.gray);
	                    }
	                }
	                // draw text for item
	                g.drawString(paintItem.sText, xTextLoc, yLoc);

	                // draw submenu triangle
	                if (paintItem.menu != null) {
	                    // A right-pointing triangle near the right edge, from (width-18, y-9) to
	                    // (width-13, y-5) to (width-18, y-1), closed back to its start.
	                    final int[] xPoints =
	                        new int[] {rect.width - 18, rect.width - 13,
	                                         rect.width - 18, rect.width - 18
	                        };
	                    final int[] yPoints = new int[] {yLoc - 9, yLoc - 5, yLoc - 1, yLoc - 9};

	                    if (itemIndex == highlightrow) {
	                        g.setColor(Color.white);
	                    } else {
	                        g.setColor(Color.black);
	                    }
	                    g.fillPolygon(new Polygon(xPoints, yPoints, 4));
	                }
	            }
	        }

	        // show cascade menu, if any
	        if (displayedSubMenu != null) {
	            // xSubmenu + 6 is this popup's right edge on screen. show(x, y) moves it 3 pixels
	            // left, so the submenu overlaps by 3 pixels. It is shown again on every paint
	            // while the same row stays highlighted.
	            displayedSubMenu.show(xSubmenu + 6, ySubmenu);
	        }
	        // Recorded for the next paint, which uses it to clear this row and to decide whether
	        // the submenu must close.
	        lastHighlightrow = highlightrow;

	    }
}
