package COM.elrorio.widgetspro;

import COM.elrorio.widgets.ComboBox;
import COM.elrorio.widgets.SpinControl;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

/**
 * Calendar panel. Displays the current month and highlights the day of the
 * month which has been selected by the user. Month names are displayed in the
 * drop-down list. The calendar changes the current date when a new month or
 * year is selected and when your mouse button is pressed over a particular day.
 *
 * Example usage:
 * <pre>
 *      Calendar panel = new Calendar();
 *
 *      add(panel);
 *      panel.reshape(x, y, width, height); // Reshape in the Java[tm] style.
 *
 *      ...
 *
 *      Date result = panel.getDate();
 * </pre>
 */
public class Calendar extends Panel implements Serializable, ItemListener, ItemSelectable {

    // <p> Selection listener lists.
    private boolean serializeListeners = false;
    /**
     * Listeners in this Vector are written out with the panel. The transient Vector below is
     * dropped on serialization.
     */
    private Vector itemListenersSerializable;
    private transient Vector itemListenersTransient;

// Fields

    private ComboBox combo;
    /**
     * Chooses the font (9-point plain or 10-point bold) and the layout constants used in paint.
     */
    private boolean bNeedsPlatformHelp;

    private SpinControl sc;

    private Date dCurrent;
	private Date dLast;
    private Color selectedColor;
    private String cal[][];

    private int dateSelectedx = -1;     // x position of selected day
    private int dateSelectedy = -1;     // y position of selected day
    private int lastSelectedDate = -1;  // previously selected day
    private int maxMonthx = -1;         // x max number of days
    private int maxMonthy = -1;         // y max number of days
    /**
     * A value of -1 makes paint recompute it from the first of the displayed month.
     */
    private int firstDay = -1;          // starting day of month
    private int topRow = -1;            // y position of top row
    private int blockheight = -1;       // height of square
    private int blockwidth = -1;        // width of square
    private int selectHeight = -1;      // height of selection rectangle
    private int centerNumber = -1;      // y position of number
    private int heightAdjust = -1;      // adjustment for component height
    private int numberAdjust = -1;      // number adjustment

    /**
     * Construct a Calendar panel with the current system date set.
     */
    public Calendar() {
        // Starts on the current system time.
        this(new Date());
    }

    /**
     * Construct a Calendar panel with a <code>java.util.Date</code> set.
     */
    public Calendar(Date date) {

        setBackground(Color.lightGray);
        // With no layout manager, the combo box and spin control are positioned only by the
        // reshape calls in paint.
        setLayout(null);

        dCurrent = date;
        dLast = dCurrent;

        // Create the combo box and populate with month names.
        combo = new ComboBox();
        combo.setListenersSerializable(true);
        combo.addItemListener(this);
        combo.addItem("January");
        combo.addItem("February");
        combo.addItem("March");
        combo.addItem("April");
        combo.addItem("May");
        combo.addItem("June");
        combo.addItem("July");
        combo.addItem("August");
        combo.addItem("September");
        combo.addItem("October");
        combo.addItem("November");
        combo.addItem("December");
        add(combo);

        // Date.getYear counts from 1900, so 1900 is added to show a calendar year; for example,
        // 124 is shown as 2024. The spinner range is 1900 to 9999.
        sc = new SpinControl(1900, 9999, 1900 + dCurrent.getYear(), false);
        add(sc);
        sc.setListenersSerializable(true);
        sc.addItemListener(this);
        // Date.getMonth is 0-based, which matches the combo index, where 0 is January.
        combo.select(dCurrent.getMonth());

        selectedColor = Color.blue;
        bNeedsPlatformHelp = ComboBox.needsPlatformHelp();
        if (bNeedsPlatformHelp) {
            this.setFont(new Font("Dialog", Font.PLAIN, 9));
        } else {
            this.setFont(new Font("Dialog", Font.BOLD, 10));
        }
        // <p> register for events.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.ITEM_EVENT_MASK);
    }

