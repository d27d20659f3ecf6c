/*
 * AWT panel that draws an etched rectangle whose top edge is broken by a text label, and reserves
 * room for it through its insets and sizes. The top margin TF_TOP is the font height plus 4,
 * recomputed in setFont, paint, insets and the size methods. Insets and preferred size are each
 * computed once and cached in fields; minimum size is computed on every call.
 */
package COM.elrorio.widgetspro;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Toolkit;

public class GroupBoxPanel extends Panel
{
    private String sGroupBoxLabel;
    /**
     * Holds the previous label so paint can erase the full width of a longer old label after
     * setText.
     */
    private String sGroupBoxLabelOld = "";

    private Insets inGBP = new Insets(0,0,0,0);

    private Color c = Color.black;

    private final int TF_LEFT = 5;
    private final int TF_RIGHT = 5;
    private final int TF_BOTTOM = 5;
    /**
     * Unlike the other margins this is not final, because it follows the font height.
     */
    private int TF_TOP = 15;

    /**
     * Cached preferred size; 0 by 0 means it is not yet computed.
     */
    private Dimension dim = new Dimension(0,0);
    private boolean bNetscapeInsetBug;

    public GroupBoxPanel()
    {
	this("");
    }

    public GroupBoxPanel(String sText)
    {
	bNetscapeInsetBug = netscapeInsetBug();
	sGroupBoxLabel = sText;
	setBackground( Color.lightGray );
    	c = Color.black;
    }

    public Color getTextColor()
    {
    	return c;
    }
    public void setTextColor( Color newColor )
    {
    	c = newColor;
    	repaint();
    }
    
    public String getText()
    {
	return sGroupBoxLabel;
    }
    public void setText( String sText )
    {
        sGroupBoxLabelOld = sGroupBoxLabel;
        sGroupBoxLabel = sText;
	repaint();
    }

    public void setFont(Font font)
    {
	FontMetrics fontMetrics = getFontMetrics(font);
	int fontHeight  = fontMetrics.getHeight();

        TF_TOP = fontHeight + 4;

	super.setFont(font);
    }

    public Font getFont()
    {
	return super.getFont();
    }

    /**
     * Calling paint directly skips the default background clear, so only the label strip is
     * erased.
     */
    public void update(Graphics g)
    {
	paint(g);
    }

    public void paint(Graphics g)
    {
	Font font = g.getFont();
    	FontMetrics fontMetrics = getFontMetrics(font);
	int fontHeight  = fontMetrics.getHeight();
	int nWidth = fontMetrics.stringWidth(sGroupBoxLabel);
	int nWidthOld = fontMetrics.stringWidth(sGroupBoxLabelOld);

	TF_TOP = fontHeight + 4;
	// Example: with a font height of 16, the frame's top line sits at y 12, its left edge at x 3,
	// and the label baseline at y 20.
	Insets in = new Insets(fontHeight/2 + 4,TF_LEFT-2,TF_BOTTOM-2,TF_RIGHT-2);

	g.setColor(getBackground());
	// The erased strip covers the wider of the old and new labels plus 15 pixels, so a shorter new
	// label leaves no trace of the old one.
	if(nWidthOld > nWidth)
	    g.clearRect(10+5+in.left,in.top-fontHeight/2,nWidthOld+15,fontHeight+2);
	else
	    g.clearRect(10+5+in.left,in.top-fontHeight/2,nWidth+15,fontHeight+2);

	g.setColor(c);
	g.drawString(sGroupBoxLabel,10+5+in.left,in.top+fontHeight/2);

	Rectangle rect = bounds();

	g.setColor(Color.black);
	// A label wider than one pixel leaves a gap in the top line from 10 past the left edge to 20
	// past the label width; otherwise the top line runs unbroken.
	if(nWidth > 1)
	{
	    g.drawLine(in.left,in.top,10+in.left,in.top);
	    g.drawLine(in.left+nWidth+20,in.top,rect.width-in.right-1,in.top);
	}
	else
	{
	    g.drawLine(in.left,in.top,rect.width-in.right-1,in.top);
	}
	
	g.drawLine(in.left,in.top,in.left,rect.height-in.bottom-1);
	g.drawLine(in.left,rect.height-in.bottom-1,rect.width-in.right,rect.height-in.bottom-1);
	g.drawLine(rect.width-in.right-1,rect.height-in.bottom,rect.width-in.right-1,in.top);

	// White lines one pixel inside the black ones give the etched look.
	g.setColor(Color.white);
	if(nWidth > 1)
	{
	    g.drawLine(in.left+1,in.top+1,10+in.left,in.top+1); 
            g.drawLine(in.left+nWidth+20,in.top+1,rect.width-in.right-2,in.top+1); 
	}
	else
	{
	    g.drawLine(in.left+1,in.top+1,rect.width-in.right-2,in.top+1); 
	}

	g.drawLine(in.left+1,in.top+1,in.left+1,rect.height-2-in.bottom);    
	g.drawLine(in.left,rect.height-in.bottom,rect.width-in.right,rect.height-in.bottom);   
	g.drawLine(rect.width-in.right,rect.height-in.bottom,rect.width-in.right,in.top);
    }

