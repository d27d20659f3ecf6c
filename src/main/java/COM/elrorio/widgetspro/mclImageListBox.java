/*
 * Extends ImageListBox with in-place editing of row text through a hidden child mclTextField laid
 * over the edited row. startEditCell selects the row, copies its text into the field and shows it.
 * Tab, Enter and Escape from the field arrive as item events in itemStateChanged, which ends the
 * edit through stopEditCell. Selection changes and clear end any open edit first, and layout moves
 * the field to follow its row when nTopRow changes. extraPaint and drawTrack draw a vertical
 * tracking line in XOR mode, erasing the previous line on each paint.
 */
package COM.elrorio.widgetspro;

import COM.elrorio.widgets.ImageListBox;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.Serializable;

class mclImageListBox extends ImageListBox implements Serializable, ItemListener {


	/**
	 * Current and last-painted track line positions; a line is drawn only where x is above zero,
	 * so 0 means no line.
	 */
	private int drawx;
	private int drawy;
	private int lastdrawx;
	private int lastdrawy;

	/**
	 * Row being edited, or -1 when no edit is open; sPreEditText keeps that row's text from when
	 * editing started.
	 */
	private int editIndex = -1;
	private String sPreEditText = "";

	private mclTextField tf;
	private boolean bAnyEdited = false;

	int columnId = -1;
	boolean bEditable = true;

	public mclImageListBox(final int columnId, final boolean bEditable, final boolean multipleSelections, final boolean multiColumnMode)
	{
		super(null,"",-1,false);

		this.columnId = columnId;
		this.bEditable = bEditable;

		tf = new mclTextField(this);
		tf.hide();
		tf.setListenersSerializable(true);
		tf.addItemListener(this);
		add(tf);
		setShowVerticalScroll(false);
		setShowHorizontalScroll(false);
		setMultipleSelections(multipleSelections);
		setMultiColumnMode(multiColumnMode);
	}


	public void extraPaint (Graphics g,Rectangle b)
	{
		// Drawing in XOR twice at the same place erases a line, so the previous line is drawn
		// again to remove it before the new one is drawn.
		g.setXORMode (Color.white);

		if (lastdrawx > 0)
		  g.drawLine (lastdrawx,lastdrawy,lastdrawx,b.height-2);

		if (drawx > 0)
		  g.drawLine (drawx,drawy,drawx,b.height-2);

		g.setPaintMode ();

		lastdrawx = drawx;
		lastdrawy = drawy;
	}


	void drawTrack (int x, int y)
	{
		drawx = x;
		drawy = y;

		layout();
		repaint();
	}


	public void itemStateChanged(ItemEvent e)
	{
		if (e.getSource() == tf)
		{
			switch (e.getID())
			{
				// Tab commits without reselecting, Enter commits and reselects the row, and Escape
				// restores the old text and reselects.
				case mclTextField.TAB:
					stopEditCell(false,false);
					break;

				case mclTextField.ENTER:
					stopEditCell(false,true);
					break;

				case mclTextField.ESCAPE:
					stopEditCell(true,true);
					break;

			}
		}

	}


	protected int mouseCalcIndex (int y)
	{
		return super.mouseCalcIndex(y);
	}


	public int getTopRow()
	{
		return nTopRow;
	}


	public synchronized void select (int index)
	{

		if (bEditable && editIndex != -1)
		{
			stopEditCell(false);
		}
		super.select(index);

	}


	public synchronized void selectAll ()
	{

		if (bEditable && editIndex != -1)
		{
			stopEditCell(false);
		}
		super.selectAll();

	}


	public synchronized void deselect (int index)
	{
		super.deselect(index);
	}


	public synchronized void deselectAll ()
	{

		if (bEditable && editIndex != -1)
	  		stopEditCell(false);

	  super.deselectAll();
	}


	protected void shiftSelect (int index, boolean bSelected)
	{
		super.shiftSelect(index,bSelected);
	}


	protected void ctrlSelect (int index)
	{
		super.ctrlSelect(index);
	}


	public void startEditCell (int nItemId)
	{
		if (bEditable == false)
		{
			super.select(nItemId);
			return;
		}

		// A different open edit is committed first; if this row is already being edited, the
		// select below commits its current text before editing restarts.
		if (editIndex != nItemId)
			stopEditCell(false,false);

		if (isEnabled(nItemId) == false)
			return;

		select (nItemId);

		editIndex = nItemId;

		sPreEditText = getItem(editIndex);

		tf.setText(sPreEditText);

		// The field sits at the row's on-screen offset, e.g. row 5 with nTopRow 3, cellHt 16 and
		// yAdj 2 gives y = 2*16+2 = 34.
		tf.reshape(0,(editIndex-nTopRow)*cellHt+yAdj, lWidth, cellHt);
		tf.show();
		tf.requestFocus();
	}


	public void stopEditCell (final boolean bCancel, final boolean bReselect)
	{

		if (bEditable == false)
			return;

		if (editIndex != -1)
		{
			// the private overload resets editIndex, so keep the edited row
			int nEditedIndex = editIndex;
			stopEditCell(bCancel);

			if (bReselect)
				super.select(nEditedIndex);
			else
			{
				layout ();
				repaint ();
			}

			editIndex = -1;
		}
	}


	private void stopEditCell (final boolean bCancel)
	{
		if (bCancel)
		{
			changeText(editIndex, sPreEditText);
		}
		else
		{
			// Unchanged text is not written back, so the row is not marked edited and bAnyEdited
			// stays as it was.
			if (sPreEditText.equals(tf.getText()) == false)
			{
				changeText(editIndex, tf.getText());

				setEdited (editIndex, true);
				bAnyEdited = true;
			}
		}

		tf.hide();

		editIndex = -1;
	}


	/**
	 * Gives the field's in-progress text only for the row being edited, otherwise null; e.g. while
	 * row 4 is edited, getEditItem(3) returns null.
	 */
	public String getEditItem (int nItemId)
	{
		if (editIndex == nItemId)
			return tf.getText();
	  return null;
	}


	public synchronized void clear()
	{
		stopEditCell(true);
		super.clear();
	}


	public synchronized void layout ()
	{
		super.layout();

		if (editIndex != -1)
		{
			tf.reshape(0,(editIndex-nTopRow)*cellHt+yAdj, lWidth, cellHt);
		}
	}


	public void paint(Graphics g)
	{

		super.paint(g);
	}

}