    /**
     * Choose whether item listeners are kept in the serializable list.
     */
    public void setListenersSerializable(boolean ls) {
        if (serializeListeners != ls) {
            serializeListeners = ls;
            if (serializeListeners) {
                // The current Vector is handed to the other field, so listeners added before the
                // switch stay registered.
                itemListenersSerializable = itemListenersTransient;
            } else {
                // Switching back clears the serializable field, so the listeners are no longer
                // written.
                itemListenersTransient = itemListenersSerializable;
                itemListenersSerializable = null;
            }
        }
    }

    /**
     * Tell whether item listeners are kept in the serializable list.
     */
    public boolean getListenersSerializable() {
        return serializeListeners;
    }

    /**
     * Get the <code>java.util.Date</code> set.
     * @return the Date currently set.
     */
    public Date getDate() {
        return dCurrent;
    }

    /**
     * Set the current day.
     * @param date date to set the current day to
     */
    public void setDate(Date date) {
        dCurrent = date;
        // The day of the month is remembered so that paint highlights it. A null date throws here.
        lastSelectedDate = date.getDate();

        //now set spinner and combo to the correct values
        sc.setValue(date.getYear() + 1900);
        combo.select(date.getMonth());
        // Neither call above fires an event, so the grid is redrawn from the new month here.
        firstDay = -1;
        repaint();
    }

    /**
     * Get the selection color.
     * @return the selection color
     */
    public Color getSelectedColor() {
        return selectedColor;
    }

    /**
     * Set the selection color.
     * @param color the selection color
     */
    public void setSelectedColor(Color color) {
        selectedColor = color;
    }

    /**
     * Adds the specified ItemListener to receive event from this Calendar
     * component.
     * @param l the ItemListener to add
     */
    public void addItemListener(ItemListener l) {
        if (serializeListeners) {
            if (itemListenersSerializable == null) {
                itemListenersSerializable = new Vector();
            }
            itemListenersSerializable.addElement(l);
        } else {
            if (itemListenersTransient == null) {
                itemListenersTransient = new Vector();
            }
            itemListenersTransient.addElement(l);
        }
    }

    /**
     * Remove the specified ItemListener so that it no longer receives events.
     * @param l the ItemListener to remove
     */
    public void removeItemListener(ItemListener l) {
        if (serializeListeners) {
            if (itemListenersSerializable != null) {
                itemListenersSerializable.removeElement(l);
            }
        } else {
            if (itemListenersTransient != null) {
                itemListenersTransient.removeElement(l);
            }
        }
    }

    /**
     * Route item events to processItemEvent; all other events go to the superclass.
     */
    protected void processEvent(AWTEvent event) {
        // ITEM_EVENT_MASK is enabled, so the ItemEvent that paint dispatches for this panel is
        // routed here.
        if (event instanceof ItemEvent) {
            processItemEvent((ItemEvent)event);
        } else {
            super.processEvent(event);
        }
    }

    /**
     * Send item events to the registered item listeners.
     */
    protected void processItemEvent(ItemEvent event) {
        Vector vlisteners = null;
        // The list is cloned under the lock, so a listener that adds or removes listeners during
        // its callback does not change this pass. Callbacks run while the lock on this panel is
        // held.
        synchronized (this) {
            if (serializeListeners) {
                if (itemListenersSerializable != null) {
                    vlisteners = (Vector)itemListenersSerializable.clone();
                }
            } else {
                if (itemListenersTransient != null) {
                    vlisteners = (Vector)itemListenersTransient.clone();
                }
            }
            if (vlisteners != null) {
                for (int i=0; i < vlisteners.size(); i++) {
                    // send events to the listener
                    ((ItemListener)vlisteners.elementAt(i)).itemStateChanged(event);
                }
            }
        }
    }