    public Insets insets()
    {
	// All-zero insets mean not yet computed; once set they stay, so a later font change does not
	// alter them.
	if(inGBP.left == 0 && inGBP.top == 0 && inGBP.bottom == 0 && inGBP.right == 0 )
	{
	    Font font = getFont();
		if (font==null) {
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			String fonts[] = toolkit.getFontList();
			// With no font yet, measuring uses the toolkit's first font name at 12 points plain.
			font = new Font(fonts[0],Font.PLAIN,12);
		}
	    FontMetrics fontMetrics = getFontMetrics(font);
	    int fontHeight  = fontMetrics.getHeight();

            TF_TOP = fontHeight + 4;

	    if (bNetscapeInsetBug)
	    {
	         inGBP = new Insets(0,0,0,0);
	    }
	    else 
	         inGBP = super.insets();

	    inGBP.left += TF_LEFT;
	    inGBP.right += TF_RIGHT;
	    inGBP.top += TF_TOP;
	    inGBP.bottom += TF_BOTTOM;
	}
            
	return inGBP;
    }

    public Dimension preferredSize()
    {
	return getPreferredSizeImpl();
    }

    public Dimension getPreferredSize()
    {
	return getPreferredSizeImpl();
    }

    private Dimension getPreferredSizeImpl()
    {
	// Example: a super size of 100 by 50 and a font height of 16 give TF_TOP 20 and a result of
	// 110 by 75.
	Dimension d = super.preferredSize();

	if(dim.width == 0 && dim.height == 0)
	{
	    Font font = getFont();
	    if (font!=null)
	    {
		FontMetrics fontMetrics = getFontMetrics(font);
		if (fontMetrics!=null) 
		{
		    int fontHeight  = fontMetrics.getHeight();

		    TF_TOP = fontHeight + 4;
		    d.width += (TF_LEFT+TF_RIGHT);
		    d.height += (TF_TOP + TF_BOTTOM);
		}
	    }

	    // The first computed size is cached and returned from then on.
	    dim = d;
	}
	else
	{
	    d = dim;
	}

	return d;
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
        Dimension d = super.minimumSize(); 

        Font font = getFont();
        if (font!=null)
        {
	    FontMetrics fontMetrics = getFontMetrics(font);
	    if (fontMetrics!=null) 
	    {
		int fontHeight  = fontMetrics.getHeight();

		TF_TOP = fontHeight + 4;
		d.width += (TF_LEFT+TF_RIGHT);
		d.height += (TF_TOP+TF_BOTTOM);
	     }
         }

         return d;
    }

    // Check to see if this is Netscape on Win32
    private boolean netscapeInsetBug()
    {
    	// True only on Windows with a Netscape VM whose version is exactly 1.02; the insets then
    	// start from zero instead of the inherited insets.
    	if(((System.getProperty("os.name")).startsWith("Win")) &&
	    (System.getProperty("java.vendor")).startsWith("Netscape") && 
      	    (System.getProperty("java.version")).equals("1.02"))
	{
  	    return true;
    	}
      
        return false;
    }
}
