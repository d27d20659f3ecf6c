/*
 * Label3D with black text that can draw a vertical tracking line over itself and reports a minimum
 * width fitted to its text.
 */
package COM.elrorio.widgetspro;

import COM.elrorio.widgets.Label3D;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.Serializable;


class mclLabel3D extends Label3D implements Serializable {

	private int drawx;
	private int drawy;
	private int lastdrawx;
	private int lastdrawy;

	int id = -1;

	public mclLabel3D(String s, int alignment, int id)
	{
		super(s,alignment,Color.black,0);

		this.id = id;
	}


	public void paint(Graphics g)
	{
		super.paint(g);

		Rectangle b = bounds();



		// An x of 0 or less means no line; the line runs from drawy down to two pixels above the
		// bottom edge.
		if (drawx > 0)
			g.drawLine (drawx,drawy,drawx,b.height-2);


	}


	void drawTrack (int x, int y)
	{
		drawx = x;
		drawy = y;

		repaint();
	}


	public int minimumWidth (final FontMetrics fm)
	{
		// Text width plus 18 pixels, e.g. a 40-pixel label gives 58; without metrics only the 18.
		if (fm != null)
			return fm.stringWidth(sLabel3D)+18;
		else
			return 18;
	}


	public String toString()
	{
		return new String("mclLabel3D "+sLabel3D);
	}

}