    /**
     * Process all mouse events from within the calendar component.
     */
    protected void processMouseEvent(MouseEvent event) {
        // Registered mouse listeners hear every event, presses in the margins too.
        super.processMouseEvent(event);
		switch(event.getID()) {
			case MouseEvent.MOUSE_PRESSED: {
			    // Presses inside the 15-pixel side margins, on the weekday header row, or in the
			    // bottom 14 pixels are ignored. topRow and blockheight are only valid after the
			    // first paint.
			    Rectangle bounds = bounds();
			    if ((event.getX() < 15) || (event.getX() >= bounds.width - 15)) return;
			    if ((event.getY() < topRow + blockheight) || (event.getY() >= bounds.height - 14)) return;

                // Capture the selection.
                dateSelectedx = (event.getX() - 16) / blockwidth;
                // The row is counted below the header row. For example, with topRow 45,
                // blockheight 20 and y=90, (90-45-20)/20 = 1, which is the second week.
                dateSelectedy = (event.getY() - topRow - blockheight) / blockheight;

                // Redraw with the new selection.
                repaint();
                requestFocus();
                // The click is only recorded here; the next paint resolves it to a day and updates
                // dCurrent.
                firstDay = -1;
			} break;
		}
    }


    /**
     * Process item events from the month ComboBox and the year SpinControl.
     */
    public void itemStateChanged(ItemEvent event){

        // A year change keeps the day and the month and replaces only the year, which is offset
        // from 1900 as Date expects.
        if (event.getSource() == sc) {

            // Get the data of the current selection.
            int day = dCurrent.getDate();
            int month = dCurrent.getMonth();
            int year = sc.getCurrent() - 1900;

            // Set the new date object.
            dCurrent = new Date(year, month, day);

            // Date rolls an overflowing day into the next month, so February 29 in a non-leap year
            // becomes March 1. The day is stepped back until the month matches, giving February
            // 28, and the remembered day is cleared so paint highlights the clamped day.
            while (dCurrent.getMonth() != month) {
                dCurrent = new Date(year, month, --day);
                lastSelectedDate = -1;
            }

  	     	// Update the calendar.
            firstDay = -1;
            repaint();
        }

        if (event.getSource() == combo) {

            // Get the data of the current selection.
            int day = dCurrent.getDate();
            // The combo index is the 0-based month, as Date expects.
            int month = combo.getSelectedIndex();
            int year = dCurrent.getYear();

            // Set the new date object.
            dCurrent = new Date(year, month, day);

            while (dCurrent.getMonth() != month) {
                dCurrent = new Date(year, month, --day);
                lastSelectedDate = -1;
            }

  	     	// Update the calendar.
            firstDay = -1;
            repaint();
            return;
        }
    }

    /**
     * Get object selections.
     * @return an array containing all selections made by the user
     */
    public Object[] getSelectedObjects() {
        // This is a single-element array holding the current date, as ItemSelectable requires.
        Date select[] = { null };
        select[0] = this.getDate();
        return select;
    }


    /**
     *
     * Determines if the given year is a leap year.
     *
     * @param year the year you want to check to see if its a leap year. The year 2100 will not be identified as a leap year.
     */

    boolean isLeapYear(int year) {

        // Every year divisible by 4 counts as a leap year, except those divisible by 100 and not by 400.
        if ((year%4 == 0) && (year%100 != 0 || year%400 == 0))
            return(true);
        else
            return(false);
    }



    /**
     * Paint the component. This call is returned on updates.
     */
    public void update(Graphics graphics)
    {
        // paint is called without clearing the background first, so whatever paint skips drawing
        // keeps its previous pixels.
        paint(graphics);
    }

