package COM.elrorio.widgets;

import COM.elrorio.util.image.ImageSerializer;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.SystemColor;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

/**
 * A list of rows, each an optional image and a text, enabled or disabled, drawn in its own or the
 * default colour. Rows are selected singly or, with multiple selections, by Ctrl (toggle) and
 * Shift (range) clicks and keys. A press or key that selects fires an ItemEvent with id 18010,
 * the row as an Integer item and SELECTED or DESELECTED.
 * <p>
 * Every per-row method ignores a row out of range, or answers false, null or -1.
 */
public class ImageListBox extends Panel implements Serializable, ItemSelectable, AdjustmentListener {

	/**
	 * Index of the first visible row.
	 */
	protected int nTopRow = 0;
	/**
	 * Row height: font height plus 1, or plus 5 in multi-column mode.
	 */
	protected int cellHt = 1;
	/**
	 * y of the top of row nTopRow; row r is at (r-nTopRow)*cellHt+yAdj.
	 */
	protected int yAdj = 2;
	/**
	 * Width of the row area, without the border and the vertical scroll bar.
	 */
	protected int lWidth = 0;

	private Vector items = new Vector();
	private int rowsToShow = 4;
	/**
	 * Rows that fit the height. Kept while the list is sized 0, so a hidden list scrolls in step
	 * with the shown ones.
	 */
	private int visibleRows = 0;
	private int nAnchor = -1;		// start of a Shift range
	private int nCurrent = -1;		// row the keys move from

	private boolean bMultipleSelections = false;
	private boolean bMultiColumnMode = false;
	private boolean bShowVScroll = true;
	private boolean bBlockPaint = false;

	private Color defaultEnabledTextColor;
	private Color disabledTextColor = Color.gray;

	private Scrollbar VBar;
	private static final int scrollBarSize = 16;

	private boolean serializeListeners = false;
	private Vector itemListenersSerializable;
	private transient Vector itemListenersTransient;

	public ImageListBox()
	{
		this(null, "", -1, false);
	}

