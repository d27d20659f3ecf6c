/*
 * Turns Tab, Enter and Escape key releases into ItemEvents carrying the field's text and the TAB,
 * ENTER or ESCAPE id, and passes them to registered item listeners. The key handler dispatches the
 * event, processEvent routes it to processItemEvent, and notifyItemListeners delivers it to a copy
 * of the listener list. Listeners live in one of two Vectors chosen by serializeListeners, so
 * adding, removing and delivery all use the Vector for the current mode.
 */
package COM.elrorio.widgetspro;

import COM.elrorio.widgets.TextFieldEx;

import java.awt.AWTEvent;
import java.awt.Container;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.Serializable;
import java.util.Vector;

class mclTextField extends TextFieldEx implements Serializable, ItemSelectable {

  // item event ids sent to the listeners when editing ends
  static final int TAB = 18110;
  static final int ENTER = 18120;
  static final int ESCAPE = 18130;

	Container mclilb;

  /**
   * False by default, so listeners added before setListenersSerializable(true) go into the
   * transient Vector, which that switch then hands over.
   */
  private boolean serializeListeners = false;
  private Vector itemListenersSerializable;
  /**
   * Transient, so listeners held here are not written out when the field is serialized.
   */
  private transient Vector itemListenersTransient;

  public mclTextField(Container mclilb)
  {
		super("");
		// Tab must reach processKeyEvent rather than move the focus
		setFocusTraversalKeysEnabled(false);
		this.mclilb = mclilb;
  }


  /**
   * Switching modes hands the Vector to the other field; switching back clears the serializable
   * one. Only the field for the current mode is read, and only the serializable one is written
   * out with this object.
   */
  public void setListenersSerializable(boolean bSerialize)
  {
    if (serializeListeners != bSerialize)
    {
      serializeListeners = bSerialize;
      if (serializeListeners)
      {
        itemListenersSerializable = itemListenersTransient;
      }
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


  protected void processEvent(AWTEvent event)
  {
    // Item events, such as those dispatched from processKeyEvent, reach the listeners before the
    // superclass handles the event.
    if (event instanceof ItemEvent)
    {
      processItemEvent((ItemEvent)event);
    }
    super.processEvent(event);
  }


  protected void processKeyEvent(KeyEvent e)
  {
    // Only releases are converted, so each key gives one ItemEvent rather than one per press and
    // release; the key event itself still goes on to the superclass.
    if (e.getID() == KeyEvent.KEY_RELEASED)
    {
      switch (e.getKeyCode())
      {
        case KeyEvent.VK_ESCAPE:
          dispatchEvent(new ItemEvent(this, ESCAPE, getText(), ItemEvent.SELECTED));
          break;

        case KeyEvent.VK_TAB:
          dispatchEvent(new ItemEvent(this, TAB, getText(), ItemEvent.SELECTED));
          break;

        case KeyEvent.VK_ENTER:
          dispatchEvent(new ItemEvent(this, ENTER, getText(), ItemEvent.SELECTED));
          break;
      }
    }

    super.processKeyEvent(e);
  }


  protected void processItemEvent(ItemEvent e)
  {
    notifyItemListeners(e);
  }


  protected void notifyItemListeners(ItemEvent e)
  {
    // The Vector is cloned under the lock and the copy is walked, so a listener that adds or
    // removes listeners during delivery does not change this loop.
    Vector tempItemListeners = null;
    synchronized(this)
    {
      if (serializeListeners)
      {
        if (itemListenersSerializable != null)
          tempItemListeners = (Vector)itemListenersSerializable.clone();
      }
      else
      {
        if (itemListenersTransient != null)
          tempItemListeners = (Vector)itemListenersTransient.clone();
      }
      if (tempItemListeners != null)
      {
        for (int i = 0; i < tempItemListeners.size(); i++)
        {
          ((ItemListener)tempItemListeners.elementAt(i)).itemStateChanged(e);
        }
      }
    }
  }


  public Object[] getSelectedObjects()
  {
    // The current text is the single selected object, e.g. a field holding "abc" returns an array
    // of just "abc".
    Object themselecteditems[] = new Object[1];
    themselecteditems[0] = getText();
    return themselecteditems;
  }


  public void addItemListener(ItemListener l)
  {
    // Listeners go into the Vector for the current mode, created on first use; a listener added
    // twice is kept twice and notified twice.
    if (serializeListeners)
    {
      if (itemListenersSerializable == null)
      {
        itemListenersSerializable = new Vector();
      }
      itemListenersSerializable.addElement(l);
    }
    else
    {
      if (itemListenersTransient == null)
      {
        itemListenersTransient = new Vector();
      }
      itemListenersTransient.addElement(l);
    }
  }


  public void removeItemListener(ItemListener l)
  {
    // Removes from the current mode's Vector only, and removeElement drops just the first match,
    // so a listener added twice stays registered once.
    if (serializeListeners)
    {
      if (itemListenersSerializable != null)
      {
        itemListenersSerializable.removeElement(l);
      }
    }
    else
    {
      if (itemListenersTransient != null)
      {
        itemListenersTransient.removeElement(l);
      }
    }
  }
}
