package COM.elrorio.widgets;

import COM.elrorio.util.image.ImageSerializer;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.ImageObserver;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

/**
  A Canvas that also displays an image.
 **/

public class ImageCanvas
 extends
  Canvas implements Serializable
{
	/**
	 * java.awt.Image is not Serializable, so the image is left out of default serialization and
	 * written separately in writeObject.
	 */
	private transient Image img;
	/**
	 * Never null once setImage has run, because it defaults to this canvas.
	 */
	private ImageObserver imgO;
	private int x;
	private int y;
	private int width;
	private int height;
    private boolean clear = false;
	
	private Vector listeners = new Vector();

	/**
      A flag indicates if listeners should be serialized.
	 **/
	private boolean serializeListeners = false;

	/**
      A list of serializable action listeners.
	 **/
	private Vector actionListenersSerializable;

	/**
      A list of non-serializable action listeners.
	 **/
	private transient Vector actionListenersTransient;
	


    /**
      Constructor
     **/
    public ImageCanvas()
    {
		// Starts with no image, at the origin, with zero size.
		setImage(null, null, 0, 0, 0, 0);
		// Mouse events are enabled so processMouseEvent sees presses even when no mouse listener
		// is registered. Each press becomes an action event.
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.ACTION_EVENT_MASK);
    }

    /**
      Constructor
      @param image a reference to the image to be displayed.
      @param w the maximum width of the image.
      @param h the maximum height of the image.
     **/
    public ImageCanvas(Image image, int w, int h)
    {
        setImage(image, null, 0, 0, w, h);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.ACTION_EVENT_MASK);
    }

    /**
      Constructor
      @param image a reference to the image to be displayed.
      @param imgO a reference to the <code>ImageObserver</code>
      that will receive notifications on the progess of the
      image loading.
      @param x the x-coordinate at which the image will be
      displayed.
      @param y the y-coordinate at which the image will be
      displayed.
      @param w the maximum width of the image.
      @param h the maximum height of the image.
     **/
    public ImageCanvas(Image image, ImageObserver imgO, int x, int y, int w, int h)
    {
        setImage(image, imgO, x, y, w, h);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.ACTION_EVENT_MASK);
    }

	/**
      Sets the listeners as serializable.  If enabled the
      listener will be serialized when the object is serialized.
      Otherwise, the listener will be discarded when the
      serialization is performed.  By default, listeners are not
      serialized.
      @param flag indicates whether listeners should be
      serialized.
	 **/
	public void setListenersSerializable(boolean flag)
	{
		// Only the field that matches the flag is used by add, remove and dispatch. On a change,
		// the current list reference is handed to the other field so registered listeners keep
		// receiving events; switching back to transient clears the serializable field, so the
		// listeners are no longer written.
		if(serializeListeners != flag)
		{
			serializeListeners = flag;
			if(serializeListeners)
			{
				actionListenersSerializable = actionListenersTransient;
			}
			else
			{
				actionListenersTransient = actionListenersSerializable;
				actionListenersSerializable = null;
			}
		}
	}
	
	public boolean getListenersSerializable()
	{
		return serializeListeners;
	}
	
    /**
      Sets the image handled by the <code>ImageCanvas</code>.
      @param image a reference to the image to be displayed.
      @param w the maximum width of the image.
      @param h the maximum height of the image.
     **/
    public void setImage(Image image, int w, int h)
    {
        setImage(image, null, 0, 0, w, h);
    }

    /**
      Sets the image handled by the <code>ImageCanvas</code>.
      @param image a reference to the image to be displayed.
      @param imgO a reference to the <code>ImageObserver</code>
      that will receive notifications on the progess of the
      image loading.
      @param x the x-coordinate at which the image will be
      displayed.
      @param y the y-coordinate at which the image will be
      displayed.
      @param w the maximum width of the image.
      @param h the maximum height of the image.
     **/
    public void setImage(Image img, ImageObserver imgO, int x, int y, int w, int h)
    {
        // A null observer means this canvas observes its own image.
        this.img = img;
        if (imgO == null)
            this.imgO = this;
        else
            this.imgO = imgO;
        if (img != null) {

            // A nonzero status leads to an immediate repaint through imageUpdate with ALLBITS.
            // Otherwise prepareImage starts loading, and imageUpdate repaints once all bits
            // arrive.
            int status = checkImage(img, this.imgO);
            if (status > 0)
                imageUpdate(img, ALLBITS, 0, 0, 0, 0);
            else {
                prepareImage(img, this.imgO);
            }
        }
        // The component takes the size w by h. The image is drawn at (x, y) and clipped to width
        // by height.
        resize(w, h);
        this.x = x;
        this.y = y;
        this.width = w;
        this.height = h;
    }

    /**
      Gets the image handled by the <code>ImageCanvas</code>
      @return a reference to the image displayed.
     **/
    public Image getImage()
    {
        return img;
    }

    /**
      Method to implement the <code>ImageObserver</code>
      interface
      @param image
      @param flags
      @param x
      @param y
      @param width
      @param height
     **/
    public boolean imageUpdate(Image image, int flags, int x, int y, int width, int height)
    {
        // Returning false stops further notifications once the image is complete. Returning true
        // keeps them coming.
        if ((flags & ALLBITS) == ALLBITS) {
            repaint();
            return false;
        }
        else
            return true;
    }

    /**
       Erases the image
     **/
    public void clear( )
    {
        // Keeps width and height but resets x and y to 0. The flag is set after setImage so the
        // repaint requested here erases the old pixels.
        setImage(null,width,height);
        clear = true;
        repaint();
    }
    
    public void paint(Graphics gc)
    {
        // The clear flag is used up by a single paint.
        gc.clipRect(x, y, width, height);
        
        if (clear)
        {
            gc.clearRect(x, y, width, height);
            clear = false;
        }
        
        // Drawn at its natural size from (x, y). Anything beyond the clip rectangle is cut off.
        if (img != null)
            gc.drawImage(img, x, y, imgO);
    }

    /**
     * Gets the preferred size of this component.
     * @return a dimension object indicating this component's
     * preferred size.
     * @see java.awt.Component#getMinimumSize
     * @see java.awt.LayoutManager
     */
    public synchronized Dimension preferredSize() {
        return getPreferredSizeImpl();
    }

    /**
     * Gets the preferred size of this component.
     * @return a dimension object indicating this component's
     * preferred size.
     * @see java.awt.Component#getMinimumSize
     * @see java.awt.LayoutManager
     */
    public synchronized Dimension getPreferredSize() {
        return getPreferredSizeImpl();
    }

    /**
     * Never smaller than the current size. For example, x=10, width=100 and a current width of 80
     * give 110.
     */
    private synchronized Dimension getPreferredSizeImpl() {
        Dimension currentSize = size();
        return new Dimension( Math.max(this.x + this.width, currentSize.width),
                              Math.max(this.y + this.height, currentSize.height));
    }

    

    /**
     * Returns the minimum size of this component.
     * @return a dimension object indicating this component's minimum size.
     * @see java.awt.Component#getPreferredSize
     * @see java.awt.LayoutManager
     */
    public synchronized Dimension minimumSize() {
    	return getMinimumSizeImpl();
    }

    /**
     * Returns the minimum size of this component.
     * @return a dimension object indicating this component's minimum size.
     * @see java.awt.Component#getPreferredSize
     * @see java.awt.LayoutManager
     */
    public synchronized Dimension getMinimumSize() {
    	return getMinimumSizeImpl();
    }
    
    /**
     * The image area plus its offset. For example, x=10 and width=100 give a width of 110.
     */
    private synchronized Dimension  getMinimumSizeImpl() {
    	return new Dimension(this.x + this.width, this.y + this.height);
    }

    
	/**
      Adds the specified action listener to receive action
      events from this canvas.
      @param l The action listener.
	 **/
	public void addActionListener(ActionListener l)
	{
		// The listener goes into the list that matches the current flag and is created on first
		// use.
		if(serializeListeners)
		{
			if(actionListenersSerializable == null)
			{
				actionListenersSerializable = new Vector();
			}
			actionListenersSerializable.addElement(l);
		}
		else
		{
			if(actionListenersTransient == null)
			{
				actionListenersTransient = new Vector();
			}
			actionListenersTransient.addElement(l);
		}
	}

	/**
      Removes the specified action listener so that it no longer
      receives action events from this canvas.
      @param l The action listener.
	 **/
	public void removeActionListener(ActionListener l)
	{
		if(serializeListeners)
		{
			if(actionListenersSerializable != null)
			{
				actionListenersSerializable.removeElement(l);
			}
		}
		else
		{
			if(actionListenersTransient != null)
			{
				actionListenersTransient.removeElement(l);
			}
		}
	}
	
	/**
	 * Action events are handled here and are not passed on to Canvas.
	 */
	protected void processEvent(AWTEvent e) {
        if (e instanceof ActionEvent) {
            processActionEvent((ActionEvent)e);
            return;
        }
        super.processEvent(e);
    }

    protected void processActionEvent(ActionEvent e) {
        Vector targets = null;
        ActionListener l;
        
        // Iterates over a clone, so a listener can add or remove listeners during dispatch. The
        // lock is held while listeners run.
        synchronized(this) {
            if(serializeListeners) {
                if (actionListenersSerializable != null) {
                    targets = (Vector)actionListenersSerializable.clone();
                }
            } else {
                if (actionListenersTransient != null) {
                    targets = (Vector)actionListenersTransient.clone();
                }
            }
            if (targets != null) {
                for (int i = 0; i < targets.size(); i++) {
                    l = (ActionListener)targets.elementAt(i);
                    l.actionPerformed(e);
                }
            }
        }
    }

    protected void processMouseEvent(MouseEvent me) {
    	// Only presses on this canvas fire. dispatchEvent sends the action through processEvent
    	// before the press continues. The command string is null.
    	if (me.getSource() == this && me.getID() == MouseEvent.MOUSE_PRESSED)
    		dispatchEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
    	super.processMouseEvent(me);
    }
    

    /**
     * Because actionListenersSerializable is a default field, its listeners must themselves be
     * serializable when the flag is on.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        
        out.defaultWriteObject();
        // The image follows the default fields and is written only when it is non-null.
        if (img != null) {
            out.writeObject(ImageSerializer.serializeImage(img));
            out.flush();
        }
    }
    
    /**
     * When no image was written, reading one fails. The catch then returns and leaves img null. A
     * failure of the default fields is passed to the caller.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        try {
            img = ImageSerializer.deserializeImage(in.readObject());
        } catch (Exception e) {
            return;
        }
    }
}