	/**
	 * @param image image of a first row, null for none
	 * @param item text of a first row; with no image, "" or null adds no row
	 * @param rows rows to show in the preferred size, -1 for the default of 4
	 * @param multipleSelections true allows Ctrl and Shift selections
	 */
	public ImageListBox(Image image, String item, int rows, boolean multipleSelections)
	{
		setLayout(null);
		setBackground(Color.white);
		if (rows > 0)
			rowsToShow = rows;
		bMultipleSelections = multipleSelections;

		VBar = new Scrollbar(Scrollbar.VERTICAL);
		VBar.setBackground(Color.lightGray);
		VBar.addAdjustmentListener(this);
		VBar.hide();
		add(VBar);

		if (image != null || (item != null && item.length() > 0))
			addItem(image, item == null ? "" : item, true, null);

		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.KEY_EVENT_MASK);
	}

	public void setListenersSerializable(boolean serialize)
	{
		// The Vector in use moves to the other field, so registered listeners stay registered;
		// switching back clears the serializable field, so the listeners are no longer written.
		if (serializeListeners != serialize)
		{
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

	/*** Items ***/

	public void addItem(String text)
	{
		addItem(null, text, true, null);
	}

	/**
	 * @param color the text colour, null for the default enabled colour
	 */
	public void addItem(Image image, String text, boolean enabled, Color color)
	{
		items.addElement(new ImageListItem(image, text, enabled, color));
		redraw();
	}

	/**
	 * Inserts a row before pos; a pos past the end appends. Later rows move down with their
	 * state.
	 */
	public void insertItem(int pos, Image image, String text, boolean enabled)
	{
		if (pos < 0)
			return;
		if (pos > items.size())
			pos = items.size();
		items.insertElementAt(new ImageListItem(image, text, enabled, null), pos);
		if (nAnchor >= pos)
			nAnchor++;
		if (nCurrent >= pos)
			nCurrent++;
		redraw();
	}

	public int countItems()
	{
		return items.size();
	}

	public void delItem(int index)
	{
		if (!validIndex(index))
			return;
		items.removeElementAt(index);
		// The anchor and the key row follow the rows that move up; on the deleted row they drop.
		if (nAnchor == index)
			nAnchor = -1;
		else if (nAnchor > index)
			nAnchor--;
		if (nCurrent == index)
			nCurrent = -1;
		else if (nCurrent > index)
			nCurrent--;
		redraw();
	}

	public void delSelectedItems()
	{
		// Backwards, so deleting a row does not move the rows still to be deleted.
		for (int i = items.size() - 1; i >= 0; i--)
			if (item(i).bSelected)
				delItem(i);
	}

	/**
	 * Removes all rows, the selection and the scroll position.
	 */
	public void clear()
	{
		items.removeAllElements();
		nTopRow = 0;
		nAnchor = nCurrent = -1;
		redraw();
	}

	public String getItem(int index)
	{
		if (!validIndex(index))
			return null;
		return item(index).sText;
	}

	public String getItemText(int index)
	{
		return getItem(index);
	}

	public void changeText(int index, String text)
	{
		if (!validIndex(index))
			return;
		item(index).sText = text;
		repaint();
	}

	public void changeImage(int index, Image image)
	{
		if (!validIndex(index))
			return;
		item(index).image = image;
		repaint();
	}

	public Image getItemImage(int index)
	{
		if (!validIndex(index))
			return null;
		return item(index).image;
	}

	public void setEdited(int index, boolean edited)
	{
		if (validIndex(index))
			item(index).bEdited = edited;
	}

	public boolean getEdited(int index)
	{
		return validIndex(index) && item(index).bEdited;
	}

	public boolean getItemEdited(int index)
	{
		return getEdited(index);
	}

	/**
	 * A disabled row is drawn in the disabled colour and cannot be selected; disabling a row
	 * deselects it.
	 */
	public void enable(int index, boolean enable)
	{
		if (!validIndex(index))
			return;
		item(index).bEnabled = enable;
		if (!enable)
			item(index).bSelected = false;
		repaint();
	}

	public boolean isEnabled(int index)
	{
		return validIndex(index) && item(index).bEnabled;
	}

	/**
	 * Colour of enabled rows that have none of their own; null means the foreground colour.
	 */
	public void setDefaultEnabledTextColor(Color color)
	{
		defaultEnabledTextColor = color;
		repaint();
	}

	public Color getDefaultEnabledTextColor()
	{
		return defaultEnabledTextColor;
	}

	public void setDisabledTextColor(Color color)
	{
		disabledTextColor = color;
		repaint();
	}

	/**
	 * @param color the row's own colour, null to use the default enabled colour again
	 */
	public void setEnabledTextColor(int index, Color color)
	{
		if (!validIndex(index))
			return;
		item(index).color = color;
		repaint();
	}

	/**
	 * The colour an enabled row is drawn in: its own, or the default.
	 */
	public Color getItemColor(int index)
	{
		if (!validIndex(index))
			return null;
		if (item(index).color != null)
			return item(index).color;
		if (defaultEnabledTextColor != null)
			return defaultEnabledTextColor;
		return getForeground() != null ? getForeground() : Color.black;
	}

	/*** Selection ***/

	public void setMultipleSelections(boolean multipleSelections)
	{
		bMultipleSelections = multipleSelections;
	}

	public boolean allowsMultipleSelections()
	{
		return bMultipleSelections;
	}

	/**
	 * Makes index the only selected row, the anchor of a Shift range, and scrolls it into view.
	 * A row past the end (lists may be shorter than their neighbours) still scrolls, so all the
	 * lists of a MultiColumnListBox keep the same top row; a disabled row is not selected.
	 */
	public void select(int index)
	{
		if (index < 0)
			return;
		makeVisible(index);
		if (!isEnabled(index))
			return;
		for (int i = 0; i < items.size(); i++)
			item(i).bSelected = (i == index);
		nAnchor = nCurrent = index;
		repaint();
	}

	public void deselect(int index)
	{
		if (!validIndex(index))
			return;
		item(index).bSelected = false;
		repaint();
	}

	/**
	 * Selects every enabled row, with or without multiple selections.
	 */
	public void selectAll()
	{
		for (int i = 0; i < items.size(); i++)
			item(i).bSelected = item(i).bEnabled;
		repaint();
	}

	public void deselectAll()
	{
		for (int i = 0; i < items.size(); i++)
			item(i).bSelected = false;
		repaint();
	}

	/**
	 * Without multiple selections, or without shift and ctrl, this is select(index). Shift
	 * selects the range from the anchor (keeping the rest of the selection when ctrl is down too);
	 * ctrl alone toggles index.
	 */
	public void selectMultiple(int index, boolean shift, boolean ctrl)
	{
		if (!bMultipleSelections || (!shift && !ctrl))
			select(index);
		else if (shift)
			shiftSelect(index, ctrl);
		else
			ctrlSelect(index);
	}

	/**
	 * Selects the enabled rows from the anchor to index; the anchor does not move. Without an
	 * anchor index becomes it.
	 *
	 * @param bSelected true keeps the rows already selected outside the range
	 */
	protected void shiftSelect(int index, boolean bSelected)
	{
		if (!validIndex(index))
			return;
		if (nAnchor == -1)
			nAnchor = index;
		final int from = Math.min(nAnchor, index);
		final int to = Math.max(nAnchor, index);
		for (int i = 0; i < items.size(); i++)
		{
			if (i >= from && i <= to)
				item(i).bSelected = item(i).bEnabled;
			else if (!bSelected)
				item(i).bSelected = false;
		}
		nCurrent = index;
		repaint();
	}

	/**
	 * Toggles an enabled row, which becomes the anchor.
	 */
	protected void ctrlSelect(int index)
	{
		if (!isEnabled(index))
			return;
		item(index).bSelected = !item(index).bSelected;
		nAnchor = nCurrent = index;
		repaint();
	}

	public boolean isSelected(int index)
	{
		return validIndex(index) && item(index).bSelected;
	}

	/**
	 * @return the selected rows in ascending order, an empty array when none is selected
	 */
	public int[] getSelectedIndexes()
	{
		int n = 0;
		for (int i = 0; i < items.size(); i++)
			if (item(i).bSelected)
				n++;
		final int[] sel = new int[n];
		n = 0;
		for (int i = 0; i < items.size(); i++)
			if (item(i).bSelected)
				sel[n++] = i;
		return sel;
	}

	public boolean allSelected()
	{
		return getSelectedIndexes().length == items.size();
	}

	/**
	 * The texts of the selected rows.
	 */
	public Object[] getSelectedObjects()
	{
		final int[] sel = getSelectedIndexes();
		final Object[] texts = new Object[sel.length];
		for (int i = 0; i < sel.length; i++)
			texts[i] = getItem(sel[i]);
		return texts;
	}

	/*** View ***/

	/**
	 * Sets the first visible row. The value is not clamped to the rows, so lists of different
	 * lengths scrolled together stay in step.
	 */
	public void setTopRow(int row)
	{
		nTopRow = Math.max(0, row);
		redraw();
	}

	public int getTopRow()
	{
		return nTopRow;
	}

	/**
	 * Moves the top row as little as needed to show index.
	 */
	public void makeVisible(int index)
	{
		if (index < 0)
			return;
		calcVisibleRows();
		final int rows = Math.max(1, visibleRows);
		if (index < nTopRow)
			setTopRow(index);
		else if (index >= nTopRow + rows)
			setTopRow(index - rows + 1);
	}

	/**
	 * @return the row at y, or -1 when y is not on a row
	 */
	protected int mouseCalcIndex(int y)
	{
		if (y < yAdj || y >= getSize().height)
			return -1;
		final int index = nTopRow + (y - yAdj) / cellHt;
		return validIndex(index) ? index : -1;
	}

	/**
	 * true stops painting while many rows are loaded; false paints again.
	 */
	public void blockPaint(boolean block)
	{
		bBlockPaint = block;
		redraw();
	}

	/**
	 * false never shows the list's own vertical scroll bar, nor its border, and leaves the
	 * navigation keys to the owner, which places and scrolls the list (setTopRow).
	 */
	public void setShowVerticalScroll(boolean show)
	{
		bShowVScroll = show;
		redraw();
	}

	/**
	 * The list never scrolls sideways (long texts are cut at its right edge), so there is no bar
	 * to show or hide.
	 */
	public void setShowHorizontalScroll(boolean show)
	{
	}

	/**
	 * true while the list is a column of a grid: rows are font height plus 5, cell lines are drawn,
	 * the owner selects on mouse presses, and Tab reaches the key listeners.
	 */
	public void setMultiColumnMode(boolean multiColumnMode)
	{
		bMultiColumnMode = multiColumnMode;
		setFocusTraversalKeysEnabled(!multiColumnMode);
		redraw();
	}

	public void setFont(Font f)
	{
		super.setFont(f);
		redraw();
	}

	public void addNotify()
	{
		super.addNotify();
		calcCellHeight();
	}

	/**
	 * The size that shows rows rows: 4 pixels of border and gap plus the rows.
	 */
	public Dimension minimumSize(int rows)
	{
		calcCellHeight();
		return new Dimension(100, rows * cellHt + 4);
	}

	public Dimension minimumSize()
	{
		return getMinimumSizeImpl();
	}

	public Dimension getMinimumSize()
	{
		return getMinimumSizeImpl();
	}

	private Dimension getMinimumSizeImpl()
	{
		return minimumSize(rowsToShow);
	}

	public Dimension preferredSize()
	{
		return getPreferredSizeImpl();
	}

	public Dimension getPreferredSize()
	{
		return getPreferredSizeImpl();
	}

	/**
	 * The current size, grown where needed to the minimum size.
	 */
	private Dimension getPreferredSizeImpl()
	{
		final Dimension size = size();
		final Dimension min = getMinimumSizeImpl();
		return new Dimension(Math.max(size.width, min.width), Math.max(size.height, min.height));
	}

	/**
	 * Places the vertical scroll bar; other children are left where they are.
	 */
	public void layout()
	{
		calcLayout();
	}

	/**
	 * Row height, visible rows, lWidth and the scroll bar, from the current size. Paint calls it
	 * too, since an owner may resize the list without laying it out again.
	 */
	private void calcLayout()
	{
		calcVisibleRows();
		final Dimension d = getSize();
		final int bw = bShowVScroll ? 2 : 0;
		final boolean needVBar = bShowVScroll && items.size() > visibleRows;
		if (bShowVScroll)
		{
			// A list that scrolls itself keeps its last page full.
			if (nTopRow > items.size() - visibleRows)
				nTopRow = Math.max(0, items.size() - visibleRows);
		}
		lWidth = Math.max(0, d.width - 2 * bw - (needVBar ? scrollBarSize : 0));
		if (needVBar)
		{
			VBar.reshape(bw + lWidth, bw, scrollBarSize, Math.max(0, d.height - 2 * bw));
			VBar.setValues(nTopRow, Math.max(1, visibleRows), 0, items.size());
			VBar.setPageIncrement(Math.max(1, visibleRows));
			if (!VBar.isVisible())
				VBar.show();
		}
		else if (VBar.isVisible())
			VBar.hide();
	}

	public void update(Graphics g)
	{
		paint(g);
	}

	public void paint(Graphics g)
	{
		final Rectangle b = bounds();
		if (bBlockPaint || b.width <= 0 || b.height <= 0)
			return;
		calcLayout();
		final int bw = bShowVScroll ? 2 : 0;
		final Font f = getPaintFont();
		final FontMetrics fm = getFontMetrics(f);
		g.setFont(f);
		g.setColor(getBackground());
		g.fillRect(0, 0, bw + lWidth, b.height);

		final Graphics rows = g.create(bw, 0, lWidth, b.height);
		final int textY = (cellHt - fm.getHeight()) / 2 + fm.getAscent();
		for (int r = nTopRow, y = yAdj; r < items.size() && y < b.height; r++, y += cellHt)
		{
			final ImageListItem it = item(r);
			Color text;
			if (it.bSelected)
			{
				rows.setColor(SystemColor.textHighlight);
				rows.fillRect(0, y, lWidth, cellHt);
				text = SystemColor.textHighlightText;
			}
			else if (it.bEnabled)
				text = getItemColor(r);
			else
				text = disabledTextColor;
			int x = 2;
			if (it.image != null)
			{
				// An image taller than the row is scaled down to fit it.
				int w = it.image.getWidth(this);
				int h = it.image.getHeight(this);
				if (w > 0 && h > 0)
				{
					if (h > cellHt - 2)
					{
						w = w * (cellHt - 2) / h;
						h = cellHt - 2;
					}
					rows.drawImage(it.image, x, y + (cellHt - h) / 2, w, h, this);
					x += w + 4;
				}
			}
			rows.setColor(text);
			rows.drawString(it.sText, x, y + textY);
			if (bMultiColumnMode)
			{
				rows.setColor(Color.lightGray);
				rows.drawLine(0, y + cellHt - 1, lWidth - 1, y + cellHt - 1);
				rows.drawLine(lWidth - 1, y, lWidth - 1, y + cellHt - 1);
			}
		}
		rows.dispose();

		if (bw > 0)
		{
			// sunken border
			g.setColor(Color.gray);
			g.drawLine(0, 0, b.width - 1, 0);
			g.drawLine(0, 0, 0, b.height - 1);
			g.setColor(Color.black);
			g.drawLine(1, 1, b.width - 2, 1);
			g.drawLine(1, 1, 1, b.height - 2);
			g.setColor(Color.lightGray);
			g.drawLine(1, b.height - 2, b.width - 2, b.height - 2);
			g.drawLine(b.width - 2, 1, b.width - 2, b.height - 2);
			g.setColor(Color.white);
			g.drawLine(0, b.height - 1, b.width - 1, b.height - 1);
			g.drawLine(b.width - 1, 0, b.width - 1, b.height - 1);
		}
		super.paint(g);
	}

	public void adjustmentValueChanged(AdjustmentEvent e)
	{
		setTopRow(e.getValue());
	}

	/*** Events ***/

	/**
	 * A press selects the row under the mouse before the mouse listeners hear of it: plain click
	 * selects, Ctrl toggles, Shift extends. In multi-column mode the owner selects instead.
	 */
	protected void processMouseEvent(MouseEvent e)
	{
		if (e.getID() == MouseEvent.MOUSE_PRESSED)
		{
			requestFocus();
			final int index = mouseCalcIndex(e.getY());
			if (!bMultiColumnMode && isEnabled(index))
			{
				selectMultiple(index, e.isShiftDown(), e.isControlDown());
				fireSelection(index);
			}
		}
		super.processMouseEvent(e);
	}

	/**
	 * Up, Down, PgUp, PgDn, Home and End move the selection, with Shift extending it. Only a list
	 * that shows its own scroll bar handles them; otherwise the owner does.
	 */
	protected void processKeyEvent(KeyEvent e)
	{
		if (e.getID() == KeyEvent.KEY_PRESSED && bShowVScroll && !bMultiColumnMode && items.size() > 0)
		{
			int index = nCurrent;
			boolean bMove = true;
			switch (e.getKeyCode())
			{
				case KeyEvent.VK_UP:		index--; break;
				case KeyEvent.VK_DOWN:		index++; break;
				case KeyEvent.VK_PAGE_UP:	index -= Math.max(1, visibleRows); break;
				case KeyEvent.VK_PAGE_DOWN:	index += Math.max(1, visibleRows); break;
				case KeyEvent.VK_HOME:		index = 0; break;
				case KeyEvent.VK_END:		index = items.size() - 1; break;
				default:					bMove = false;
			}
			if (bMove)
			{
				index = Math.max(0, Math.min(items.size() - 1, index));
				nCurrent = index;
				makeVisible(index);
				selectMultiple(index, e.isShiftDown(), false);
				fireSelection(index);
			}
		}
		super.processKeyEvent(e);
	}

	private void fireSelection(int index)
	{
		dispatchEvent(new ItemEvent(this, 18010, new Integer(index),
				isSelected(index) ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
	}

	public void addItemListener(ItemListener l)
	{
		if (serializeListeners)
		{
			if (itemListenersSerializable == null)
				itemListenersSerializable = new Vector();
			itemListenersSerializable.addElement(l);
		}
		else
		{
			if (itemListenersTransient == null)
				itemListenersTransient = new Vector();
			itemListenersTransient.addElement(l);
		}
	}

	public void removeItemListener(ItemListener l)
	{
		if (serializeListeners)
		{
			if (itemListenersSerializable != null)
				itemListenersSerializable.removeElement(l);
		}
		else if (itemListenersTransient != null)
			itemListenersTransient.removeElement(l);
	}

	/**
	 * Item events dispatched to this list go to its item listeners. Their id is above
	 * AWTEvent.RESERVED_ID_MAX, so they reach processEvent without a listener mask.
	 */
	protected void processEvent(AWTEvent e)
	{
		if (e instanceof ItemEvent)
			processItemEvent((ItemEvent)e);
		else
			super.processEvent(e);
	}

	/**
	 * Iterates over a copy, so a listener may add or remove listeners.
	 */
	protected void processItemEvent(ItemEvent e)
	{
		Vector targets = null;
		synchronized (this)
		{
			if (serializeListeners)
			{
				if (itemListenersSerializable != null)
					targets = (Vector)itemListenersSerializable.clone();
			}
			else if (itemListenersTransient != null)
				targets = (Vector)itemListenersTransient.clone();
		}
		if (targets != null)
			for (int i = 0; i < targets.size(); i++)
				((ItemListener)targets.elementAt(i)).itemStateChanged(e);
	}

	/*** Helpers ***/

	private ImageListItem item(int index)
	{
		return (ImageListItem)items.elementAt(index);
	}

	private boolean validIndex(int index)
	{
		return index >= 0 && index < items.size();
	}

	private Font getPaintFont()
	{
		final Font f = getFont();
		return f != null ? f : new Font("Dialog", Font.PLAIN, 12);
	}

	private void calcCellHeight()
	{
		cellHt = getFontMetrics(getPaintFont()).getHeight() + (bMultiColumnMode ? 5 : 1);
		// In a grid the rows start 3 pixels down, level with the row headers beside them.
		yAdj = bMultiColumnMode ? 3 : 2;
	}

	private void calcVisibleRows()
	{
		calcCellHeight();
		if (getSize().height > 0)
			visibleRows = Math.max(0, (getSize().height - 4) / cellHt);
	}

	private void redraw()
	{
		if (!bBlockPaint)
		{
			layout();
			repaint();
		}
	}

	/**
	 * One row. The image is written through ImageSerializer, since Image is not serializable.
	 */
	private static class ImageListItem implements Serializable
	{
		transient Image image;
		String sText;
		boolean bEnabled;
		Color color;
		boolean bSelected;
		boolean bEdited;

		ImageListItem(Image image, String sText, boolean bEnabled, Color color)
		{
			this.image = image;
			this.sText = sText;
			this.bEnabled = bEnabled;
			this.color = color;
		}

		private void writeObject(ObjectOutputStream out) throws IOException
		{
			out.defaultWriteObject();
			out.writeObject(ImageSerializer.serializeImage(image));
		}

		private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
		{
			in.defaultReadObject();
			image = ImageSerializer.deserializeImage(in.readObject());
		}
	}
}