   /**
    * This method does all of the work!
    */
    public void paint(Graphics graphics)
    {
        Rectangle bounds;
        FontMetrics fontMetrics;
        fontMetrics = getFontMetrics(getFont());
        bounds = bounds();


        // The positions of the combo box and spin control, and the offsets of the selection box,
        // differ by platform; topRow is always 45.
        if (bNeedsPlatformHelp) {
            // <p> Place the combobox/ spincontrol
            combo.reshape(15, 10, 100, 25);
            sc.reshape(bounds.width - 95, 10, 80, 25);

            topRow = 45;
            selectHeight = fontMetrics.getHeight() + 2;
            centerNumber = 14;
            heightAdjust = 2;
            numberAdjust = 6;
        } else {
            // <p> Platforms without extra help
            combo.reshape(15, 10, 100, 25);
            sc.reshape(bounds.width - 95, 10, 80, 22);

            topRow = 45;
            selectHeight = fontMetrics.getHeight();
            centerNumber = 12;
            heightAdjust = 2;
            numberAdjust = 0;
        }

        // x and y position of block
        blockwidth = (bounds.width - 30) / 7;
        blockheight = (bounds.height - topRow - 15) / 7;

        // Each letter is centered on the line x = k*blockwidth for column k from 1 to 7, and the
        // day numbers use the same centering.
        int x = blockwidth - fontMetrics.stringWidth("S") / 2;
        int y = topRow + blockheight - (blockheight - fontMetrics.getHeight()) / 2 - 1;

        {
            // The frame and the weekday header are drawn only when no click is pending.
            if (dateSelectedx < 0)
            {    // draw extra if we have not clicked on a day
                // top line
                graphics.setColor(Color.black);
                graphics.drawLine(15,topRow,bounds.width - 16,topRow);

                // bottom line - much lighter
                graphics.setColor(Color.lightGray);
                graphics.drawLine(15,topRow + 7 * blockheight,
                                  bounds.width - 18,topRow + 7 * blockheight);
                graphics.setColor(Color.white);
                graphics.drawLine(16,topRow + 1 + 7 * blockheight,
                                  bounds.width - 17,topRow + 1 + 7 * blockheight);

                // left line
                graphics.setColor(Color.black);
                graphics.drawLine(15,topRow,15,topRow + 7 * blockheight);

                // right line - much lighter
                graphics.setColor(Color.lightGray);
                graphics.drawLine(bounds.width - 17,topRow,bounds.width - 17,topRow + 7 * blockheight);
                graphics.setColor(Color.white);
                graphics.drawLine(bounds.width - 16,topRow,bounds.width - 16,topRow + 7 * blockheight);

                // white background for the day rows
                graphics.fillRect(16,topRow + blockheight,bounds.width - 33,6 * blockheight + 1);

                // gray for top row
                graphics.setColor(Color.gray);
                graphics.fillRect(16,topRow + 1,bounds.width - 32,blockheight - 2);

                // and now for the letters saying what the day is (S M T W T F S)
                graphics.setColor(Color.white);
                graphics.drawString("S",x,y - 1);

                x = 2 * blockwidth - fontMetrics.stringWidth("M") / 2;
                graphics.drawString("M",x,y - 1);

                x = 3 * blockwidth - fontMetrics.stringWidth("T") / 2;
                graphics.drawString("T",x,y - 1);

                x = 4 * blockwidth - fontMetrics.stringWidth("W") / 2;
                graphics.drawString("W",x,y - 1);

                x = 5 * blockwidth - fontMetrics.stringWidth("T") / 2;
                graphics.drawString("T",x,y - 1);

                x = 6 * blockwidth - fontMetrics.stringWidth("F") / 2;
                graphics.drawString("F",x,y - 1);

                x = 7 * blockwidth - fontMetrics.stringWidth("S") / 2;
                graphics.drawString("S",x,y - 1);
            }
        }


        // getDay on the first of the month gives 0 for Sunday, which is the number of blank cells
        // before day 1 in the first row.
        // check if this is the first time in
        if (firstDay < 0) {   // yes
            // set the start day of the month...
            firstDay = new Date(dCurrent.getYear(),dCurrent.getMonth(),1).getDay();
        }

        int currentDay = -1;
        int currentCount = 1;
        int selectedDay = -1;
        int month = dCurrent.getMonth() + 1;

        // A value below 1 means no day is remembered, so the day of dCurrent is highlighted.
        if (lastSelectedDate < 1) {
            currentDay = dCurrent.getDate();
        }
        else {
            if (dateSelectedx < 0) {
                currentDay = lastSelectedDate;
            }
        }

        graphics.setColor(Color.black);

        // loop through the rows & columns; any break below ends the whole grid
        rows:
        for(int i = 0;i < 6;i++) {

            for(int j = 0;j < 7;j++) {

                // A click past the last day cell, as found by the previous paint, is dropped, and
                // drawing of the grid ends.
                if (maxMonthy < dateSelectedy ||
                    maxMonthy == dateSelectedy && maxMonthx < dateSelectedx) {

                    dateSelectedx = -1;
                    dateSelectedy = -1;
                    break rows;
                }

                // These are the blank cells before day 1. A click on one is cancelled and drawing
                // of the grid ends.
                if (i == 0 && j < firstDay) {    // if we are on the first row and the current number is less than where we start...

                    if (dateSelectedx == j && dateSelectedy == i) {

                        // ignore any clicks outside the actual number range

                        dateSelectedx = -1;
                        dateSelectedy = -1;
                        break rows;
                    }
                }
                else {      // in the main part of the number block
					
                    x = (j + 1) * blockwidth - fontMetrics.stringWidth(Integer.toString(currentCount)) / 2;
                    y = topRow + (i + 2) * blockheight - (blockheight - fontMetrics.getHeight()) / 2;

					// if we have not selected anything yet...
                    if (dateSelectedx < 0 && currentDay != currentCount) {

                        if (currentCount < 10) {
                            graphics.drawString(Integer.toString(currentCount),x,y);
                        }
                        else {
                            graphics.drawString(Integer.toString(currentCount),x,y);
                        }
					}
                    else {      // we have selected something (either now or in the past)

                        // The clicked cell, or the day being highlighted, is drawn on a box in the
                        // selection color.
                        if (dateSelectedx == j && dateSelectedy == i || currentDay == currentCount) {

							// set this as the selected day

                            if (dateSelectedx == j && dateSelectedy == i) {
							
								// make a new date using the current day
                                dCurrent = new Date(dCurrent.getYear(),dCurrent.getMonth(),currentCount);
                                dCurrent = new Date(dCurrent.getYear(),dCurrent.getMonth(),currentCount);
							}

                            // draw the selected button
                            graphics.setColor(selectedColor);

                            // A single-digit day gets a box 2 pixels wider.
                            if (currentCount < 10) {
                                graphics.fillRect(x,y - selectHeight + heightAdjust,fontMetrics.stringWidth(Integer.toString(currentCount)) + 2,
                                    selectHeight);
                            }
                            else {
                                graphics.fillRect(x,y - selectHeight + heightAdjust,fontMetrics.stringWidth(Integer.toString(currentCount)),selectHeight);
                            }

                            graphics.setColor(Color.white);

                            // put the number of the day on top
                            if (currentCount < 10) {
                                // single digit - no need to move for the 10's place
                                graphics.drawString(Integer.toString(currentCount),x,y);
                            }
                            else {
                                graphics.drawString(Integer.toString(currentCount),x,y);
                            }

							// remember the selected day
							selectedDay = currentCount;

                            // reset the color back to black
                            graphics.setColor(Color.black);
                        }
                        else if (currentCount == lastSelectedDate) {

                            // set the background to white
                            graphics.setColor(Color.white);

                            // same as above - draw the rectangle
                            if (currentCount < 10) {
                                // The previous highlight is covered with a white box, and
                                // lastSelectedDate is then cleared so this happens only once.
                                graphics.fillRect(x,y - selectHeight + heightAdjust,fontMetrics.stringWidth(Integer.toString(currentCount)) + 2,
                                    selectHeight);
                            }
                            else {
                                graphics.fillRect(x,y - selectHeight + heightAdjust,fontMetrics.stringWidth(Integer.toString(currentCount)),selectHeight);
                            }

                            // reset the color back to black
                            graphics.setColor(Color.black);

                            // put the number of day on top
                            if (currentCount < 10) {
                                graphics.drawString(Integer.toString(currentCount),x,y);
                            }
                            else {
                                graphics.drawString(Integer.toString(lastSelectedDate),x,y);
                            }

                            // set so this doesn't happen again!
                            lastSelectedDate = -1;
                        }
                    }

                    // are we past the end??
                    if (currentCount >= 31) {              // 31+ will never exist.
                        // The month ends at 31 days, 30 for April, June, September and November
                        // (month is 1-based here), and 29 or 28 for February. The last cell is
                        // stored so the next click beyond it can be rejected.
                        maxMonthx = j;             // remember the max row - for error checking
                        maxMonthy = i;             // remember the max col - for error checking

                        break rows;
                    }
                    else if (currentCount >= 30 && (month == 4 || month == 6 || month == 9 || month == 11)) {  // 30+ will only appear in April, June, September and November
                        maxMonthx = j;             // remember the max row - for error checking
                        maxMonthy = i;             // remember the max col - for error checking

                        break rows;
                    }
                    else if (currentCount >= 29 && month == 2) {         // February never has more than 29 days.
 
                        maxMonthx = j;             // remember the max row - for error checking
                        maxMonthy = i;             // remember the max col - for error checking

                        break rows;
                    }
                    else if (currentCount >= 28 && month == 2 && !isLeapYear(dCurrent.getYear() + 1900)) {     // February has only 28 days unless it is a leap year.

                        maxMonthx = j;             // remember the max row - for error checking
                        maxMonthy = i;             // remember the max col - for error checking

                        break rows;
                    }

                    // The count advances only on day cells, not on the blank leading cells.
                    currentCount++;
                }
            }
        }

        // set the current selected day if the user did not select anything
        if (lastSelectedDate < 0) {
            // The day drawn as highlighted is remembered so the next paint can erase it.
            lastSelectedDate = selectedDay;
        }

        // reset the day selection counters
        dateSelectedx = -1;
        dateSelectedy = -1;

	    // has the selection changed?
		if (!dLast.equals(dCurrent)) {
			// yes
			dLast = dCurrent;

			// fire selection event
			dispatchEvent(new ItemEvent(this, 10780, getDate(), ItemEvent.SELECTED));
		}
    }


    /**
     * Older AWT name of getPreferredSize.
     */
    public Dimension preferredSize() {
        return getPreferredSizeImpl();
    }


    /**
     * Preferred size: the current size, at least the minimum size.
     */
    public Dimension getPreferredSize() {
        return getPreferredSizeImpl();
    }


    private Dimension getPreferredSizeImpl() {
        // getSize returns a new Dimension, so raising it here does not resize the panel. The
        // preferred size follows the current size and is never below 250x200.
        Dimension size = getSize();
        if (size.width < getMinimumSizeImpl().width) size.width = getMinimumSizeImpl().width;
        if (size.height < getMinimumSizeImpl().height) size.height = getMinimumSizeImpl().height;
        return size;
    }


    /**
     * Older AWT name of getMinimumSize.
     */
    public Dimension minimumSize() {
        return getMinimumSizeImpl();
    }


    /**
     * Minimum size of the calendar.
     */
    public Dimension getMinimumSize() {
        return getMinimumSizeImpl();
    }


    private Dimension getMinimumSizeImpl() {
        // This fixed minimum is what the grid arithmetic in paint is sized for.
        return new Dimension(250, 200);
    }
}
