package COM.elrorio.widgetspro;

import COM.elrorio.widgets.ImageListBox;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;
import java.util.Vector;

public class MultiColumnListBox extends Panel implements
	Serializable, ItemSelectable, AdjustmentListener,
	MouseListener, MouseMotionListener, KeyListener ,
	ItemListener
{
    /**
     * Column data is kept in four parallel vectors indexed by column: header label, width,
     * right-edge x, and list.
     */
    private Vector vmclLabel3D;
    private Vector vmclLabel3DWidth;
    private Vector vmclLabel3DxLoc;
    private Vector vImageListBox;
    private Vector vRowHeaders;
    private Vector vShowRowHeaders;

    /**
     * The end column fills space right of the last column. Its list carries one blank item per
     * row.
     */
    private mclLabel3D endLabel;
    private mclLabel3D paintLabel;

    private mclImageListBox endList;
    private mclImageListBox paintList;

    private Font font;
    private FontMetrics fm;
    /**
     * -1 until first measured.
     */
    private int fontHeight = -1;
    private int rowHeight;

    private int visibleRows;
    private int nTopRow;

    private int columnsToShow;
    private int rowsToShow;

    private int minimumColumnWidth  = 40;
    private int defaultColumnWidth  = 100;

    // line divides between columns
    // used for header and header resizing
    private int headerDrag;
    private int lastEvtx;
    private int currentEvtx;
    /**
     * -1 when no divider is targeted.
     */
    private int targetDrag = -1;
    private int scrollBarSize = 15;
    private int dragWidth = 5;

    private int numColumns;
    private int crossOver;
    private int clickCount;

    private boolean bOsFlag;
    private boolean bMultipleSelections;
    private boolean bDrawingTrack = false;
    private boolean bOnSeparator;

    private int fastDownCount;
    private int lastDownModifiers = -1;
    private int lastRowSelected = -1;
    private int lastColumnSelected = -1;
    private int lastIndex = -1;
    private int lastTempIndex = -1;
    private int lastTempColIndex = -1;
    private int index, colIndex;
    private long prevSelectTime = -1;
    private long prevSelectRow = -1;
    private long selectTime;

    // indicates if a down event has (re)drawn the selection
    private boolean bMouseDrawHandled = false;
    private boolean bDoubleClick;

    private Scrollbar VBar;
    private Scrollbar HBar;
    private boolean bVBarVisible = false;
    private boolean bHBarVisible = false;

    private int borderWidth = 4;
    private int halfBorderWidth = borderWidth / 2;
    /**
     * Classic mode offset; zero or negative after any horizontal scroll.
     */
    private int xCoord  = halfBorderWidth;
    private int lWidth;
    private int firstVisibleCol;
    private int colHdrHt;

    private boolean bHeaderDirty = true;

    private boolean bGridMode = false;
    private boolean bAllowShowVBar = true;
    private boolean bAllowShowHBar = true;
    private boolean bShowRowHeaders = false;
    private boolean bShowColumnHeaders = true;
    /**
     * -1 means the row headers are not measured yet.
     */
    private int widestRowHeader = -1;

	private int hScrollAmt = 7;

    private int currentColumnsShown;
    private boolean bBlockPaint = false;

    public static final int DEL_LABELS_END = 0;     // headers removed from the end of the header list
    public static final int DEL_LEAVE_LABELS = 1;   // headers left in place
    public static final int DEL_LABELS_ALSO = 2;    // headers of the deleted rows removed
    private int deleteMode = DEL_LABELS_END;

    private boolean bDirectNotify = true;
    private boolean moveColumnOnResize = true;
    
    // remember the enabled text color
    private Color defaultEnabledTextColor;
    // remember the disabled text color
    private Color defaultDisabledTextColor;
    private int dragStartX = -1;
    private int dragEndX = -1;

    private boolean serializeListeners = false;
    private Vector itemListenersSerializable;
    /**
     * Transient, so this vector is not written on serialization.
     */
    private transient Vector itemListenersTransient;

    /**
     * Creates a new instance of MultiColumnListBox with one column and one row to show
     */
    public MultiColumnListBox()
    {
        // -1 keeps the field default width of 100.
        this(1, 1, -1, false);
    }
    
    public MultiColumnListBox(int defaultColumnWidth)
    {
        this(1, 1, defaultColumnWidth, false);
    }

    public MultiColumnListBox(int columnsToShow, int rowsToShow, int defaultColumnWidth, boolean bMultipleSelections)
    {
        this.columnsToShow = columnsToShow;
        this.rowsToShow = rowsToShow;
        // Only -1 means keep the default; any other value, even 0 or negative, is taken as the
        // width.
        if (defaultColumnWidth != -1)
            this.defaultColumnWidth = defaultColumnWidth;
        this.bMultipleSelections = bMultipleSelections;

        // An os.name starting with "S" gets 17 pixel scrollbars; every other platform gets 15.
        if (System.getProperty("os.name").startsWith("S"))
        {
            bOsFlag = true;
            scrollBarSize = 17;
        }
        else
        {
            bOsFlag = false;
            scrollBarSize = 15;
        }

        font = new Font("Helvetica", Font.PLAIN, 11);
        setFont(font);
        setBackground(Color.white);
        // We set out layout manager to null so we can manually layout out components
        // the ListBox and two Scrollbars inside the container.
        setLayout(null);

        // Builds the child components without scheduling a redraw during construction.
        reset(false);
        enableEvents(AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK
                | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.ITEM_EVENT_MASK);
    }

    private void clearVars(boolean resetColumns)
    {
        // reset position
        nTopRow = 0;

        // reset last times
        lastDownModifiers = -1;
        lastRowSelected = -1;
        lastColumnSelected = -1;
        lastIndex = -1;
        lastTempIndex = -1;
        lastTempColIndex = -1;
        prevSelectTime = -1;
        prevSelectRow = -1;

        // hide scroll bars
        VBar.setValues(1, 1, 0, 2);
        VBar.hide();
        bVBarVisible = false;
        HBar.setValues(1, 1, 0, 2);
        HBar.hide();
        bHBarVisible = false;

        if (resetColumns)
        {
            // reset position
            xCoord  = halfBorderWidth;
            numColumns = 0;
            currentColumnsShown = 0;
            firstVisibleCol = 0;
        }
	}

	/**
	 * removes all columns and rows and redraws the component
	 */
	public void reset()
	{
		reset(true);
	}

    private void reset(boolean redrawNow)
    {
        // remove everything
        removeAll();

        // create vectors
        vmclLabel3D = new Vector();
        vmclLabel3DWidth = new Vector();
        vmclLabel3DxLoc = new Vector();
        vImageListBox = new Vector();
        vRowHeaders = new Vector();
        vShowRowHeaders = new Vector();

        // create the top label
        endLabel = new mclLabel3D("", 4, -1);
        endLabel.setBackground(Color.lightGray);

        // list element on size and add the control at the end
        endList = new mclImageListBox(-1, false, bMultipleSelections, false);
        endList.addMouseListener(this);
        endList.addMouseMotionListener(this);

        // create the scroll bars and add them
        VBar = new Scrollbar();
        VBar.setBackground(Color.lightGray);
        VBar.addAdjustmentListener(this);
        HBar = new Scrollbar(Scrollbar.HORIZONTAL);
        HBar.setBackground(Color.lightGray);
        HBar.addAdjustmentListener(this);
        add(endLabel);
        add(endList);
        add(VBar);
        add(HBar);

        // Must follow scrollbar creation, because clearVars sets values on VBar and HBar.
        clearVars(true);

        // schedule a redraw, on awt thread
        if (redrawNow)
        	redraw();
    }

    /**
     * clears the current list including the row headers
     * @see #clear(boolean)
     */
    public void clear()
    {
        clear(true);
    }

    /**
     * clears the current list
     * @param clearHeaders set true if you want headers cleared
     * @see #setGridMode
     */
    public void clear(final boolean clearHeaders)
    {
        // if in grid mode and we don't wanna remove headers then leave them
        // else clean 'em out
	    if (clearHeaders || !bGridMode)
	    {
	        final int size = vRowHeaders.size();
	        Component remove = null;
	        for (int i = 0; i < size; i++)
    	    {
        	    remove = (mclLabel3D)vRowHeaders.elementAt(i);
        	    remove(remove);
    	        remove.removeMouseListener(this);
        	}
    	    vRowHeaders.removeAllElements();
    		// -1 forces the next paint to measure row headers again.
    		widestRowHeader = -1;
    	}

        // remove all items in each listbox
        for (int x = 0; x < numColumns; x++)
            ((mclImageListBox)vImageListBox.elementAt(x)).clear();

        // remove all items in the end list
        endList.clear();

        clearVars(false);

        redraw();
    }

    /**
     * set true if listeners are serializable else false. Default is false.
     * <br>&nbsp;
     * <br>Setting can be toggled at any time; the registered listeners are carried over.
     *
     * @param serialize whether listeners should be serializable, default is false
     * @see #getListenersSerializable
     */
    public void setListenersSerializable(boolean serialize)
    {
        if (serializeListeners != serialize)
        {
            // The listener vector moves to the other field, so registrations survive the switch;
            // switching back clears the serializable field. Only the non-transient field is
            // written when serialized.
            if ((serializeListeners = serialize) == true)
                itemListenersSerializable = itemListenersTransient;
            else
            {
                itemListenersTransient = itemListenersSerializable;
                itemListenersSerializable = null;
            }
        }
    }

    public boolean getListenersSerializable()
    {
        return serializeListeners;
    }

    /**
     * sets the operating mode for this MultiColumnListBox. <br>&nbsp;
     * <br><b>Classic Mode</b> (Non-grid) allows one or more columns with one set of selectable rows.
     * <br><b>Grid Mode</b> allows single cells to be selected and edited.
     *
     * @param isGridMode <code>true</code> for <i>Grid Mode</i>, <code>false</code> for <i>Classic Mode</i>
     * @param showRowHeaders <code>true</code> shows row headers in grid mode, <code>false</code> does not show row headers
     * @see #getGridMode
     */
    public void setGridMode(boolean isGridMode, boolean showRowHeaders)
    {
        // hide any visible rowheaders
        if (bGridMode && !isGridMode)
            hideRowHeaders();

        // set mode
        bGridMode = isGridMode;
        if (isGridMode)
            bShowRowHeaders = showRowHeaders;
        else
            bShowRowHeaders = false;

        // send the resolved modes down
        setTopRow(0);
        mclImageListBox child = null;
        for (int i = 0; i < numColumns; i++)
        {
            child = (mclImageListBox)vImageListBox.elementAt(i);
            // Any edit in progress ends before the mode changes.
            child.stopEditCell(true, false);
            child.setMultiColumnMode(bGridMode);
        }
        endList.setMultiColumnMode(bGridMode);

        // reset view
        xCoord  = halfBorderWidth;
        // The horizontal view restarts at the first column, because grid mode scrolls in columns
        // and classic mode in pixels.
        currentColumnsShown = 0;
        firstVisibleCol = 0;
        deselectAll();

        redraw();
    }

    /**
     * sets the operating mode for this MultiColumnListBox
     *
     * @param bGridMode true for grid mode, false for classic/nongrid mode
     * @see #getGridMode
     */
    public void setGridMode(final boolean bGridMode)
    {
        setGridMode(bGridMode, bShowRowHeaders);
    }

    /**
     * sets showing of row headers for this MultiColumnListBox
     *
     * @param bShowRowHeaders true for showing row headers
     * @see #getRowHeadersVisible
	 */
	public void setShowRowHeaders(boolean bShowRowHeaders)
	{
		// provided to retain method call interface to original MCLB
		setRowHeadersVisibleImpl(bShowRowHeaders);
	}

	/**
	 * JavaBeans property (getters and setters)...
	 * <br>Sets the row header visibility as boolean true or false.
     *
     * @param bShowRowHeaders <code>true</code> for showing row headers
     * @see #getRowHeadersVisible
	 */
	public void setRowHeadersVisible(boolean bShowRowHeaders)
	{
		// provided to retain method call interface to original MCLB
		setRowHeadersVisibleImpl(bShowRowHeaders);
	}

    private void setRowHeadersVisibleImpl(boolean bShowRowHeaders)
    {
        if (this.bShowRowHeaders != bShowRowHeaders)
        {
            this.bShowRowHeaders = bShowRowHeaders;
            // hide any visible rowheaders
            hideRowHeaders();

            // reset view
            redraw();
        }
    }

	/**
	 * JavaBeans property (getters and setters)...
	 * <br>Gets the row header visibility as boolean true or false
     *
     * @return <code>true</code> if row header is visible
     * @see #setRowHeadersVisible
     * @see #setShowRowHeaders
	 */
	public boolean getRowHeadersVisible()
	{
		return bShowRowHeaders;
	}

	/**
	 * gets the column header index from the header event source. If the event source is not a
	 * column header it returns -1.
	 *
	 * @return <code>the column index or -1 </code>
     * @see #setShowColumnHeaders
     * @see #setColumnHeadersVisible
	 */
	public int getColumnHeaderIndex(MouseEvent me)
	{
		if (me.getSource() instanceof mclLabel3D)
		{
			// Matched by identity against column headers only. Row header labels give -1.
			for (int ix=0; ix<numColumns; ix++)
			{
				if (me.getSource()==vmclLabel3D.elementAt(ix))
				{
					return ix;
				}
			}
		}
		return -1;
	}

	/**
	 * sets showing of column headers for this MultiColumnListBox
	 *
     * @param showColumnHeaders <code>true</code> for showing column headers
	 */
	public void setShowColumnHeaders(boolean showColumnHeaders)
	{
		// provided to retain method call interface to original MCLB
		setColumnHeadersVisibleImpl(showColumnHeaders);
	}

	/**
	 * JavaBeans property (getters and setters)...
	 * <br>Sets the column header visibility as boolean true or false
     * @param bShowColumnHeaders <code>true</code> for showing column headers
	 */
	public void setColumnHeadersVisible(boolean bShowColumnHeaders)
	{
		// provided to retain method call interface to original MCLB
		setColumnHeadersVisibleImpl(bShowColumnHeaders);
	}

    private void setColumnHeadersVisibleImpl(boolean bShowColumnHeaders)
    {
        if (this.bShowColumnHeaders != bShowColumnHeaders)
        {
            this.bShowColumnHeaders = bShowColumnHeaders;
            redraw();
        }
    }

	/**
	 * gets the number of columns to show
	 *
     * @return the number of columns to show as <code>int</code>
	 */
	public int getColumnsToShow()
	{
		return columnsToShow;
	}

	/**
	 * sets the number of columns to show
	 *
	 * @param newCols the number of columns to show in one page
	 */
	public void setColumnsToShow(int newCols)
	{
		columnsToShow = newCols;
	}

	/**
	 * gets the number of rows to show
	 *
     * @return the number of rows to show as <code>int</code>
	 */
	public int getRowsToShow()
	{
		return rowsToShow;
	}

	/**
	 * sets the number of rows to show
	 *
     * @param newRows the number of rows to show
	 */
	public void setRowsToShow(int newRows)
	{
		rowsToShow = newRows;
	}

	/**
	 * adds a new column, (a new column can be added after some items are already in the list)
	 * with a default column width
	 *
	 * @param columnName the name of the new column
	 * @see #addColumn
	 */
	public synchronized void addColumn(String columnName)
	{
	    addColumn(columnName, defaultColumnWidth, true);
	}

	/**
	 * adds a new column, (a new column can be added after some items are already in the list)
	 *
	 * @param columnName the name of the new column
	 * @param columnWidth the width of this column
	 * @see #addColumn
	 */
	public synchronized void addColumn(String columnName, int columnWidth)
	{
	    addColumn(columnName, columnWidth, true);
	}

	/**
	 * adds a new column, (a new column can be added after some items are already in the list).
	 * <br><b>bEditable</b>
	 * <br>Sets if the column is read only <b>(bEditable = false)</b>.
	 *
	 * @param columnName the name of the new column
	 * @param columnWidth the width of this column
	 * @param bColumnEditable if true, the column is editable and you can add or change any row, if
	 * false the column is not editable and only program calls to addItem can add new rows
	 * @see #addColumn
	 */
	public synchronized void addColumn(String columnName, int columnWidth, boolean bColumnEditable)
	{
	    // A column header's id is its column index. Row header ids are negative.
	    final mclLabel3D label = new mclLabel3D(columnName, 4, numColumns);
	    label.setBackground(Color.lightGray);
	    label.addMouseListener(this);
	    label.addMouseMotionListener(this);
	    vmclLabel3D.addElement(label);
        // -1 until the first paint stores the column's right edge.
        vmclLabel3DxLoc.addElement(new Integer(-1));
	    add(label);

        // The list's columnId is its column index, used by mouseCalcXIndex.
        final mclImageListBox list = new mclImageListBox(numColumns, bColumnEditable, bMultipleSelections, bGridMode);
        list.addMouseListener(this);
        list.addMouseMotionListener(this);
        list.addKeyListener(this);
        list.addItemListener(this);
        vImageListBox.addElement(list);
        add(list);
        vmclLabel3DWidth.addElement(new Integer(columnWidth));

        numColumns++;
        redraw();
	}

	/**
	 * Removes the column specified
	 *
     * @param column the index of the column to remove
	 */
	public void removeColumn(int column)
	{
		if (validColumn(column))
		{
			// remove column header label
			remove((mclLabel3D)vmclLabel3D.elementAt(column));
			((mclLabel3D)vmclLabel3D.elementAt(column)).removeMouseListener(this);
		    vmclLabel3D.removeElementAt(column);

		    // remove column
			remove((mclImageListBox)vImageListBox.elementAt(column));
		    vImageListBox.removeElementAt(column);

			vmclLabel3DWidth.removeElementAt(column);
			numColumns--;
			// the columns right of it move one place left, and so do their ids
			for (int ix = column; ix < numColumns; ix++)
			{
				((mclLabel3D)vmclLabel3D.elementAt(ix)).id = ix;
				((mclImageListBox)vImageListBox.elementAt(ix)).columnId = ix;
			}
			redraw();
		}
	}

    /**
     * Sets a column to  editable or non-editinable state
     *
     * @param column    the column to set to be editable or not
     * @param editable  if true, the column is editable and you can add or
     * change any row, if false the column is not editable and only program calls
     * to addItem can add new rows
     * @see #getColumnEditable(int)
     * @see #setColumnEditable(boolean[])
     * @see #getColumnEditable()
     */
    public void setEditable(final int column, final boolean editable)
    {
		// provided to retain method call interface to original MCLB
        setColumnEditableImpl(column, editable);
    }

    /**
     * Sets a column to  editable or non-editinable state
     *
     * @param column    the column to set to be editable or not
     * @param editable  if true, the column is editable and you can add or
     * change any row, if false the column is not editable and only program calls
     * to addItem can add new rows
     * @see #getColumnEditable(int)
     * @see #setColumnEditable(boolean[])
     * @see #getColumnEditable()
     */
    public void setColumnEditable(final int column, final boolean editable)
    {
        setColumnEditableImpl(column, editable);
    }

    private void setColumnEditableImpl(final int column, final boolean editable)
    {
        if (validColumn(column))
            ((mclImageListBox)vImageListBox.elementAt(column)).bEditable = editable;
    }

    /**
     * returns if a column is editable
     *
     * @param column    the column to return editable state for as boolean
     * @return true if the column is editable as boolean
     * @see #setColumnEditable(int, boolean)
     * @see #setColumnEditable(boolean[])
     * @see #getColumnEditable()
     */
    public boolean getEditable(final int column)
    {
		// provided to retain method call interface to original MCLB
    	return getColumnEditableImpl(column);
    }

    /**
     * returns if a column is editable
     *
     * @param column    the column to return editable state for as boolean
     * @return true if the column is editable as boolean
     * @see #setColumnEditable(int, boolean)
     * @see #setColumnEditable(boolean[])
     * @see #getColumnEditable()
     */
    public boolean getColumnEditable(final int column)
    {
    	return getColumnEditableImpl(column);
    }

    private boolean getColumnEditableImpl(final int column)
    {
        if (validColumn(column))
            return ((mclImageListBox)vImageListBox.elementAt(column)).bEditable;
        return false;
    }

    /**
     * Sets all columns to editable or non-editinable state with array of boolean
     *
     * @param editable  array of boolean flags if true, the column is editable and you can add or
     * change any row, if false the column is not editable and only program calls
     * to addItem can add new rows to that column
     * @see #setColumnEditable(int, boolean)
     * @see #getColumnEditable(int)
     * @see #getColumnEditable()
     */
    public void setColumnEditable(final boolean[] editable)
    {
        for (int ix = 0; ix < editable.length; ix++)
        {
        	if (validColumn(ix))
        		((mclImageListBox)vImageListBox.elementAt(ix)).bEditable = editable[ix];
        }
    }

    /**
     * Gets the editable state of all columns as an array of boolean.
     *
     * @return array of boolean flags if true, the column is editable and you can add or
     * change any row, if false the column is not editable and only program calls
     * to addItem can add new rows in that column
     * @see #setColumnEditable(int, boolean)
     * @see #setColumnEditable(boolean[])
     * @see #getColumnEditable(int)
     */
    public boolean[] getColumnEditable()
    {
        final boolean[] editable = new boolean[numColumns];
        for (int ix = 0; ix < numColumns; ix++)
        {
            editable[ix] = ((mclImageListBox)vImageListBox.elementAt(ix)).bEditable;
        }
        return editable;
    }

    /**
     * This adds a row header label. The label is only shown in grid mode
     * when row headers are visible.
     * <br>&nbsp;
     * <br>Sizing is performed automatically, depending on the setting of the bShowRowHeaders it will be
     * shown when needed
     *
     * @param rowIndex the index of the row, used as text if no label is given
     * @param rowHeaderLabel the label to print for the row header
     * @see #setRowHeaderLabel(String[])
     * @see #getRowHeaderLabel()
     * @see #getRowHeaderLabel(int)
     */
	public synchronized void setRowHeaderLabel(int rowIndex, String rowHeaderLabel)
	{
		mclLabel3D theLabel;

		if (rowHeaderLabel==null)
		{
			// if nothing sent, you wont see it, but a fill in with the row is better
			rowHeaderLabel = Integer.toString(rowIndex);
		}
		// The id encodes the row as -2 minus its position. The label is always appended at the
		// end; rowIndex only supplies the default text. Example: with 5 headers already present
		// the new id is -7, which is row 5.
		theLabel = new mclLabel3D(rowHeaderLabel, 21, (-2)-vRowHeaders.size());

		theLabel.addMouseListener(this);
	    theLabel.addMouseMotionListener(this);

	    theLabel.hide();

		vRowHeaders.addElement(theLabel);

		// build the width when setting so repaint() can show them
		if (fm==null)
		{
			// later with calculation
			widestRowHeader = -1;
		}
		else
		{
			// widestRowHeader only grows here. It is recomputed from -1 after clear() or when
			// first measured.
			widestRowHeader = Math.max(widestRowHeader, theLabel.minimumWidth(fm));
		}

	    // flag header change
	    bHeaderDirty = true;
	}

	/**
	 * This adds row header labels. The labels are only shown in grid mode
	 * when row headers are visible.
	 * <br>Sizing is performed automatically, depending on the setting of the bShowRowHeaders it will be
	 * shown when needed
	 *
	 * @param rowHeaderLabel an array of labels to print for the row headers
	 * @see #setRowHeaderLabel(int, String)
	 * @see #getRowHeaderLabel(int)
	 * @see #getRowHeaderLabel()
	 */
	public synchronized void setRowHeaderLabel(String[] rowHeaderLabel)
	{
		mclLabel3D theLabel;

		for (int ix=0; ix<rowHeaderLabel.length; ix++)
		{
			// Null entries are replaced in the caller's array too. The default text is the array
			// index, not the row the label ends up at.
			if (rowHeaderLabel[ix]==null)
			{
				// if nothing sent, you wont see it, but a fill in with the row is better
				rowHeaderLabel[ix] = Integer.toString(ix);
			}
			theLabel = new mclLabel3D(rowHeaderLabel[ix], 21, (-2)-vRowHeaders.size());

			theLabel.addMouseListener(this);
		    theLabel.addMouseMotionListener(this);

		    theLabel.hide();

			vRowHeaders.addElement(theLabel);

			// build the width when setting so repaint() can show them
			if (fm==null)
			{
				// later with calculation
				widestRowHeader = -1;
			}
			else
			{
				widestRowHeader = Math.max(widestRowHeader, theLabel.minimumWidth(fm));
			}
		}

	    // flag header change
	    bHeaderDirty = true;
	}

	/**
	 * gets a copy of all the row header texts
	 *
	 * @return <code>an array of strings of the row headers</code>
	 * @see #setRowHeaderLabel(int, String)
	 * @see #setRowHeaderLabel(String[])
	 * @see #getRowHeaderLabel(int)
	 */
	public String[] getRowHeaderLabel()
	{
		final String sLabelHeaders[] = new String[vRowHeaders.size()];

		for (int ix=0; ix<vRowHeaders.size(); ix++)
			sLabelHeaders[ix] = ((mclLabel3D)vRowHeaders.elementAt(ix)).getText();

		return sLabelHeaders;
	}

	/**
	 * gets a single row header text
	 *
	 * @return <code>a string of the row header or null of no such header at row index</code>
	 * @see #setRowHeaderLabel(int, String)
	 * @see #setRowHeaderLabel(String[])
	 * @see #getRowHeaderLabel()
	 */
	public String getRowHeaderLabel(int rowIndex)
	{
		// Indexes past the end give null. rowIndex must not be negative.
		if (rowIndex<vRowHeaders.size())
		{
			return ((mclLabel3D)vRowHeaders.elementAt(rowIndex)).getText();
		}
		return null;
	}

	private void calcWidestRowHeader()
	{
		// Without font metrics, measuring is deferred; -1 tells paint and getMinimumSizeImpl to
		// call this again.
		if (fm==null)
		{
			// later with calculation
			widestRowHeader = -1;
		}
		else
		{
			mclLabel3D theLabel = null;
			final int size = vRowHeaders.size();
			for (int i=0; i<size; i++)
			{
				theLabel = (mclLabel3D)vRowHeaders.elementAt(i);
				widestRowHeader = Math.max(widestRowHeader, theLabel.minimumWidth(fm));
			}
		}
	}

	/**
     * adds the specified item to the end of the list on the specific column
     * with the text colour specified.
     *
     * @param column the column where the item should be placed
     * @param imageSource the image to place in the list, null will skip drawing of the image
     * @param newItem the item whose text is to be added into the list, must be non-null
     * @param enabled sets the enabled or disabled state of the item
     * @param color sets the foreground color, pass this <code>null</code> for this item to use the default enabled colour
     * @see #addItem
     * @see #insertItem
	 */
	public synchronized void addItem(final int column, final Image imageSource, final String newItem, final boolean enabled, final Color color)
	{
		// column must be a valid index; Vector.elementAt throws otherwise. There is no validColumn
		// check here.
		final ImageListBox list = (mclImageListBox)vImageListBox.elementAt(column);

		list.addItem(imageSource, newItem, enabled, color);

        // add plus 1 to the end of the end list to maintain parity with the others
        final int items = list.countItems();
        // Pads endList up to this column's new item count. Example: endList at 3 and the column at
        // 5 adds two blanks (ix 3 and 4). Nothing is added when endList is already as long.
        for (int ix = endList.countItems(); ix++ < items;)
            endList.addItem("");

        // add multi column labels if neccessary
        for (int hc = vRowHeaders.size(); hc < items; hc++)
            setRowHeaderLabel(hc, null);

        redraw();
	}

	/**
     * inserts the specified item into the list on the specific column
     * at the specified position with colour.
     *
     * @param pos the position at which to insert the item
     * @param column the column where the item should be placed
     * @param imageSource the image to place in the list, null will skip drawing of the image
     * @param newItem the item whose text is to be added into the list, must be non-null
     * @param enabled sets the enabled or disabled state of the item
     * @param color sets the foreground color, pass this <code>null</code> for this item to use the default enabled colour
     * @see #insertItem
     * @see #addItem
	 */
	public synchronized void insertItem(int pos, int column, final Image imageSource, final String newItem, final boolean enabled, final Color color)
	{
		final ImageListBox list = (mclImageListBox)vImageListBox.elementAt(column);

        // Only this column gets the new item at pos. endList is only padded at its end, not
        // shifted.
        list.insertItem(pos, imageSource, newItem, enabled);
        if (color != null)
            list.setEnabledTextColor(pos, color);

        // add plus 1 to the end of the end list to maintain parity with the others
        final int items = list.countItems();
        for (int ix = endList.countItems(); ix++ < items;)
            endList.addItem("");

        // add multi column labels if neccessary
        for (int hc = vRowHeaders.size(); hc < items; hc++)
            setRowHeaderLabel(hc, null);

        redraw();
	}

    /**
     * inserts the specified item into the list on the specific column
     * at the specified position.
     *
     * @param pos the position at which to insert the item
     * @param column the column where the item should be placed
     * @param imageSource the image to place in the list, null will skip drawing of the image
     * @param newItem the item whose text is to be inserted into the list, must be non-null
     * @param enabled sets the enabled or disabled state of the item
     * @see #insertItem
     * @see #addItem
     */
    public synchronized void insertItem(int pos, int column, final Image imageSource, final String newItem, final boolean enabled)
    {
        insertItem(pos, column, imageSource, newItem, enabled, null);
    }

    /**
     * inserts the specified enabled item into the list on the specific column
     * at the specified position.
     *
     * @param pos the position at which to insert the item
     * @param column the column where the item should be placed
     * @param imageSource the image to place in the list, null will skip drawing of the image
     * @param newItem the item whose text is to be inserted into the list, must be non-null
     * @see #insertItem
     * @see #addItem
     */
    public synchronized void insertItem(int pos, int column, final Image imageSource, final String newItem)
    {
        insertItem(pos, column, imageSource, newItem, true, null);
    }

    /**
     * inserts the specified item into the list at the specified position.
     *
     * @param pos the position at which to insert the item
     * @param column the column where the item should be placed
     * @param newItem the item whose text is to be inserted into the list, must be non-null
     * @see #insertItem
     * @see #addItem
	 */
	public synchronized void insertItem(int pos, int column, final String newItem)
	{
		insertItem(pos, column, null, newItem, true);
	}

    /**
     * adds the specified item to the end of the list on the column specified.
     *
     * @param column the column where the item should be placed
     * @param newItem the item whose text is to be added into the list, must be non-null
     * @see #addItem
     * @see #insertItem
	 */
	public synchronized void addItem(final int column, final String newItem)
	{
		addItem(column, null, newItem, true, null);
	}

	/**
     * adds the specified item to the end of the list on the column specified.
     *
     * @param column the column where the item should be placed
     * @param imageSource the image to place in the list, null will skip drawing of the image
     * @param newItem the item whose text is to be added into the list, must be non-null
     * @param enabled sets the enabled or disabled state of the item
     * @see #addItem
     * @see #insertItem
	 */
	public synchronized void addItem(final int column, final Image imageSource, final String newItem, final boolean enabled)
	{
        addItem(column, imageSource, newItem, enabled, null);
	}

	/**
     * adds the specified item to the end of the list on the column specified.
     *
     * @param column the column where the item should be placed
     * @param imageSource the image to place in the list, null will skip drawing of the image
     * @param newItem the item whose text is to be added into the list, must be non-null
     * @see #addItem
     * @see #insertItem
	 */
	public synchronized void addItem(final int column, final Image imageSource, final String newItem)
	{
        addItem(column, imageSource, newItem, true, null);
	}

    /**
     * specifies if only the resized column changes width, or also the column next to it.
     *
     * @param bMoveColumnOnResize true if resizing a column moves the columns to its right,
     * false if the next column's width is adjusted to compensate.
     * @see #getMoveColumnOnResize
     */
    public void setMoveColumnOnResize(boolean bMoveColumnOnResize)
    {
        this.moveColumnOnResize = bMoveColumnOnResize;
    }

    /**
     * gets if resizing a column moves the columns to its right.
     *
     * @return true if resizing a column moves the columns to its right
     * @see #setMoveColumnOnResize
     */
    public boolean getMoveColumnOnResize()
    {
        return moveColumnOnResize;
    }

    /**
     * specifies if multiple selections can be done using shift select and control select
     *
     * @param bMultipleSelections true if multiple selections can be done using shift select and control select
     * @see #getAllowMultipleSelections
	 */
	public void setMultipleSelections(boolean bMultipleSelections)
	{
		// provided to retain method call interface to original MCLB
		setAllowMultipleSelectionsImpl(bMultipleSelections);
	}

	/**
	 * JavaBeans property (getters and setters)...
	 * <br>Sets if multiple selections are allowed as boolean true or false
     */
	public void setAllowMultipleSelections(boolean bMultipleSelections)
	{
		// provided to retain method call interface to original MCLB
		setAllowMultipleSelectionsImpl(bMultipleSelections);
	}

    private void setAllowMultipleSelectionsImpl(boolean bMultipleSelections)
    {
        if (this.bMultipleSelections != bMultipleSelections)
        {
            this.bMultipleSelections = bMultipleSelections;

            for (int ix = 0; ix < numColumns; ix++)
                ((mclImageListBox)vImageListBox.elementAt(ix)).setMultipleSelections(bMultipleSelections);

            endList.setMultipleSelections(bMultipleSelections);
        }
    }

	/**
	 * returns if this MultiColumnListBox will allow
	 * multiple selections
	 *
	 * @return returns true if this MultiColumnListBox will allow
	 * multiple selections
	 */
	public boolean allowsMultipleSelections()
	{
		return getAllowMultipleSelectionsImpl();
	}

	/**
	 * returns if this MultiColumnListBox will allow
	 * multiple selections
	 *
	 * @return returns true if this MultiColumnListBox will allow
	 * multiple selections
	 */
	public boolean getAllowMultipleSelections()
	{
		return getAllowMultipleSelectionsImpl();
	}

	private boolean getAllowMultipleSelectionsImpl()
	{
		return bMultipleSelections;
	}

	/**
	 * Sets the default Font for this MultiColumnListBox
	 *
	 * @param newFont the Font to set the labels and listbox to
	 * @see #getFont
	 */
	public void setFont(Font newFont)
	{
		for (int ix = 0; ix < numColumns; ix++)
			((mclImageListBox)vImageListBox.elementAt(ix)).setFont(newFont);
		// setFont runs from the constructor before reset creates endList. The loop is skipped
		// then, because numColumns is still 0.
		if (endList!=null)
		    endList.setFont(newFont);
		font = newFont;
		super.setFont(newFont);
	}

	/**
	 * gets the Font for this MultiColumnListBox, this will return the Font
	 * that will be set on all labels and the listbox
	 *
	 * @return Font
	 * @see #setFont
	 */
	public Font getFont()
	{
		return font;
	}

	/**
	 * sets the default column width
	 *
     * @param defaultColumnWidth the default column width
	 */
	public void setDefaultColumnWidth(int defaultColumnWidth)
	{
		this.defaultColumnWidth = defaultColumnWidth;
	}

	/**
	 * gets the default column with
	 *
     * @return the default column width as int
	 */
	public int getDefaultColumnWidth()
	{
		return defaultColumnWidth;
	}

	/**
	 * make the row visible
	 *
     * @param row the index of the row to make visible
	 */
	public void makeVisible(int row)
	{
		// tell all listboxes to make this row visable
        for (int ix = 0; ix < numColumns; ix++)
            ((mclImageListBox)vImageListBox.elementAt(ix)).makeVisible(row);
        endList.makeVisible(row);

        // update the top row
        updateTopRow();
	}

	/**
	 * Column 0 is the reference for the shared top row. With no columns nTopRow is left as is.
	 */
	private void updateTopRow()
	{
        // update the top row
        if (numColumns > 0)
            nTopRow = ((mclImageListBox)vImageListBox.elementAt(0)).getTopRow();
	}

	/**
	 * sets the first visible row
	 *
     * @param nTopRow the first row to show as top most row as int
	 */
	public void setTopRow(int nTopRow)
	{
		// Clamped so the last page stays full. Example: 50 rows with 10 visible allows tops 0 to
		// 40, so a request for 45 gives 40. With fewer rows than fit, the top is always 0.
		final int items = countRows();

		// make sure row number is in a valid range
		if (items < visibleRows)
			this.nTopRow = 0;
		// keep the last page filled up to the bottom of the window
		else if (nTopRow > items - visibleRows)
			this.nTopRow = items - visibleRows;
		else
			this.nTopRow = nTopRow;

        // set all the listboxes to have this top row
        mclImageListBox child = null;
        for (int x = 0; x < numColumns; x++)
        {
            child = (mclImageListBox)vImageListBox.elementAt(x);
        	child.setTopRow(this.nTopRow);
        	child.repaint();        	
        }
        endList.setTopRow(this.nTopRow);
		bHeaderDirty = true;

		// repaint everything new
		redraw();
	}

	/**
	 * set to true to block painting (for faster loading of many items) or false to allow repainting
	 *
     * @param bBlockPaint as boolean - true to block painting (for faster loading of many items) or false to allow repainting
     * @see #getPaintBlocked
	 */
	public void blockPaint(boolean bBlockPaint)
    {
		// provided to retain method call interface to original MCLB
        setPaintBlockedImpl(bBlockPaint);
    }

    /**
     * JavaBeans property (getters and setters)...
     * <br>Sets the painting blocked state to true or false
     */
    public void setPaintBlocked(boolean bBlockPaint)
    {
		// provided to retain method call interface to original MCLB
        setPaintBlockedImpl(bBlockPaint);
    }
    
    private void setPaintBlockedImpl(boolean bBlockPaint)
    {
        if (this.bBlockPaint != bBlockPaint)
        {
            this.bBlockPaint = bBlockPaint;
            for (int ix = 0; ix < numColumns; ix++)
                ((mclImageListBox)vImageListBox.elementAt(ix)).blockPaint(bBlockPaint);
            endList.blockPaint(bBlockPaint);
            // Unblocking redraws at once; blocking only stops painting.
            if (!this.bBlockPaint)
                redraw();
        }
    }

    /**
     * JavaBeans property (getters and setters)...
     * <br>Gets the painting blocked state
     */
    public boolean getPaintBlocked()
    {
    	return bBlockPaint;
    }

	/**
	 * similar to blockPaint but allows you to force repainting
	 *
     * @param bAllowPaint as boolean - true to allow painting
	 */
	public void allowPaint(boolean bAllowPaint)
	{
		// Always unblocks. Only a true argument forces an extra redraw.
		blockPaint(false);
		if (bAllowPaint)
			redraw();
	}

	/**
	 * change the image of a particular item
	 *
	 * @param column the column to change
	 * @param row the row to change
	 * @param newImage the new image to place over the current image
	 */
	public void changeImage(int column, int row, Image newImage)
	{
		// provided to retain method call interface to original MCLB
		setCellImageImpl((column), row, newImage);
	}

	/**
	 * set the image of a particular item
	 *
	 * @param column the column to change
	 * @param row the row to change
	 * @param newImage the new image to place over the current image
	 */
	public void setCellImage(int column, int row, Image newImage)
	{
		setCellImageImpl((column), row, newImage);
	}

    private void setCellImageImpl(int column, int row, Image newImage)
    {
        if (validColumn(column))
            ((mclImageListBox)vImageListBox.elementAt(column)).changeImage(row, newImage);
    }

	/**
	 * change the text of a particular item
	 *
	 * @param column the column to change
	 * @param row the row to change
	 * @param newText the new text to place over the current text
	 */
	public void changeText(int column, int row, String newText)
	{
		// provided to retain method call interface to original MCLB
		setCellTextImpl((column), row, newText);
	}

	/**
	 * set the text of a particular item
	 *
	 * @param column the column to change
	 * @param row the row to change
	 * @param newText the new text to place over the current text
	 */
	public void setCellText(int column, int row, String newText)
	{
		setCellTextImpl((column), row, newText);
	}

    private void setCellTextImpl(int column, int row, String newText)
    {
        if (validColumn(column))
            ((mclImageListBox)vImageListBox.elementAt(column)).changeText(row, newText);
    }

	/**
	 * get the text of a particular item
	 *
	 * @param column the column to get
	 * @param row the row to get
	 * @return the text of the cell or null for an invalid column
	 */
	public String getCellText(int column, int row)
	{
		if (validColumn(column))
		    return ((mclImageListBox)vImageListBox.elementAt(column)).getItemText(row);
		return null;
	}

	/**
	 * enable a row
	 *
     * @param row the row to enable
     * @see #enable(int, boolean)
     * @see #setRowEnabled
     * @see #isEnabled
	 */
	public void enable(int row)
	{
		setRowEnabledImpl(row, true);
	}

	/**
	 * set the state of a row enabled or dissabled
	 *
     * @param row the row to enable or dissable
     * @param enable the state to set the row to
     * @see #setRowEnabled
     * @see #isEnabled
	 */
	public void enable(int row, boolean enable)
	{
		// provided to retain method call interface to original MCLB
		setRowEnabled(row, enable);
	}

	/**
	 * set the state of a row enabled or dissabled
	 *
     * @param row the row to enable or dissable
     * @param enable the state to set the row to
     * @see #getRowEnabled
     * @see #isEnabled
	 */
	public void setRowEnabled(int row, boolean enable)
	{
		setRowEnabledImpl(row, enable);
	}

	private void setRowEnabledImpl(int row, boolean enable)
	{
        for (int ix = 0; ix < numColumns; ix++)
            ((mclImageListBox)vImageListBox.elementAt(ix)).enable(row, enable);
            
        endList.enable(row, enable);
	}

	/**
	 * get the enabled state of a row
	 *
     * @param row the row to check
     * @return true if the row is enabled, else false
     * @see #enable(int)
     * @see #disable(int)
     * @see #setRowEnabled
     * @see #isEnabled(int)
	 */
	public boolean getRowEnabled(int row)
	{
		// Row state is read from endList, which setRowEnabledImpl updates with every column.
		return endList.isEnabled(row);
	}

	/**
	 * enable a cell in grid mode
	 *
     * @param column the column to enable
     * @param row the row to enable
     * @see #enable(int)
     * @see #setCellEnabled
     * @see #isEnabled
	 */
	public void enable(int column, int row)
	{
		setCellEnabledImpl(column, row, true);
	}

	/**
	 * set the state of a cell enabled or dissabled in grid mode
	 *
     * @param column the column to enable or dissable
     * @param row the row to enable or dissable
     * @param enable the state to set the cell to
     * @see #setCellEnabled
     * @see #isEnabled
	 */
	public void enable(int column, int row, boolean enable)
	{
		// provided to retain method call interface to original MCLB
		setCellEnabled(column, row, enable);
	}

	/**
	 * set the state of a cell enabled or dissabled
	 * not for non-grid mode
	 *
     * @param column the column to enable or dissable
     * @param row the row to enable or dissable
     * @param enable the state to set the cell to
	 * @see #isEnabled
	 */
	public void setCellEnabled(int column, int row, boolean enable)
	{
		setCellEnabledImpl(column, row, enable);
	}

    private void setCellEnabledImpl(int column, int row, boolean enable)
    {
        // Per-cell state is ignored outside grid mode.
        if (bGridMode && validColumn(column))
            ((mclImageListBox)vImageListBox.elementAt(column)).enable(row, enable);
    }

	/**
	 * get the state of a cell enabled or dissabled
	 * not for non-grid mode
	 *
     * @param column the column to check
     * @param row the row to check
	 * @see #isEnabled
	 */
	public boolean getCellEnabled(final int column, final int row)
	{
		return getCellEnabledImpl(column, row);
	}

	private boolean getCellEnabledImpl(final int column, final int row)
	{
    	if (bGridMode && validColumn(column))
    		return ((mclImageListBox)vImageListBox.elementAt(column)).isEnabled(row);
    	return false;
	}
	/**
	 * disable the state of a row
     *
     * @param row the row to disable
     * @see #enable(int)
     * @see #setRowEnabled
     * @see #isEnabled
	 */
	public void disable(int row)
	{
		setRowEnabledImpl(row, false);
	}

	/**
	 * disable a cell in grid mode
     *
     * @param column the column to disable
     * @param row the row to disable
     * @see #enable(int)
     * @see #setRowEnabled
     * @see #isEnabled
	 */
	public void disable(int column, int row)
	{
		setCellEnabled(column, row, false);
	}

	/**
	 * gets the status of a row, same as getRowEnabled()
     *
     * @param row the row to check
     * @see #enable(int)
     * @see #setRowEnabled
     * @see #getRowEnabled
	 */
	public boolean isEnabled(int row)
	{
        return getRowEnabled(row);
	}

	/**
	 * gets the status of a cell in grid mode.
     *
     * @param column the column to check
     * @param row the row to check
     * @see #enable(int)
     * @see #setRowEnabled
     * @see #isEnabled
	 */
	public boolean isEnabled(int column, int row)
	{
		if (bGridMode && validColumn(column))
			return ((mclImageListBox)vImageListBox.elementAt(column)).isEnabled(row);
		return false;
	}

	/**
	 * set the default text colour for a column
	 * in grid mode
	 *
	 * @param column the column to set for
     * @param color the default enabled colour
	 * @see #setColumnDefaultEnabledTextColor(int, Color)
	 */
	public void setDefaultEnabledTextColor(int column, Color color)
	{
			// provided to retain method call interface to original MCLB
			setColumnDefaultEnabledTextColorImpl(column, color);
	}

	/**
	 * JavaBeans property (getters and setters)...
	 * <br>Sets the default text colour for a column.
	 * Only applies in grid mode.
     * @param column the column to set the color on
     * @param color the default text colour for the column
     * @see #getColumnDefaultEnabledTextColor
	 */
	public void setColumnDefaultEnabledTextColor(int column, Color color)
	{
			setColumnDefaultEnabledTextColorImpl(column, color);
	}
	
	private void setColumnDefaultEnabledTextColorImpl(int column, Color color)
	{
		// only in grid mode for a valid column
		if (bGridMode && validColumn(column))
			((mclImageListBox)vImageListBox.elementAt(column)).setDefaultEnabledTextColor(color);
	}

	/**
	 * JavaBeans property (getters and setters)...
	 * <br>Gets the default text colour for a column
     * @param column the column index to get the color for
     * @return the default text color for the column, or the general default outside grid mode
     * @see #setColumnDefaultEnabledTextColor
	 */
	public Color getColumnDefaultEnabledTextColor(int column)
	{
		// only in grid mode for a valid column
		if (bGridMode && validColumn(column))
    		return ((mclImageListBox)vImageListBox.elementAt(column)).getDefaultEnabledTextColor();
    	return defaultEnabledTextColor;
	}

	/**
	 * get the default text colour for the columns
	 *
     * @return an array, for each column, containing the default text colour for the column,
     * or the general default only outside grid mode
	 */
	public Color[] getColumnDefaultEnabledTextColor()
	{
    	final Color[] returnColours;
    	if (bGridMode)
		{
	    	returnColours = new Color[numColumns];
	    	for (int ix=0; ix<numColumns; ix++)
	    		returnColours[ix] = ((mclImageListBox)vImageListBox.elementAt(ix)).getDefaultEnabledTextColor();
    	}
		else
		{
	    	returnColours = new Color[1];
	    	returnColours[0] = defaultEnabledTextColor;
		}
    	return returnColours;
	}

	/**
	 * set the default text colour for all columns
	 *
     * @param newDefaultEnabledTextColor the default enabled item color to set for all items
     * @see #getDefaultEnabledTextColor
	 */
	public void setDefaultEnabledTextColor(Color newDefaultEnabledTextColor)
	{
		// set the Color used for drawing enabled list items
		defaultEnabledTextColor = newDefaultEnabledTextColor;

		for (int ix=0; ix<numColumns; ix++)
			((mclImageListBox)vImageListBox.elementAt(ix)).setDefaultEnabledTextColor(newDefaultEnabledTextColor);
	}

	/**
	 * JavaBeans property (getters and setters)...
	 * <br>gets the default text colour for all columns
     * @return the default enabled text colour
     * @see #setDefaultEnabledTextColor
	 */
	public Color getDefaultEnabledTextColor()
	{
		return defaultEnabledTextColor;
	}

	/**
	 * set the default disabled text colour for a column
	 * in grid mode
	 *
	 * @param column the column to set for
     * @param color the default disabled colour
	 * @see #setColumnDefaultDisabledTextColor(int, Color)
	 */
	public void setDisabledTextColor(int column, Color color)
	{
		setColumnDefaultDisabledTextColor(column, color);
	}

	/**
	 * set the default disabled text colour for a column
	 * in grid mode
	 *
	 * @param column the column to set for
     * @param color the default disabled colour
	 * @see #setDefaultDisabledTextColor(Color)
	 */
	public void setColumnDefaultDisabledTextColor(int column, Color color)
	{
		// provided to retain method call interface to original MCLB
		setColumnDefaultDisabledTextColorImpl(column, color);
	}
	
    private void setColumnDefaultDisabledTextColorImpl(int column, Color color)
    {
        if (bGridMode)
            if (validColumn(column))
                ((mclImageListBox)vImageListBox.elementAt(column)).setDisabledTextColor(color);
    }

	/**
	 * set the default disabled text colour for all columns
	 *
     * @param newDisabledTextColor the default disabled colour
     * @see #getDefaultDisabledTextColor
     * @see #setDefaultDisabledTextColor
	 */
	public void setDisabledTextColor(Color newDisabledTextColor)
	{
		setDefaultDisabledTextColorImpl(newDisabledTextColor);
	}

	/**
	 * JavaBeans property (getters and setters)...
	 * <br>set the default disabled text colour for all columns
     * @param newDisabledTextColor the default disabled colour
     * @see #getDefaultDisabledTextColor
	 */
	public void setDefaultDisabledTextColor(Color newDisabledTextColor)
	{
		setDefaultDisabledTextColorImpl(newDisabledTextColor);
	}
	
    private void setDefaultDisabledTextColorImpl(Color newDisabledTextColor)
    {
        defaultDisabledTextColor = newDisabledTextColor;

        for (int ix = 0; ix < numColumns; ix++)
            ((mclImageListBox)vImageListBox.elementAt(ix)).setDisabledTextColor(newDisabledTextColor);
    }

	/**
	 * JavaBeans property (getters and setters)...
	 * <br>get the default disabled text colour
	 * @return the default disabled text colour
     * @see #setDefaultDisabledTextColor
	 */
	public Color getDefaultDisabledTextColor()
	{
		return defaultDisabledTextColor;
	}

	/**
	 * set the text colour of a cell in grid mode
	 *
     * @param column the column to set for
     * @param row the row to set for
     * @param color as Color, the new colour for the text
     * @see #setCellEnabledTextColor
     * @see #setRowEnabledTextColor
	 */
	public void setEnabledTextColor(int column, int row, Color color)
	{
		// provided to retain method call interface to original MCLB
		setCellEnabledTextColorImpl(column, row, color);
	}

	/**
	 * set the text colour of a cell in grid mode
	 *
     * @param column the column to set for
     * @param row the row to set for
     * @param color as Color, the new colour for the text
     * @see #getCellEnabledColor
     * @see #setRowEnabledTextColor
	 */
	public void setCellEnabledTextColor(int column, int row, Color color)
	{
			// provided to retain method call interface to original MCLB
		setCellEnabledTextColorImpl(column, row, color);
	}
	
    private void setCellEnabledTextColorImpl(int column, int row, Color color)
    {
        if (bGridMode && validColumn(column))
            ((mclImageListBox)vImageListBox.elementAt(column)).setEnabledTextColor(row, color);
    }

	/**
	 * get the text colour of a cell in grid mode
	 *
     * @param column the column to get for
     * @param row the row to get for
     * @return the colour of the cell text, or the default enabled colour outside grid mode
     * @see #setCellEnabledTextColor
	 */
	public Color getCellEnabledColor(int column, int row)
	{
    	if (bGridMode && validColumn(column))
    		return ((mclImageListBox)vImageListBox.elementAt(column)).getItemColor(row);
    	return defaultEnabledTextColor;
	}

	/**
	 * set the text colour for a row in all columns
	 *
     * @param row the row to set for
     * @param color as Color, the new colour for the text
     * @see #setRowEnabledTextColor
	 */
	public void setEnabledTextColor(int row, Color color)
	{
		// provided to retain method call interface to original MCLB
		setRowEnabledTextColor(row, color);
	}

	/**
	 * set the text colour for a row in all columns
	 *
     * @param row the row to set for
     * @param color as Color, the new colour for the text
	 */
	public void setRowEnabledTextColor(int row, Color color)
	{
		setRowEnabledTextColorImpl(row, color);
	}
	
    private void setRowEnabledTextColorImpl(int row, Color color)
    {
        for (int ix = 0; ix < numColumns; ix++)
        {
            ((mclImageListBox)vImageListBox.elementAt(ix)).setEnabledTextColor(row, color);
        }
    }

    /**
     * sets what happens to the row headers when rows are deleted
     *
     * @param mode the type of delete mode for the control to select
     * from one of <code>DEL_LABELS_END</code> <code>DEL_LEAVE_LABELS</code> <code>DEL_LABELS_ALSO</code>
     * @see #getDeleteMode
     * @see #delSelectedItems
     */
    public void setDeleteMode(int mode)
    {
        // Any unknown mode falls back to DEL_LABELS_END.
        switch (mode)
        {
            case DEL_LEAVE_LABELS:
            case DEL_LABELS_ALSO:
                deleteMode = mode;
                break;
            default:
                deleteMode = DEL_LABELS_END;
        }
    }

    /**
     * gets the behaviour of the row header placement after items are removed from the rows
     *
     * @return an integer reflecting the type of delete mode for the control to select
     * from one of <code>DEL_LABELS_END</code> <code>DEL_LEAVE_LABELS</code> <code>DEL_LABELS_ALSO</code>
     * @see #setDeleteMode
     * @see #delSelectedItems
     */
    public int getDeleteMode()
    {
        return deleteMode;
    }

    /**
     * items holds the deleted row indexes. Row headers are then trimmed according to deleteMode.
     */
    private void finishDelete(int[] items)
    {
        int removeIndex;

        switch (deleteMode)
        {
            case DEL_LEAVE_LABELS:
                // leave the row headers in place
                break;
            case DEL_LABELS_ALSO:
                // remove the headers of the deleted rows
                for (int nx = items.length - 1; nx >= 0; nx--)
                {
                    // Walking backwards means that, with ascending indexes, removing one header
                    // does not shift those still to be removed.
                    removeIndex = items[nx];
                    remove((mclLabel3D)vRowHeaders.elementAt(removeIndex));
                    vRowHeaders.removeElementAt(removeIndex);
                }
                // the headers left take their new rows as ids, and the shown ones take them anew
                for (int nx = 0; nx < vRowHeaders.size(); nx++)
                    ((mclLabel3D)vRowHeaders.elementAt(nx)).id = (-2)-nx;
                for (int nx = 0; nx < vShowRowHeaders.size(); nx++)
                    ((mclLabel3D)vShowRowHeaders.elementAt(nx)).id = -1;
                break;
            case DEL_LABELS_END:
            default:
                // remove as many headers from the end as rows were deleted - no renumbering
                removeIndex = vRowHeaders.size() - items.length;
                // removeIndex stays fixed, and each removal shifts the next header into place.
                // Example: with 10 headers and 3 rows deleted, index 7 is removed three times,
                // dropping headers 7, 8 and 9.
                for (int nx = 0; nx < items.length; nx++)
                {
                    remove((mclLabel3D)vRowHeaders.elementAt(removeIndex));
                    vRowHeaders.removeElementAt(removeIndex);
                }
                break;
        }
        // need to update this
        updateTopRow();
        redraw();
    }

    /**
     * deletes items selected, classic mode only
     */
    public void delSelectedItems()
    {
        if (bGridMode)
            return;
        // The selection is read from column 0 before any deletion. Column 0 stands for the row
        // selection in classic mode and must exist.
        final int[] sel = ((mclImageListBox)vImageListBox.elementAt(0)).getSelectedIndexes();
        if (sel.length > 0)
        {
            for (int ix = 0; ix < numColumns; ix++)
                ((mclImageListBox)vImageListBox.elementAt(ix)).delSelectedItems();
            // endList is trimmed backwards, so its row count stays equal to the columns' counts.
            for (int nx = sel.length - 1; nx >= 0; nx--)
                endList.delItem(sel[nx]);
            finishDelete(sel);
        }
        // need top row update
        updateTopRow();
    }

    /**
     * deletes all item in specified row
     *
     * @param row the index of the row to delete
     */
    public void deleteRow(int row)
    {
        if (!validIndex(row))
            return;
        // The column selection is cleared unconditionally. The row selection only when it is the
        // deleted row.
        if (lastRowSelected == row)
            lastRowSelected = -1;
        lastColumnSelected = -1;

        for (int ix = 0; ix < numColumns; ix++)
            ((mclImageListBox)vImageListBox.elementAt(ix)).delItem(row);
        endList.delItem(row);
        final int[] sel =  new int[1];
        sel[0] = row;
        finishDelete(sel);
    }

	/**
	 * deselects item
	 *
	 * @param index the selection of the line to deselect
     * @see #selectAll
     * @see #deselectAll
	 */
	public synchronized void deselect(int index)
	{
		// deselect each of the entries in each of the listboxes
        for (int ix = 0; ix < numColumns; ix++)
            ((mclImageListBox)vImageListBox.elementAt(ix)).deselect(index);
            
        endList.deselect(index);
        lastRowSelected = -1;
        lastColumnSelected = -1;
	}

	/**
	 * deselects item
	 *
	 * @param column the selection to deselect
	 * @param row the selection to deselect
	 * @see #selectAll
	 * @see #deselectAll
	 */
	public synchronized void deselect(int column, int row)
	{
		if (bGridMode)
		{
			if (validColumn(column))
			    ((mclImageListBox)vImageListBox.elementAt(column)).deselect(row);
		}
		lastRowSelected = -1;
		lastColumnSelected = -1;
	}

	/**
	 * deselect all items
	 *
     * @see #selectAll
     * @see #deselect
	 */
	public void deselectAll()
	{
		// deselect each of the entries in each of the listboxes
        for (int ix = 0; ix < numColumns; ix++)
            ((mclImageListBox)vImageListBox.elementAt(ix)).deselectAll();
        endList.deselectAll();
        lastRowSelected = -1;
        lastColumnSelected = -1;
	}

	/**
	 * deselect all items in column
	 *
     * @param column the column to deselect all of
     * @see #selectAll
	 */
	public void deselectAll(int column)
	{
		if (bGridMode)
		{
			if (validColumn(column))
			    ((mclImageListBox)vImageListBox.elementAt(column)).deselectAll();
		}
		lastRowSelected = -1;
		lastColumnSelected = -1;
	}

	/**
	 * select all items
	 */
	public void selectAll()
	{
        for (int ix = 0; ix < numColumns; ix++)
            ((mclImageListBox)vImageListBox.elementAt(ix)).selectAll();
        endList.selectAll();
        repaint();
        lastRowSelected = -1;
        lastColumnSelected = -1;
	}


	/**
	 * select all items in the column sent, grid mode only.<br>
	 * For instance, used in relation to column header clicks
     *
     * @param mclIndex index of column to select all for items in the column. If passed index is -1 then
     * all rows in all columns get selected
	 */
	public void selectAll(int mclIndex)
	{
		if (bGridMode)
		{
			if (mclIndex==-1)
			{
				selectAll();
			}
			else if (validColumn(mclIndex))
			{
		        for (int ix = 0; ix < numColumns; ix++)
		        {
			        if (ix==mclIndex)
			            ((mclImageListBox)vImageListBox.elementAt(ix)).selectAll();
			        else
			            ((mclImageListBox)vImageListBox.elementAt(ix)).deselectAll();
		        }
				lastColumnSelected = mclIndex;
				lastRowSelected = -1;
			}
			endList.deselectAll();
		}
	}

	/**
	 * selects item
	 *
	 * @param index the selection of the line to select
	 * @see #selectAll
	 * @see #deselectAll
	 */
	public synchronized void select(int index)
	{
		// select the row in each of the listboxes
        for (int ix = 0; ix < numColumns; ix++)
            ((mclImageListBox)vImageListBox.elementAt(ix)).select(index);
            
        // endList is left unselected; its entries only pad the row count.
        endList.deselect(index);

        // makes all the items the same position
    	updateTopRow();

        // make sure headers are shown where approprite
		redraw();
        lastRowSelected = index;
        lastColumnSelected = -1;
	}

	/**
	 * select item
	 *
	 * @param column the column to select
	 * @param row the row to select
	 * @see #selectAll
	 * @see #deselectAll
	 */
	public synchronized void select(int column, int row)
	{
		select(column, row, false);
	}

    /**
     * select item
     * <br>
     * <br>With allowEdit set, a double click starts editing of the cell
     *
     * @param column the column to select
     * @param row the row to select
     * @param allowEdit <code>true</code> allows editing of item content
     * @see #selectAll
     * @see #deselectAll
     */
    public synchronized void select(int column, int row, boolean allowEdit)
    {
        if (row == -1)
            return;
        if (column == -1)
        {
            select(row);
            return;
        }
        if (bGridMode)
        {
            if (validColumn(column))
            {
                mclImageListBox list = null;
                for (int ix = 0; ix < numColumns; ix++)
                {
                    list = (mclImageListBox)vImageListBox.elementAt(ix);
                    if (ix == column)
                    {
                        // Editing starts only when the last mouse press was a multi-click.
                        // Otherwise the cell is just selected.
                        if (allowEdit && this.clickCount > 1)
                            list.startEditCell(row);
                        else
                            list.select(row);
                    }
                    else
                    {
                    	// Other columns end any edit without committing, drop their selection, and
                    	// scroll the row into view, so all columns stay at the same top row.
                    	list.stopEditCell(false,false);
                        list.deselectAll();
                        list.makeVisible(row);
                    }
                }
                updateTopRow();
                lastRowSelected = row;
                lastColumnSelected = column;
            }
        }
    }

	/**
	 * select item with optional keys held down.
     * Only a class mode mechanism. Shift and ctrl presence is interpreted
     * according to multiple selections allowed or not.
	 *
	 * @param index the index of the row to select
	 * @param shiftDown shift key is held down or not
	 * @param ctrlDown ctrl key is held down or not
	 */
	public synchronized void selectMultiple(int index, boolean shiftDown, boolean ctrlDown)
	{
		// if this mode dose not have multiple select set to deny any ctrl or shift select
		if (!bMultipleSelections)
		{
			// Without multiple selections, modifier keys degrade to a plain select.
			ctrlDown = false;
			shiftDown = false;
		}
		if (shiftDown)
		{
			// select all from the last item selected through the current item selected
			shiftSelect(index, ctrlDown);
		}
		else if (ctrlDown)
		{
			ctrlSelect(index);
		}
		else
		{
			select(index);
		}
	}

	private void shiftSelect(int index, boolean ctrl)
	{
		// Reselecting the anchor row is ignored. Afterwards lastRowSelected is -1, so
		// getSelectedIndex reports no single row.
		if (index != lastRowSelected)
		{
            for (int i = 0; i < numColumns; i++)
                ((mclImageListBox)vImageListBox.elementAt(i)).selectMultiple(index, true, ctrl);

            endList.deselectAll();

            lastRowSelected = -1;
            lastColumnSelected = -1;
		}
	}

	private void shiftSelect(int mclIndex, int index, boolean ctrl)
	{
		if (mclIndex == -1)
		{
			shiftSelect(index, ctrl);
		}
		else
		{
			if (bGridMode)
			{
				if (validColumn(mclIndex))
				{
					((mclImageListBox)vImageListBox.elementAt(mclIndex)).selectMultiple(index, true, ctrl);
					updateTopRow();
				}
			}
		}

		lastRowSelected = -1;
		lastColumnSelected = -1;
	}

	private void shiftSelect(int mclHitIndex, int index, int lastIndex, boolean ctrl)
	{
		if (mclHitIndex != -1)
		{
			if (bGridMode)
			{
				if (validColumn(mclHitIndex))
				{
					((mclImageListBox)vImageListBox.elementAt(mclHitIndex)).selectMultiple(index, true, ctrl);
					updateTopRow();
				}
			}
		}
		// clear alistbox selection and all last index vars
		endList.deselectAll();

		lastRowSelected = -1;
		lastColumnSelected = -1;
	}

	private void ctrlSelect(int index)
	{
        for (int ix = 0; ix < numColumns; ix++)
            ((mclImageListBox)vImageListBox.elementAt(ix)).selectMultiple(index, false, true);
        endList.deselect(index);
		lastRowSelected = -1;
		lastColumnSelected = -1;
	}

	private void ctrlSelect(int mclIndex, int index)
	{
		if (mclIndex == -1)
		{
			ctrlSelect(index);
		}
		else
		{
			if (bGridMode)
			{
				if (validColumn(mclIndex))
				{
					((mclImageListBox)vImageListBox.elementAt(mclIndex)).selectMultiple(index, false, true);
					updateTopRow();
				}
			}
		}
		// clear alistbox selection and all last index vars
		endList.deselect(index);

		lastRowSelected = -1;
		lastColumnSelected = -1;
	}

	/**
	 * count all rows
	 *
	 * @return the number of rows in the MCLB as an int
	 * @see #getNumberOfRows
	 */
	public int countRows()
	{
		return getNumberOfRowsImpl();
	}

	/**
	 * gets the total number of rows
	 *
	 * @return the number of rows in the MCLB as an int
	 */
	public int getNumberOfRows()
	{
		return getNumberOfRowsImpl();
	}

	private int getNumberOfRowsImpl()
	{
		// endList holds one blank entry per row, so its size is the row count used for validation,
		// scrolling and keyboard clamps.
		return endList.countItems();
	}

	/**
	 * sets the number of rows by filling them in if the rows must be increased
	 * or removing rows if needed.<br>
	 * newRows of 0 clears the MCLB
	 *
     * @param newRows number of rows as an int
	 */
	public void setNumberOfRows(int newRows)
	{
		// if to fill rows
		if (newRows>endList.countItems())
		{
			// Grows by adding an empty item to every column, which pads endList and row headers as
			// well. Without columns there is nothing to hold a row.
			while (numColumns>0 && endList.countItems()<newRows)
			{
				for (int ix=0; ix<numColumns; ix++)
					addItem(ix, "");
			}
		}
		// if to delete rows
		if (newRows<endList.countItems())
		{
			// Shrinks by deleting the last row until the count matches.
			while (endList.countItems()>newRows)
				deleteRow(endList.countItems() - 1);
		}
		repaint();
		// now size it
		Dimension d = this.getMinimumSize(numColumns, newRows);
		// The component is resized to the minimum size for all columns and the new row count.
		resize(d.width, d.height);
	}

	/**
	 * count all columns
	 *
	 * @return the number of columns in the MCLB as an int
	 * @see #getNumberOfColumns
	 */
	public int countColumns()
	{
		return numColumns;
	}

	/**
	 * gets the total number of columns in this class MutliColumnListBox
	 *
	 * @return the number of columns in the MCLB as an int
	 */
	public int getNumberOfColumns()
	{
		return getNumberOfColumnsImpl();
	}

	private int getNumberOfColumnsImpl()
	{
		return numColumns;
	}

	/**
	 * set the number of columns
	 *
	 * @param newCols the number of columns
	 */
	public void setNumberOfColumns(int newCols)
	{
		// if to add columns
		if (newCols>numColumns)
		{
			while (numColumns<newCols)
			{
				// New columns are named by 1-based number. Example: with 2 columns the next is
				// named "3".
				addColumn(Integer.toString(numColumns+1));
			}
		}
		// if to remove columns
		if (newCols<numColumns)
		{
			while (numColumns>newCols)
			{
				removeColumn(numColumns - 1);
			}
		}
	}

	/**
	 * checks if a particular row is selected
	 *
	 * @param index the row number to check
     * @return <code>true</code> if the row is selected
	 */
	public synchronized boolean isSelected(int index)
	{
        if (numColumns == 0)
            return false;
        // A row counts as selected only when every column has it selected. With no columns the
        // result is false.
        for (int ix = 0; ix < numColumns; ix++)
            if (!((mclImageListBox)vImageListBox.elementAt(ix)).isSelected(index))
                return false;
        return true;
	}

	/**
	 * checks if a particular column is selected
	 *
	 * @param column the column number to check
     * @return <code>true</code> in grid mode if every row of the column is selected
	 */
	public synchronized boolean isColumnSelected(int column)
	{
	    if (bGridMode)
		{
			if (validColumn(column))
			    return ((mclImageListBox)vImageListBox.elementAt(column)).allSelected();
		}
		return false;
	}

	/**
	 * gets the row that was selected last<br>
	 * This is reset by selectAll, deselect, deselectAll, ctrlSelect, shiftSelect
	 *
     * @return the last selection
	 */
	public synchronized int getSelectedIndex()
	{
		return lastRowSelected;
	}

	/**
	 * gets the column that was selected last<br>
	 * Is only set in grid mode
	 *
     * @return the last selections column
	 */
	public synchronized int getSelectedColumn()
	{
		return lastColumnSelected;
	}

	/**
	 * gets all selected indexs, there may be 0, 1, 2 etc depending on what was selected
	 *
     * @return the integers referencing index numbers of rowa representing the selected rows
     * as an array of int, empty in grid mode
	 */
	public synchronized int[] getSelectedIndexes()
	{
		// Grid mode has no row selection, so the array is empty. Classic mode reads column 0,
		// which must exist.
		if (bGridMode)
		{
			// no row indexes in grid mode
			return new int[0];
		}
		else
		{
			// should always be the first as all controled to be the same size
            return ((mclImageListBox)vImageListBox.elementAt(0)).getSelectedIndexes();
		}
	}

	/**
	 * gets selected CellItem / CellItem's
	 * @return the CellItems represented by the selection, empty if no selection or in Classic Mode
	 */
	public synchronized CellItem[] getSelectedCellItems()
	{
    	// empty
    	CellItem[] rSelected = new CellItem[0];

    	if (bGridMode)
    	{
    		// loop over all ImageListBoxes and accumulate selections
    		mclImageListBox iListBox = null;
    		Vector vSelected = new Vector();
	    	int[] selectedList = null;
    		CellItem nextSelected = null;
	    	for (int ix=0; ix<numColumns; ix++)
	    	{
	    		iListBox = (mclImageListBox)vImageListBox.elementAt(ix);
		    	selectedList = iListBox.getSelectedIndexes();
		    	for (int jx=0; jx<selectedList.length; jx++)
		    	{
		    		// One CellItem is built per selected cell, column by column, in each list's
		    		// index order.
		    		nextSelected = new CellItem(ix, selectedList[jx], iListBox.getItem(selectedList[jx]), iListBox.getEditItem(selectedList[jx]), iListBox.getItemImage(selectedList[jx]), iListBox.getEdited(selectedList[jx]));
		    		vSelected.addElement(nextSelected);
		    	}
	    	}
	    	int selectedLength = vSelected.size();
	    	if (selectedLength>0)
	    	{
	    		rSelected = new CellItem[selectedLength];
	    		for (int jx=0; jx<selectedLength; jx++)
	    		{
	    			rSelected[jx] = (CellItem)vSelected.elementAt(jx);
	    		}
	    	}
    	}
    	return rSelected;
	}

	/**
	 * gets the cell at the specified column and row in grid mode, or null
     */
	public CellItem getCellItem(int column, int row)
	{
    	CellItem aCellItem = null;

    	if (bGridMode)
    	{
    		if (validColumn(column))
    		{
    			// get the list
    			final mclImageListBox iListBox = (mclImageListBox)vImageListBox.elementAt(column);
    			// test if valid
    			if (validIndex(row))
    			{
		    		// get the selected element
	    			aCellItem = new CellItem(column, row, iListBox.getItem(row), iListBox.getEditItem(row), iListBox.getItemImage(row), iListBox.getEdited(row));
	    		}
    		}
    	}
    	return aCellItem;
	}

	/**
	 * get text for an item
	 *
	 * @param column the column to get
	 * @param row the row to get
     * @see #setCellText
	 */
	public String getItem(int column, int row)
	{
		if (validColumn(column))
		    return ((mclImageListBox)vImageListBox.elementAt(column)).getItem(row);
		return null;
	}

	/**
	 * get if an item has been edited or not
	 *
	 * @param column the column to get
	 * @param row the row to get
	 * @return <code>true</code> if cell is edited
	 * @see #getCellEdited
	 */
	public boolean getEdited(int column, int row)
	{
		// provided to retain method call interface to original MCLB
		return getCellEditedImpl(column, row);
	}

	/**
	 * JavaBeans property (getters and setters)...
	 * <br>get if an item has been edited or not
	 *
	 * @return <code>true</code> if the item in the given cell was edited
	 * @param column the column to get
     * @param row the row to get
     * @see #getCellImage
	 */
	public boolean getCellEdited(int column, int row)
	{
		return getCellEditedImpl(column, row);
	}
	
    private boolean getCellEditedImpl(int column, int row)
    {
        if (validColumn(column))
            return ((mclImageListBox)vImageListBox.elementAt(column)).getItemEdited(row);
        return false;
    }

	/**
	 * get image from an item, retained for compatibility
	 *
	 * @param column the column to get
	 * @param row the row to get
	 * @return the image in the cell
     * @see #setCellImage
     * @see #getCellImage
	 */
	public Image getImage(int column, int row)
	{
		// provided to retain method call interface to original MCLB
		return getCellImageImpl(column, row);
	}

	/**
	 * Get image from an item
	 *
	 * @param column the column to get
	 * @param row the row to get
	 * @return the image in the cell
     * @see #setCellImage
     * @see #getCellImage
	 */
	public Image getCellImage(int column, int row)
	{
			// provided to retain method call interface to original MCLB
			return getCellImageImpl(column, row);
	}
	
    private Image getCellImageImpl(int column, int row)
    {
        if (validColumn(column))
            return ((mclImageListBox)vImageListBox.elementAt(column)).getItemImage(row);
        return null;
    }

	public boolean getGridMode()
	{
		return bGridMode;
	}

	/*** class use funcs ***/

	private boolean validColumn(int column)
	{
		// Valid columns are 0..numColumns-1.
		if (column < 0 || column >= numColumns)
			return false;
		return true;
	}

	private boolean validIndex(int index)
	{
		// Rows are validated against endList, not against any single column.
		if (index < 0 || index >= endList.countItems())
			return false;
		return true;
	}

	/*** Adjustment Listener ***/

	public void adjustmentValueChanged(AdjustmentEvent e)
	{
		switch (e.getAdjustmentType())
		{
		    case AdjustmentEvent.BLOCK_DECREMENT:
		    case AdjustmentEvent.BLOCK_INCREMENT:
		    case AdjustmentEvent.UNIT_DECREMENT:
		    case AdjustmentEvent.UNIT_INCREMENT:
		        if (e.getSource()==VBar)
		        {
		            scrollVertical(e);
		        }
		        else
		        {
		            scrollHorizontal(e);
		        }
		        break;
		    case AdjustmentEvent.TRACK:
		        if (e.getSource()==VBar)
		        {
		            scrollVertical(e);
		        }
		        else
		        {
		            scrollHorizontal(e);
		        }
		     	break;
		 }
	}

	/**
	 * on a column header it selects all items in the column,
	 * on a row header it selects the row
	 */
	private boolean selectEntire(MouseEvent evt)
	{
		int selectedIx;

		if (evt.getSource() instanceof mclLabel3D)
		{
			// Column header ids are the column index (0 and up). Row header ids are -2 minus the
			// row, and the end label's id is -1. Example: row 3 has id -5; adding 2 gives -3, so
			// row 3 is selected. An id of -1 gives 1 and matches neither case.
			selectedIx = ((mclLabel3D)evt.getSource()).id;
			if (selectedIx>=0)
			{
				selectAll(selectedIx);
				notifyParent(evt, selectedIx, -1, true);
				return true;
			}
			else
			{
				// row header ids are -2 - row
				selectedIx += 2;
				if (selectedIx<=0)
				{
					select(-selectedIx);
					notifyParent(evt, -1, -selectedIx, true);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Scroll the Listboxes according to what the scrollbars (or cursors) send.
	 *
	 * @param e the AdjustmentEvent for scroll
	 */
	public synchronized void scrollVertical(AdjustmentEvent e)
	{
	    int newTopRow = this.nTopRow;
		final int items = countRows();

		// With no visible rows, the top row is forced to 0 whatever the adjustment.
		if (visibleRows == 0)
		{
			newTopRow = 0;
		}
		else
		{
			switch (e.getAdjustmentType())
		 	{
			    case AdjustmentEvent.UNIT_INCREMENT:
			    	newTopRow++;
			        break;
			    case AdjustmentEvent.UNIT_DECREMENT:
			        newTopRow--;
			        break;
			    case AdjustmentEvent.BLOCK_DECREMENT:
			        newTopRow -= visibleRows;
			        break;
			    case AdjustmentEvent.BLOCK_INCREMENT:
			        newTopRow += visibleRows;
			        break;
			    case AdjustmentEvent.TRACK:
			        newTopRow = e.getValue();
			        break;
			 }
			 // Clamp to 0..rows-visibleRows, then to 0 when there are fewer rows than fit.
			 // Example: 50 rows, 10 visible, top 45 becomes 40.
			 if (newTopRow < 0)
			 {
			     newTopRow = 0;
			 }
			 else if (newTopRow > items - visibleRows)
			 {
			     newTopRow = items - visibleRows;
			     if (newTopRow < 0)
			         newTopRow = 0;
			 }
		}

		if (this.nTopRow != newTopRow)
		{
            // set the vector of listboxes scrolling wth together
            setTopRow(newTopRow);

			// update the scrollbars value
			VBar.setValue(newTopRow);

			// flag header change
			bHeaderDirty = true;

			// repaint everything for new top row
			redraw();
		}
	}

	/**
	 * Scroll the Listboxes according to what the scrollbars (or cursors) send.
	 *
	 * @param e the AdjustmentEvent for scroll
	 */
	public synchronized void scrollHorizontal(AdjustmentEvent e)
	{
		if (bGridMode)
		{
		    // Grid mode scrolls in whole columns: an increment moves one column right, a
		    // decrement one column left.
		    int newFirstVisibleCol = firstVisibleCol;
			switch (e.getAdjustmentType())
		 	{
			    case AdjustmentEvent.UNIT_INCREMENT:
			    	// scroll right
			    	newFirstVisibleCol++;
			        break;
			    case AdjustmentEvent.UNIT_DECREMENT:
			    	// scroll left
			        newFirstVisibleCol--;
			        break;
			    case AdjustmentEvent.BLOCK_DECREMENT:
			    	// scroll left
			        newFirstVisibleCol -= currentColumnsShown;
			        break;
			    case AdjustmentEvent.BLOCK_INCREMENT:
			    	// scroll right
			        newFirstVisibleCol += currentColumnsShown;
			        break;
			    case AdjustmentEvent.TRACK:
			    	// track here is the first col to show
			        newFirstVisibleCol = e.getValue();
			        break;
			 }
			 if (newFirstVisibleCol < 0)
			 {
			     newFirstVisibleCol = 0;
			 }
			 else if (newFirstVisibleCol > HBar.getMaximum() - HBar.getVisibleAmount())
			 {
			     newFirstVisibleCol = HBar.getMaximum() - HBar.getVisibleAmount();
			 }
			 if (firstVisibleCol != newFirstVisibleCol)
			 {
			 	firstVisibleCol = newFirstVisibleCol;

				// update the scrollbars value
				HBar.setValue(newFirstVisibleCol);

				// repaint everything for new col
				redraw();
			}
		}
		else
		{
		    // Classic mode scrolls in pixels. xCoord is the negative offset of the first column,
		    // so a bar value of 30 draws columns from x=-30. Unit steps move hScrollAmt (7)
		    // pixels; block steps move one list width.
		    int newXCoord = xCoord;
			switch (e.getAdjustmentType())
		 	{
			    case AdjustmentEvent.UNIT_INCREMENT:
			        newXCoord -= hScrollAmt;
			        break;
			    case AdjustmentEvent.UNIT_DECREMENT:
			        newXCoord += hScrollAmt;
			        break;
			    case AdjustmentEvent.BLOCK_DECREMENT:
			        newXCoord += lWidth;
			        break;
			    case AdjustmentEvent.BLOCK_INCREMENT:
			        newXCoord -= lWidth;
			        break;
			    case AdjustmentEvent.TRACK:
			        // The bar value is positive while xCoord is its negation.
			        newXCoord = -e.getValue();
			        break;
			 }
			 // After clamping, xCoord stays between -(maximum - visible amount) and 0.
			 if (newXCoord > 0)
			 {
			     newXCoord = 0;
			 }
			 else if (-newXCoord > HBar.getMaximum() - HBar.getVisibleAmount())
			 {
			     newXCoord = -(HBar.getMaximum() - HBar.getVisibleAmount());
			 }
			 if (xCoord != newXCoord)
			 {
			 	xCoord = newXCoord;

				// update the scrollbars value
				HBar.setValue(-newXCoord);

				// repaint everything for new top row
				redraw();
			}
		}
	}

	/**** Helper functions ****/
	/**
	 * Layout use
	 */
	public Dimension preferredSize()
	{
		return getPreferredSizeImpl();
	}

	/**
	 * Layout use
	 */
	public Dimension getPreferredSize()
	{
		return getPreferredSizeImpl();
	}

	private Dimension getPreferredSizeImpl()
	{
		return getMinimumSizeImpl();
	}

	/**
	 * Layout use
	 */
	public Dimension minimumSize()
	{
		return getMinimumSizeImpl();
	}

	/**
	 * Layout use
	 */
	public Dimension getMinimumSize()
	{
		return getMinimumSizeImpl();
	}

	private Dimension getMinimumSizeImpl()
	{
		// A value of 0 or less means size for all columns or all rows.
		int cols = columnsToShow;
		int rows = rowsToShow;

		if (cols <= 0)
			cols = numColumns;
		if (rows <= 0)
			rows = this.countRows();

		getMinimumSize(cols, rows);
		return minimumSize(cols, rows);
	}

	/**
	 * Layout use
	 *
	 * @param cols the number of columns to calculate the minimum size with
	 * @param rows the number of rows to calculate the minimum size with
	 */
	public Dimension minimumSize(int cols, int rows)
	{
		return getMinimumSizeImpl(cols, rows);
	}

	/**
	 * Layout use
	 *
	 * @param cols the number of columns to calculate the minimum size with
	 * @param rows the number of rows to calculate the minimum size with
	 */
	public Dimension getMinimumSize(int cols, int rows)
	{
		return getMinimumSizeImpl(cols, rows);
	}

	private Dimension getMinimumSizeImpl(int cols, int rows)
	{
		// Side effect: caches the font metrics that row header measuring needs.
		fm = getFontMetrics(getFont());
		fontHeight = fm.getHeight();
		// Example: columns of 100 and 80 with border 4 give a width of 184. Asking for more
		// columns than exist uses cols * defaultColumnWidth instead.
		final Dimension d = new Dimension(borderWidth, borderWidth);

		// get the width for the columns to show or all
		if (cols<=numColumns)
		{
		    for(int i = 0; i<cols; i++)
		        d.width += ((Integer)vmclLabel3DWidth.elementAt(i)).intValue();
		}
		else
		{
		    d.width = cols * defaultColumnWidth;
		}

		// get the row header width
		if (bShowRowHeaders)
		{
			if (widestRowHeader==-1)
			{
				calcWidestRowHeader();
			}
			if (widestRowHeader!=-1)
				d.width += widestRowHeader;
		}
		// get the height for the rows to show
		d.height += (endList.minimumSize(rows)).height;
		// Column headers add font height plus 5, the same as colHdrHt in paint.
		if (bShowColumnHeaders)
			d.height += fontHeight + 5;

		return d;
	}

	/**
	 * set cursor to show things
	 *
	 * @param cursorType the cursor type Cursor.DEFAULT_CURSOR, Cursor.TEXT_CURSOR etc
	 */
	private void setCursor(int cursorType)
	{
		// The cursor is set on the enclosing Frame. Without one, nothing changes.
		Component c = getParent();
		while (c!=null && !(c instanceof Frame))
		{
			c = c.getParent();
		}

		if (c!=null)
		{
			((Frame)c).setCursor(cursorType);
		}
	}

	/**
	 * set cursor to the default cursor and end any header drag
	 */
	private void setDefaultCursor()
	{
		bDrawingTrack = false;
		// cancel any drawing tracks for drag
		if (targetDrag!=-1)
		{
			// a press right of the last column's middle targets the divider after it
			if (targetDrag==numColumns)
				targetDrag--;
			((mclLabel3D)vmclLabel3D.elementAt(targetDrag)).drawTrack(0, 0);
			((mclImageListBox)vImageListBox.elementAt(targetDrag)).drawTrack(0, 0);
			// The drag track is drawn on both sides of the divider. For the last column, the right
			// side is the end column.
			if (targetDrag==numColumns-1)
			{
				endLabel.drawTrack(0, 0);
				endList.drawTrack(0, 0);
			}
			else
			{
				((mclLabel3D)vmclLabel3D.elementAt(targetDrag+1)).drawTrack(0, 0);
				((mclImageListBox)vImageListBox.elementAt(targetDrag+1)).drawTrack(0, 0);
			}
			targetDrag = -1;
		}
		headerDrag = 0;
		lastEvtx = 0;
		currentEvtx = 0;
		setCursor(Cursor.DEFAULT_CURSOR);
	}

	/**
	 * true if events are posted to the parent (JDK1.0 way), false if posted to this component
	 */
	public void setDirectNotify(boolean directNotify)
	{
		bDirectNotify = directNotify;
	}

	/**
	 * notifyParent of an event
	 * posts an old style event to the parent or to this object,
	 * and dispatches an ItemEvent to this object for its listeners.
	 *
	 * @param evt the event to post
	 */
	private void notifyParent(AWTEvent evt, int column, int row, boolean bDblClk)
	{
		// With bDirectNotify set, the component must have a parent when a notification fires,
		// because the Event is posted to getParent().
		Component target = null;
		if (bDirectNotify)
			target = getParent();
		else
			target = this;

		// item event ids tell the kind of notification
		if (bDblClk)
		{
			// Every notification is posted twice: as an old-style Event to the target, and as an
			// ItemEvent to this component's own listeners. The six ItemEvent ids separate double
			// click from select, and a cell payload from a column or row number. All six lie above
			// AWTEvent.RESERVED_ID_MAX, the range AWT leaves to applications, so listeners must
			// switch on getID().
			if (bGridMode)
			{
				// getCellItem returns null for a header click that carries no row (row -1). The
				// column number is then sent instead of a cell.
				final CellItem cell = getCellItem(column, row);
				if (cell==null)
				{
					target.postEvent(new Event(this, Event.ACTION_EVENT, new Integer(column)));
					dispatchEvent(new ItemEvent(this, 18510, new Integer(column), ItemEvent.SELECTED));
				}
				else
				{
					target.postEvent(new Event(this, Event.ACTION_EVENT, cell));
					dispatchEvent(new ItemEvent(this, 18520, cell, ItemEvent.SELECTED));
				}
			}
			else
			{
				target.postEvent(new Event(this, Event.ACTION_EVENT, new Integer(row)));
				dispatchEvent(new ItemEvent(this, 18530, new Integer(row), ItemEvent.SELECTED));
			}
		}
		else
		{
			if (bGridMode)
			{
				final CellItem cell = getCellItem(column, row);
				if (cell==null)
				{
					target.postEvent(new Event(this, Event.LIST_SELECT, new Integer(column)));
					dispatchEvent(new ItemEvent(this, 18540, new Integer(column), ItemEvent.SELECTED));
				}
				else
				{
					target.postEvent(new Event(this, Event.LIST_SELECT, cell));
					dispatchEvent(new ItemEvent(this, 18550, cell, ItemEvent.SELECTED));
				}
			}
			else
			{
				target.postEvent(new Event(this, Event.LIST_SELECT, new Integer(row)));
				dispatchEvent(new ItemEvent(this, 18560, new Integer(row), ItemEvent.SELECTED));
			}
		}
	}

	/**
	 * get's the mouse event index in an ImageListBox view
	 *
	 * @param evt the mouse event
	 */
	private int mouseCalcYIndex(MouseEvent evt)
	{
		// Returns -1 for sources other than a column list.
		if (evt.getSource() instanceof mclImageListBox)
			return ((mclImageListBox)evt.getSource()).mouseCalcIndex(evt.getY());
		return -1;
	}

	/**
	 * get's the mouse event column in an ImageListBox view
	 *
	 * @param evt the mouse event
	 */
	private int mouseCalcXIndex(MouseEvent evt)
	{
		if (evt.getSource() instanceof mclImageListBox)
			return ((mclImageListBox)evt.getSource()).columnId;
		return -1;
	}

	/**
	 * get's the key event index in an ImageListBox view
	 *
	 * @param index the current one to calculate from
	 * @param notRelative decides if relative to the current place or absolute relative to start of list
	 */
	private int keyCalcIndex(int index, boolean notRelative)
	{
	    // notRelative sets an absolute row; otherwise the step is added to the cached lastIndex.
	    if (notRelative)
	        lastIndex = index;
		else
			lastIndex += index;

			// The result is clamped to the last row first, then to 0. Example: 20 rows, lastIndex
			// 15 and page down by 10 gives 25, which becomes 19.
			final int items = countRows();
		// if the last index is beyond the scope of the list then reduce it
		if (lastIndex >= items)
			lastIndex = items - 1;
		else if (lastIndex < 0)
			lastIndex = 0;

		return lastIndex;
	}

	/**
	 * hides the shown row headers
	 */
	private void hideRowHeaders()
	{
		mclLabel3D theShowing, theLabel;
		theShowing = null;
		theLabel = null;

		// hide whatever is still visible
		final int barSize = vShowRowHeaders.size();
		// Only labels that may be showing are hidden, at most one per row.
		final int showRows = Math.min(barSize, countRows());
		for (int i=0, visIx=nTopRow; i<showRows;)
		{
			theLabel = (mclLabel3D)vRowHeaders.elementAt(visIx++);
			theShowing = (mclLabel3D)vShowRowHeaders.elementAt(i++);
			theShowing.hide();
		}
	}

	/**
	 * Ready row headers to be shown, set the right row header to the right label
	 * which can be shown at the right position.
	 */
	private void readyShowRowHeaders()
	{
		mclLabel3D headerLabel, theShowing, theLabel;
		headerLabel = null;
		theShowing = null;
		theLabel = null;

		// first size array to that of the visible rows
		int barSize = vShowRowHeaders.size();
		// The pool of displayed row header labels only grows, up to the visible row count. It is
		// never shrunk.
		if (barSize<visibleRows)
		{
			for (; barSize<visibleRows; barSize++)
			{
			// don't show any header until repaint is ready to show them
				headerLabel = new mclLabel3D("", 21, -1);
				headerLabel.addMouseListener(this);
			    headerLabel.addMouseMotionListener(this);
			    headerLabel.setBackground(Color.lightGray);
				vShowRowHeaders.addElement(headerLabel);
			    add(headerLabel);
			}
		}

		// secondly set texts accordingly - ONLY within the visible area

		theShowing = null;
		theLabel = null;

		// mimic rows that are visible always from whats in the rowheaders list
		final int showRows = Math.min(barSize, countRows());
		// Displayed labels copy text from vRowHeaders starting at nTopRow, so vRowHeaders must
		// hold at least one label per row. addItem and insertItem maintain this.
		for (int i=0, visIx=nTopRow; i<showRows;)
		{
			theLabel = (mclLabel3D)vRowHeaders.elementAt(visIx++);
			theShowing = (mclLabel3D)vShowRowHeaders.elementAt(i++);
			// if ids are the same then texts are
			if (theShowing.id!=theLabel.id)
			{
				// The id is copied as well, so a click on a displayed header resolves to the right
				// row in selectEntire.
				theShowing.id = theLabel.id;
				theShowing.setText(theLabel.getText());
			}
		}
	}

	public void paint(Graphics g)
	{
		// component specific variables
		int height = 0;
		int totalColumnWidth = 0;
		int items = 0;
		int rowHeaderWidth = 0, hBarHeight = 0, vBarWidth = 0;
		int newVisibleRows = 0;

		// temp variables
		int i;
		boolean needScrollV, needScrollH;

		// init Font and FontMetrics with any changes
		font = g.getFont();
		// Font and metrics come from the Graphics each paint, so later measuring uses the painted
		// font.
		fm = g.getFontMetrics(font);
		fontHeight = fm.getHeight();

		// init variables
		items = countRows();

		// Painting is blocked only after the font metrics are refreshed.
		if (bBlockPaint)
			return;

		needScrollV = needScrollH = false;

		// redraw the background and border and the controls
		final Rectangle r = bounds();

		// set the height of the column headers if showing
		if (bShowColumnHeaders)
			colHdrHt = fontHeight + 5;
		else
			colHdrHt = 0;

		// calc size of widest row header
		// set the width of the row headers if in grid mode and showing
		if (bGridMode && bShowRowHeaders)
		{
			if (widestRowHeader==-1)
				calcWidestRowHeader();
			rowHeaderWidth = widestRowHeader;
		}

		// adjust visible rows based on row height
		int listBoxRowHeight = 0;
		// Grid rows are 4 pixels taller than classic rows. Every row count below divides by this
		// height.
		if (bGridMode)
			listBoxRowHeight = fontHeight + 5;
		else
			listBoxRowHeight = fontHeight + 1;

		if (items != 0)
		{
		    // get the width of all columns
			for (i = 0; i < numColumns; i++)
			{
			     // totalColumnWidth holds the sum of all column widths here, in pixels. It is compared
			     // against the width available beside the row headers.
			     totalColumnWidth += ((Integer)vmclLabel3DWidth.elementAt(i)).intValue();
			}

			// check if we need to show a Horizontal Scroll bar and the height to pass on  set if allowed by grid mode
			if (bAllowShowHBar && (totalColumnWidth > r.width - rowHeaderWidth - borderWidth))
			{
				needScrollH = true;
				hBarHeight = scrollBarSize;
			}
			else
			{
				needScrollH = false;
				hBarHeight = 0;
			}

			// adjust visible rows based on rows that fit in visable space
			newVisibleRows = (r.height - (hBarHeight) - borderWidth - colHdrHt - 4) / (listBoxRowHeight);

			// Example for the row count above: a height of 200 with a 15 pixel H bar, border 4,
			// and a 13 pixel font (so 18 pixel headers) leaves 200-15-4-18-4 = 159 pixels. That
			// fits 159/18 = 8 grid rows, or 159/14 = 11 classic rows.
			if (bAllowShowVBar && items > newVisibleRows)
			{
				// set the width of the vBar and the height to pass on
				needScrollV = true;
				vBarWidth = scrollBarSize;

				// need to recalulate if needs hBar to fit it possibly
				if ((!needScrollH) && bAllowShowHBar && (totalColumnWidth > r.width - rowHeaderWidth - borderWidth))
				{
					needScrollH = true;
					hBarHeight = scrollBarSize;

					// if hBar needed recalc visible rows
					newVisibleRows = (r.height - (hBarHeight) - borderWidth - colHdrHt - 4) / (listBoxRowHeight);
				}
			}
			else
			{
				needScrollV = false;
				vBarWidth = 0;
			}
		}
		else
		{
			// reset / standards
			nTopRow = 0;
			// With no rows the view is reset to the top and the start position. No scrollbars are
			// shown.
			visibleRows = 0;
			needScrollH = false;
			needScrollV = false;
			xCoord  = halfBorderWidth;
		}

		// only if the rows changed, mark the header as dirty
		if (visibleRows != newVisibleRows)
		{
			// Row headers are rebuilt only when the visible row count changes or another step
			// marks them dirty.
			visibleRows = newVisibleRows;
			bHeaderDirty = true;
		}

		// set up visibility and positioning accordingly
		if (needScrollV)
		{
		    // make the vertical scrollbar visible and position it
		    VBar.reshape(r.width - scrollBarSize - halfBorderWidth, halfBorderWidth + 1,
		                  	scrollBarSize, r.height - borderWidth - hBarHeight - 1);
		    // Vertical bar units are rows: value = top row, visible = rows that fit, maximum = row
		    // count.
		    VBar.setValues(nTopRow, visibleRows, 0, items);
		    VBar.setPageIncrement(visibleRows);

			// calculate the item width
			lWidth = r.width - vBarWidth - borderWidth - (rowHeaderWidth);

			if (!bVBarVisible)
			{
				bVBarVisible = true;
				VBar.show();
			}
		}
		else
		{
			// set the listbox to full width if vBar not shown
			lWidth = r.width - (borderWidth) - (rowHeaderWidth);
			if (bVBarVisible)
			{
				bVBarVisible = false;
				VBar.hide();
			}
		}

		// calculate the listbox space with regard if the hBar is in use
		if (needScrollH)
		{
			HBar.reshape(halfBorderWidth, r.height - scrollBarSize - halfBorderWidth,
			                  	r.width - (borderWidth) - vBarWidth, scrollBarSize);
		    if (!bGridMode)
		    {
				// Classic horizontal bar units are pixels: value = -xCoord, visible = list width,
				// maximum = total column width. Example: columns totalling 500 pixels shown in a
				// 300 pixel list allow values 0 to 200.
				HBar.setValues(-xCoord, lWidth, 0, totalColumnWidth);
				HBar.setPageIncrement(lWidth);
			}
			// leave room for the hBar
			height = r.height - hBarHeight - borderWidth - colHdrHt;

			if (!bHBarVisible)
			{
				bHBarVisible = true;
				HBar.show();
			}
		}
		else
		{
			// use the whole height from the column headers
			height = r.height - (borderWidth) - colHdrHt;
			if (bHBarVisible)
			{
				bHBarVisible = false;
				HBar.hide();
			}
		}

		// 0/1 outdented
		g.setColor(Color.black);
		g.drawLine(0, 0, r.width - halfBorderWidth, 0);
		g.drawLine(0, 0, 0, r.height - halfBorderWidth);

		// 1/2 indented
		g.setColor(Color.lightGray);
		g.drawLine(1, 1, r.width - (halfBorderWidth + 1), 1);
		g.drawLine(1, 1, 1, r.height - (halfBorderWidth + 1));

		// 2/3 outdented
		g.setColor(Color.lightGray);
		g.drawLine(1, r.height - (halfBorderWidth), r.width - (halfBorderWidth), r.height - (halfBorderWidth));
		g.drawLine(r.width - (halfBorderWidth), 1, r.width - (halfBorderWidth), r.height - (halfBorderWidth) - 1);

		// 3/4 indented
		g.setColor(Color.white);
		g.drawLine(0, r.height - 1, r.width - 1, r.height - 1);
		g.drawLine(r.width-1, 0, r.width - 1, r.height - 1);

		// set the clipping so the listbox controls can paint in there allocated bounds
		g.clipRect(halfBorderWidth, halfBorderWidth,
		         r.width - (borderWidth), r.height - (borderWidth));

		// During a header drag only the border is repainted. Columns keep their bounds so the
		// drawn drag track is not disturbed.
		if (bDrawingTrack)
		{
			return;
		}

		// set up positioning and reshape of visible scrolling area
		int pos = 0;

		// variable added for both modes
		int actualColWidth = 0;
		if (bGridMode)
		{
			// Grid columns start after the row header strip. Classic columns start at xCoord,
			// which goes negative when scrolled right.
			pos = halfBorderWidth + rowHeaderWidth;
			// ready row headers for current viewport position
			if(bShowRowHeaders && bHeaderDirty)
			{
				// ready the visibility and position of the headers
				readyShowRowHeaders();
				int barSize = vShowRowHeaders.size();

				int headerY;
				if (bShowColumnHeaders)
					headerY = halfBorderWidth + listBoxRowHeight + 2;
				else
					headerY = halfBorderWidth + 2;

				// texts are set above leaving to do show
				final int showRows = Math.min(visibleRows, items);
				// Only rows that both fit and exist get a header. Unused pooled labels are hidden
				// below.
				for (i=0; i<showRows; i++)
				{
					paintLabel = (mclLabel3D)vShowRowHeaders.elementAt(i);
					paintLabel.reshape(halfBorderWidth, headerY, rowHeaderWidth, listBoxRowHeight);
					paintLabel.repaint();
					paintLabel.show();
					headerY += listBoxRowHeight;
				}

				// then hide any remaining ones
				for (; i<barSize; i++)
				{
					paintLabel = (mclLabel3D)vShowRowHeaders.elementAt(i);
					paintLabel.hide();
				}
			}
		}
		else
		{
			pos = xCoord;
		}

		// real num columns to show in grid mode
		// will change if there are more columns than there is visible space
		currentColumnsShown = 0;

		// hide those before the first visible column
		for (i = 0; i<firstVisibleCol; i++)
		{
			// now place the column headers
			paintLabel = (mclLabel3D)vmclLabel3D.elementAt(i);
			// Columns scrolled off to the left get zero bounds instead of being hidden, so they
			// take no space and need no erasing.
			paintLabel.reshape(0, 0, 0, 0);
			// place and unpaint the columns - reshaping accoringly so they don't need
			// ever to be erased
			paintList = (mclImageListBox)vImageListBox.elementAt(i);
			paintList.reshape(0, 0, 0, 0);
		}

		// get the position of the last visible coord for compensating
		final int visibleRightEdge = r.width - vBarWidth - halfBorderWidth;
		// A column crossing the right edge is clipped to the remaining width and is not counted in
		// currentColumnsShown. Example: with an edge at 300 and columns of 100 from x=2, columns 0
		// and 1 fit fully, and column 2 is cut to 98 and ends the loop. Each column's right edge x
		// is stored in vmclLabel3DxLoc for divider hit tests.
		for (i = firstVisibleCol; i < numColumns; i++)
		{
			// size of actualColWidth
			actualColWidth = ((Integer)vmclLabel3DWidth.elementAt(i)).intValue();

			// test if the current leftEdge of the next Column plus its width will go beyond
			// the BOUNDs of the containers width
			if (pos + actualColWidth > visibleRightEdge)
			{
				// adjust the width to minus what is beyond the edge
				actualColWidth = visibleRightEdge - pos;
			}
			else
			{
				// else usual code, increase the column count from starting 0
				currentColumnsShown++;
			}

			// get the label so you can size it if needed
			paintLabel = (mclLabel3D)vmclLabel3D.elementAt(i);

			// deals with the headers now
			if (bShowColumnHeaders)
			{
				// re-show it if it wasn't shown
				if (!paintLabel.isVisible())
					paintLabel.show();
				// now place the column headers
				paintLabel.reshape(pos, halfBorderWidth, actualColWidth, colHdrHt);
			}
			else
				paintLabel.hide();

			paintLabel.repaint();

			// deal with the list area
			paintList = (mclImageListBox)vImageListBox.elementAt(i);
			paintList.reshape(pos, halfBorderWidth + colHdrHt - 1, actualColWidth, height);
			paintList.repaint();

			// move the pos depending on column width
			pos += actualColWidth;

			// assign column coordinates to help various hit detection etc
			vmclLabel3DxLoc.setElementAt(new Integer(pos), i);

			// if your gone off the edge then stop here, don't bother doing more columns
			if (pos >= visibleRightEdge)
				break;
		}

		// The loop stopped early, so every later column and the end column get zero bounds.
		if (i != numColumns)
		{
			for (i++; i < numColumns; i++)
			{
				paintLabel = (mclLabel3D)vmclLabel3D.elementAt(i);
				paintLabel.reshape(0, 0, 0, 0);
				// place and unpaint the columns - reshaping accoringly so they don't need
				// ever to be erased
				paintList = (mclImageListBox)vImageListBox.elementAt(i);
				paintList.reshape(0, 0, 0, 0);
			}
			// place and unpaint the end list ready for next where needed
			endLabel.reshape(0, 0, 0, 0);
			endList.reshape(0, 0, 0, 0);
		}
		else
		{
			// if there is room on right edge then put in an end Column
			int sizeOfEndColumn = r.width - pos - vBarWidth - halfBorderWidth;

			// All columns fit, so the end label and end list fill the leftover width up to the
			// scrollbar.
			if (bShowColumnHeaders)
			{
				// re-show it if it wasn't shown
				if (!endLabel.isVisible())
					endLabel.show();
				endLabel.reshape(pos, halfBorderWidth, sizeOfEndColumn, colHdrHt);
				endLabel.repaint();
			}
			else
				endLabel.hide();

			// as above
			endList.reshape(pos, colHdrHt+1, sizeOfEndColumn, height);
			endList.repaint();
		}

		if (bGridMode)
		{
			// Grid horizontal bar units are whole columns: value = first visible column, visible =
			// fully shown columns, maximum = column count.
			HBar.setValues(firstVisibleCol, currentColumnsShown, 0, numColumns);
			HBar.setPageIncrement(currentColumnsShown);
		}
	}

	/**
	 * sets up for painting, handles reshape of components and invalidating and
	 * repainting
	 */
	private void redraw()
	{
		if (!bBlockPaint)
		{
			// invalidate is skipped when already invalid; validate then lays out and repaint
			// schedules painting.
			if (isValid())
				invalidate();
			validate();
			repaint();
		}
	}

	/**** Event handlers and listener functions ****/

	/**
	 *  This will handle any item events, otherwise pass it on to super
	 */
	protected void processEvent(AWTEvent evt)
	{
	    // if it is an item even handle it in processItemEvent, super handles it too
	    if (evt instanceof ItemEvent)
	    	processItemEvent((ItemEvent)evt);
		super.processEvent(evt);
	}

	/**
	 *  passes item events of this component on to the registered listeners
	 */
	protected void processItemEvent(ItemEvent evt)
	{
	    // Only ItemEvents whose source is this component, such as those sent by notifyParent,
	    // reach the listeners.
	    if (evt.getSource()==this)
	        notifyItemListeners(evt);
	}

	/**
	 * Adds the specified listener to receive ItemEvents from this MultiColumnListBox
	 *
     * @param listener the ItemListener to receive selction notifications
     * @see #removeItemListener
     * @see #itemStateChanged
	 */
	public void addItemListener(ItemListener listener)
	{
		if (serializeListeners)
		{
	        if (itemListenersSerializable == null)
	            itemListenersSerializable = new Vector();
	        itemListenersSerializable.addElement(listener);
		}
		else
		{
	        if (itemListenersTransient == null)
	            itemListenersTransient = new Vector();
	        itemListenersTransient.addElement(listener);
		}
	}

	/**
	 * Removes the the specified listener to receive ItemEvents from this MultiColumnListBox
	 *
     * @param listener the ItemListener to receive selction notifications
     * @see #addItemListener
	 */
	public void removeItemListener(ItemListener listener)
	{
		if (serializeListeners)
		{
	        if (itemListenersSerializable != null)
	            itemListenersSerializable.removeElement(listener);
		}
		else
		{
	        if (itemListenersTransient != null)
	            itemListenersTransient.removeElement(listener);
	    }
	}

	/**
	 * Pass an item event on to all previously registered listeners
	 * by invoking the itemStateChanged method in each registered listener.
	 *
	 * @param e the item event
	 */
	protected void notifyItemListeners(ItemEvent e)
	{
		Vector targets = null;

		// Listeners run on a clone, so a listener that adds or removes listeners during dispatch
		// does not change this loop.
		synchronized (MultiColumnListBox.this)
		{
			if (serializeListeners)
			{
		        if (itemListenersSerializable != null)
		            targets = (Vector)itemListenersSerializable.clone();
		    }
		    else
		    {
		        if (itemListenersTransient != null)
		            targets = (Vector)itemListenersTransient.clone();
			}

			if (targets != null)
			{
				for (int i = 0; i < targets.size(); i++)
				{
					((ItemListener)targets.elementAt(i)).itemStateChanged(e);
				}
			}
		}
	}

	/**
	 * Always null.
	 */
	public Object[] getSelectedObjects()
	{
		// returns null
		return null;
	}

	/*** Mouse listeners ***/

	public void mouseClicked(MouseEvent evt)
	{
	}

	public void mouseEntered(MouseEvent evt)
	{
	}

	public void mouseExited(MouseEvent evt)
	{
		if (evt.getSource() instanceof mclLabel3D)
		{
			if (headerDrag==1)
			{
				setDefaultCursor();
			}
		}
	}

	public void mouseMoved(MouseEvent evt)
	{
		if (evt.getSource() instanceof mclLabel3D)
		{
			// headerDrag states: 0 is idle, 1 means the pointer hovers over a divider with the
			// resize cursor set, and 2 means a divider drag is in progress after a press. Moves
			// are ignored while dragging.
			if (headerDrag != 2)
			{
				if (numColumns <= 1)
					return;

				// test if the mouse is near the right edge of the header label
				int leftIndex = getColumnHeaderIndex(evt);
				int rightEdge = 0;

				// the stored edge is in this panel's coordinates, the event's x in the label's
				if (leftIndex!=-1)
					rightEdge = ((Integer)vmclLabel3DxLoc.elementAt(leftIndex)).intValue() - ((Component)evt.getSource()).getX();
				else
					rightEdge = -1;

				// A point is off the divider when it lies strictly between dragWidth (5) and the
				// right edge minus 5. Example: with a right edge of 200, x=197 or x=3 counts as
				// the divider, but x=100 does not. The left edge of column 0 is never a divider.
				if ((evt.getX() < rightEdge-dragWidth && evt.getX() > dragWidth) || leftIndex==-1)
				{
					bOnSeparator = false;
				}
				else if (leftIndex==0 && evt.getX()<=dragWidth)
				{
					bOnSeparator = false;
				}
				else
				{
					bOnSeparator = true;
				}

				// if we are hovering on a divider set the cursor to resize
				if (bOnSeparator)
				{
					// set cursor and mark the fac we are over the divider
					if (headerDrag==0)
					{
						// Only the transition from idle sets the cursor, so repeated moves over
						// the same divider do not reset targetDrag.
						headerDrag = 1;
						// cache column hit, so we know which column to draw track for in window
						targetDrag = leftIndex;
						setCursor(Cursor.W_RESIZE_CURSOR);
					}
				}
				else if (headerDrag == 1)
				{
				    setDefaultCursor();
				}
			}
		}
	}

	/**
	 * mouse is dragging over something
	 *
	 * @param evt the MouseEvent from AWT
	 */
	public void mouseDragged(MouseEvent evt)
	{
		if (evt.getSource() instanceof mclLabel3D)
		{
			// need to handle drag tracker for column headers
			if (headerDrag == 2)
			{
				// cache target column and set dragStartPos and whether we are moving left or right
				bDrawingTrack = true;
				// if no coords set yet
				if (dragStartX==-1)
				{
					// The first drag event fixes dragStartX. It is relative to the target column's
					// own start: 0 when moving right, or the column's full width when moving left.
					dragStartX = evt.getX();
					// determine if we are going left or right
					int newTarget = getColumnHeaderIndex(evt);

					// if we wanna drag to the target, adjust
					if (lastEvtx>((Integer)vmclLabel3DWidth.elementAt(newTarget)).intValue()/2)
						newTarget++;

					// if we are not dragging back over did start we are dragging left
					if (targetDrag!=newTarget)
					{
						// if currentColIx is less than target
						if (targetDrag<newTarget)
						{
							// starting from zero, we are going right
							dragStartX = 0;
							lastEvtx = 0;
						}
						else
						{
							// if we are dragging left, the drag start is actually the cols width
							lastEvtx = dragStartX = ((Integer)vmclLabel3DWidth.elementAt(targetDrag)).intValue();
						}
					}
					else
					{
						// it means we are over the same column, so set the last event pos
						// back to what we started at, we are going nowhere
						dragStartX = lastEvtx;
					}
				}
				// dragEndX is updated on every drag event. Only the last value counts when the
				// mouse is released.
				dragEndX = evt.getX();
			}
		}
		else if (evt.getSource() instanceof mclImageListBox)
		{
			index = -1;
			if (!bGridMode && evt.getX()>-1)
			{
				index = mouseCalcYIndex(evt);
				if (index != -1)
				{
					if (index != lastIndex && index != lastRowSelected)
					{
						// in class multicol mode, drag select summit
						if (bMultipleSelections)
						{
							if (evt.getModifiers() != InputEvent.BUTTON1_MASK)
							{
								evt.consume();
								return;
							}

							makeVisible(index);
							shiftSelect(index, false);
						}
						else
						{
							select(index);
						}
						lastIndex = index;
					}
				}
			}
		}
	}

	public void mousePressed(MouseEvent evt)
	{
		// The press click count is kept so that select(column, row, true) can start cell editing
		// on a multi-click.
		clickCount = evt.getClickCount();

		if (evt.getSource() instanceof mclLabel3D)
		{
			// specifically if we are dragging a header, works out what to do on down
			if (headerDrag==1)
			{
				// need to set the tracker to drag mode
				// and set the last x so we can streach it by that much by default
				headerDrag = 2;
				// cache column hit, so we know which column to draw track for in window
				targetDrag = getColumnHeaderIndex(evt);
				// A press in the right half of a header label targets the divider on its right.
				// Example: on column 2 with width 100, a press at x=70 makes targetDrag 3, so
				// column 2 is resized. A press at x=3 leaves targetDrag at 2, so column 1 is
				// resized. mouseReleased always resizes targetDrag-1.
				lastEvtx = evt.getX();
				// if we wanna drag to the target, adjust
				if (lastEvtx>((Integer)vmclLabel3DWidth.elementAt(targetDrag)).intValue()/2)
					targetDrag++;
			}
			else if (bGridMode)
			{
				// a header click selects the entire column or row
				selectEntire(evt);
			}
		}
		else if (evt.getSource() instanceof mclImageListBox)
		{
			// process multiclick for notification
			fastDownCount++;

			// Cleared on every press. Only the shift and ctrl branches set it, and mouseReleased
			// then skips the double-click logic.
			bMouseDrawHandled = false;
			index = -1;
			lastDownModifiers = evt.getModifiers();

			if (evt.getX()>-1)
			{
			    index = mouseCalcYIndex(evt);
				if (index == -1)
					return;
				// test if the index is valid
				colIndex = mouseCalcXIndex(evt);

				// With multiple selections the modifier mask must match exactly: button 1 plus
				// shift, ctrl, or both. Any other combination, a plain click included, falls to a
				// normal select.
				if (bMultipleSelections)
				{
					switch (lastDownModifiers)
					{
						case InputEvent.BUTTON1_MASK + InputEvent.SHIFT_MASK:
						{
							bMouseDrawHandled = true;
							if (!bGridMode)
                               shiftSelect(index, false);
                            else
							    shiftSelect(colIndex, index, false);
							break;
						}
						case InputEvent.BUTTON1_MASK + InputEvent.CTRL_MASK:
						{
							bMouseDrawHandled = true;
							if (!bGridMode)
							{
								if (colIndex!=-1)
									(((mclImageListBox)vImageListBox.elementAt(colIndex))).selectMultiple(index, false, true);
	                            ctrlSelect(index);
							}
                            else
							    ctrlSelect(colIndex, index);
							break;
						}
						case (InputEvent.BUTTON1_MASK + InputEvent.CTRL_MASK + InputEvent.SHIFT_MASK):
						{
							bMouseDrawHandled = true;
							if (!bGridMode)
                               shiftSelect(index, true);
                            else
							    shiftSelect(colIndex, index, true);
							break;
						}
						default:
						{
							if (!bGridMode)
                               select(index);
                            else
                            {
                                lastTempIndex = index;
                                lastTempColIndex = colIndex;
							    select(colIndex, index, true);
                            }
							break;
						}
					}
					redraw();
					
					return;
				}
				else
				{
					lastTempIndex = index;
					// lastTempIndex remembers the pressed row so that a release outside the list
					// can still act on it.
					if (!bGridMode)
					{
						if (lastRowSelected == index)
						{
							// already selected
							return;
						}
						else
						{
                            select(index);
						}
					}
					else
					{
						if (lastRowSelected == index && lastColumnSelected == colIndex && clickCount < 2)
						{
							return;
						}
						// a double click starts editing of the cell
                        select(colIndex, index, true);
					}
					redraw();
				}
			}
		}
	}

	public void mouseReleased(MouseEvent evt)
	{
		if (evt.getSource() instanceof mclLabel3D)
		{
			// specifically if we are dragging a header, works out what to do on up
			if (headerDrag==2)
			{
				// calculate the new width of the column left of the divider
				int coordDiff = 0;
				int moveBy = 0;
				if (dragStartX>=dragEndX)
				{
					// Resize rule: the new width is the old width plus the drag distance to the
					// right, or minus it to the left. Example: a width of 100 dragged right from 0
					// to 30 becomes 130; dragged left by 80 it would be 20, which is then raised
					// to minimumColumnWidth (40).
					coordDiff = moveBy = dragStartX - dragEndX;
					moveBy = ((Integer)vmclLabel3DWidth.elementAt(targetDrag-1)).intValue() - moveBy;
				}
				else
				{
					coordDiff = moveBy = dragEndX - dragStartX;
					moveBy = ((Integer)vmclLabel3DWidth.elementAt(targetDrag-1)).intValue() + moveBy;
				}

				// check minimums and position
				if (moveBy<minimumColumnWidth)
					moveBy = minimumColumnWidth;

				// change in width, used to compensate the next column
				coordDiff = ((Integer)vmclLabel3DWidth.elementAt(targetDrag-1)).intValue()-moveBy;

				vmclLabel3DWidth.setElementAt(new Integer(moveBy), targetDrag-1);
				// The next column is only compensated when moveColumnOnResize is off and a real
				// column lies to the right. Otherwise every column to the right shifts by the
				// change.
				if (!moveColumnOnResize && targetDrag<numColumns)
				{
					// adjust the next column by the opposite amount
					if (targetDrag<vmclLabel3DWidth.size())
					{
						if (dragStartX>dragEndX)
							moveBy = ((Integer)vmclLabel3DWidth.elementAt(targetDrag)).intValue() + coordDiff;
						else
							moveBy = ((Integer)vmclLabel3DWidth.elementAt(targetDrag)).intValue() + coordDiff;
					}
					// The compensated column is held to the same 40 pixel minimum, so the total
					// width can still grow when the neighbour is already near the minimum.
					if (moveBy<minimumColumnWidth)
						moveBy = minimumColumnWidth;

					// requires setting the next one too
					vmclLabel3DWidth.setElementAt(new Integer(moveBy), targetDrag);
				}
				// Resetting to -1 lets the next drag's first mouseDragged event record a fresh
				// start position.
				dragStartX = dragEndX = -1;
				lastEvtx = -1;

				// return cursor
				setDefaultCursor();
				// repaint and redraw
				redraw();
			}
		}
		else if (evt.getSource() instanceof mclImageListBox)
		{
			// if theres a click to notify then do it
			index = -1;
			fastDownCount--;

			// if event handled
			if (bMouseDrawHandled)
			{
				// Modifier clicks handled on press notify with column and row -1 and skip
				// double-click detection.
				notifyParent(evt, -1, -1, false);
				return;
			}

			if (!bGridMode)
			{
				if (!bMultipleSelections)
				{
					index = mouseCalcYIndex(evt);
					// A release outside the list, or off any row, falls back to the row recorded
					// on the press. If there was none, nothing is notified.
					if (index == -1 || evt.getX()<0)
					{
						fastDownCount=0;
						index = lastTempIndex;
						if (index==-1)
						{
							return;
						}
					}
				}
			}
			else
			{
				index = mouseCalcYIndex(evt);
				if (index == -1 || evt.getX()<0)
				{
					fastDownCount=0;
					if (lastTempIndex==-1)
					{
						return;
					}
				}
				colIndex = mouseCalcXIndex(evt);
			}

			// fastDownCount is raised on each press and lowered on each release. If it is still
			// above 0 here, another press arrived before this release, and that counts as a double
			// click regardless of timing.
			if (fastDownCount>0)
			{
				// another press came before this release: treat as double click
				fastDownCount = 0;
				bDoubleClick = true;
				// ensures that a third click isn't set as a doubleclick
				prevSelectTime = -1;
				prevSelectRow = -1;
			}
			else
			{
				selectTime = System.currentTimeMillis();
				if (prevSelectTime != -1)
				{
					// Time-based double click: a second release on the same row within 250 ms.
					// Example: releases at 1000 and 1200 ms on row 4 form a double click; a second
					// release at 1300 ms does not. Resetting both values afterwards stops a third
					// click from pairing with the second.
					if (prevSelectRow == index && prevSelectTime + 250 > selectTime)
					{
						bDoubleClick = true;
						prevSelectTime = -1;
						prevSelectRow = -1;
					}
					else
					{
						bDoubleClick = false;
						prevSelectTime = selectTime;
						prevSelectRow = index;
					}
				}
				else
				{
					bDoubleClick = false;
					prevSelectTime = selectTime;
					prevSelectRow = index;
				}
			}

			// Classic mode with multiple selections reports lastRowSelected, which shift and ctrl
			// selection reset to -1. Single selection reports the released row and selects it
			// first if it differs.
			if (!bGridMode)
			{
				if (bMultipleSelections)
				{
					// the keys move on from the clicked row
					index = lastRowSelected;
					notifyParent(evt, -1, lastRowSelected, bDoubleClick);
				}
				else
				{	// select and notify
					if (lastRowSelected != index)
					{
						select(index);
						redraw();
					}
	                notifyParent(evt, -1, index, bDoubleClick);
				}
				lastIndex = index;
			}
			else
			{
				if (bMultipleSelections)
				{
					notifyParent(evt, lastColumnSelected, lastRowSelected, bDoubleClick);
					lastIndex = lastRowSelected;
				}
				else
				{
					notifyParent(evt, colIndex, index, bDoubleClick);
					lastIndex = index;
				}
				lastTempColIndex = -1;
			}
			lastTempIndex = -1;
			lastDownModifiers = -1;
		}
	}

	/*** Key listeners ***/

	public void keyPressed(KeyEvent evt)
	{
	}

	/**
	 * keyboard navigation: arrow, page, home and end keys in classic mode,
	 * tab in grid mode
	 */
	public void keyReleased(KeyEvent evt)
	{
		if (evt.getSource() instanceof mclImageListBox)
		{
			if (!bGridMode)
			{
				// SHIFT_MASK is 1, so only unmodified keys or shift alone pass. Ctrl or alt
				// combinations are ignored.
				if (evt.getModifiers() > InputEvent.SHIFT_MASK)
				{
					return;
				}
				else
				{
					switch (evt.getKeyCode())
					{
						case KeyEvent.VK_DOWN:
						{
							// calculate run based on focused keys cached pos
							index = keyCalcIndex(1, false);
							break;
						}
						case KeyEvent.VK_UP:
						{
							// calculate run based on focused keys cached pos
							index = keyCalcIndex(-1, false);
							break;
						}
						case KeyEvent.VK_PAGE_UP:
						{
							// calculate run based on focused keys cached pos
							index = keyCalcIndex(-visibleRows, false);
							break;
						}
						case KeyEvent.VK_PAGE_DOWN:
						{
							// calculate run based on focused keys cached pos
							index = keyCalcIndex(visibleRows, false);
							break;
						}
						case KeyEvent.VK_HOME:
						{
							index = keyCalcIndex(0, true);
							break;
						}
						case KeyEvent.VK_END:
						{
							// calculate run based on focused keys cached pos
							index = keyCalcIndex(countRows() - 1, true);
							break;
						}
						default:
						{
							index = -1;
							break;
						}
					}

					// index still -1 means no navigation key was pressed, or no row exists.
					if (index == -1)
						return;

					if (bMultipleSelections)
					{
						// With multiple selections, shift extends the selection without notifying.
						// Any other modifier does nothing.
						switch (evt.getModifiers())
						{
							case 0:
							{
								break;
							}
							case InputEvent.SHIFT_MASK:
							{
								// do for shift
								makeVisible(index);
								shiftSelect(index, false);
								return;
							}
							default:
							{
								return;
							}
						}
					}

					// select and notify
					select(index);
					redraw();
					notifyParent(evt, -1, index, false);

					// no double click for key selection
					prevSelectTime = -1;
					prevSelectRow = -1;
				}
			}
			else
			{
				// if pressed key was TAB
				if (evt.getKeyCode()==KeyEvent.VK_TAB)
				{
					// if shift tab
					if (evt.getModifiers()==InputEvent.SHIFT_MASK)
					{
						colIndex = lastColumnSelected-1;
						if (colIndex==-1)
						{
							colIndex = numColumns-1;
							index = lastRowSelected-1;
							if (index==-1)
							{
								index = countRows()-1;
							}
						}
						else
						{
							index = lastRowSelected;
						}
					}
					else
					{
						// Tab moves right and wraps to column 0 of the next row, then to row 0
						// after the last row. Example: with 3 columns, cell (2,4) goes to (0,5).
						colIndex = lastColumnSelected+1;
						if (colIndex>= numColumns)
						{
							colIndex = 0;
							index = lastRowSelected+1;
							if (index>=countRows())
							{
								index = 0;
							}
						}
						else
						{
							index = lastRowSelected;
						}
					}
						// Shift+Tab and Tab both select and scroll from here on.

						// Clears the pressed-cell memory so that a later release cannot act on a
						// stale cell.
						lastTempIndex = -1;
						lastTempColIndex = -1;

                        select(colIndex, index, true);

						// scroll in accordingly if left or right
						if (colIndex<firstVisibleCol)
						{
							// A wrap to column 0 jumps straight to the first column. Otherwise one
							// column left uses UNIT_DECREMENT.
							if (colIndex==0)
							{
								// scroll to limit
								scrollHorizontal(new AdjustmentEvent(HBar,
														AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
														AdjustmentEvent.TRACK,
														0));
							}
							else
							{
								// one column to the left
								scrollHorizontal(new AdjustmentEvent(HBar,
														AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
														AdjustmentEvent.UNIT_DECREMENT,
														-1));
							}
						}
						else if (colIndex>=firstVisibleCol+currentColumnsShown)
						{
							// one column to the right
							scrollHorizontal(new AdjustmentEvent(HBar,
													AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
													AdjustmentEvent.UNIT_INCREMENT,
													-1));
						}

						// scroll vertical accordingly
						if (index<nTopRow || index>(nTopRow+visibleRows-1))
						{
							// Vertical scroll happens only when the new row lies outside
							// nTopRow..nTopRow+visibleRows-1.
							makeVisible(index);
						}
				}
			}
		}
	}

	public void keyTyped(KeyEvent evt)
	{
	}

	/**
	 * ItemEvents from the column lists are ignored.
	 */
	public void itemStateChanged(ItemEvent e)
	{
	    // item events of the column lists are not handled
	}
}
