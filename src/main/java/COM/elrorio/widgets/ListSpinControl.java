/*
 * Implements a spin control that shows one string at a time from an internal Vector in a read-only
 * text field, with up and down DirectionButtons and the arrow, page, Home and End keys in the
 * field moving the current index. Every move goes through setValueImpl, which ignores out-of-range
 * or unchanged indexes, updates the text, enables or disables each button at the list ends and
 * posts an old-style action event. Each key or button handler then dispatches an ItemEvent that
 * processItemEvent sends to the item listeners. These are kept in a serializable or a transient
 * Vector depending on a flag. The layout manager is null, and paint positions the children by
 * hand.
 */
package COM.elrorio.widgets;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.Serializable;
import java.util.Vector;

/**
 *
 * Description: This component is a list spin control
 *              with a read-only textbox and buttons to allow the user
 *              to navigate through a List or Vector.
 *
 */
public class ListSpinControl extends Panel
         implements Serializable, ActionListener, KeyListener, ItemSelectable

{
  // Instance Variables
  private TextField	textfield;
  /**
   * The array and Vector constructors set max to the last index; min starts at zero. min is the
   * index at which the up button is disabled, and both values are sized as decimal numbers when
   * the minimum width is worked out.
   */
  private int		min,
                        max,
                        length;

  /**
   * -1 means no item is current: getValueImpl then returns null, and any valid index differs from
   * it, so the first setCurrent always takes effect.
   */
  private int 		current = -1;  // Current Item Selection

  private DirectionButton dbUp;
  private DirectionButton dbDown;

  /**
   * Holds the height of each button, computed in paint from the panel height.
   */
  private int           temp;            // Temporary Variable

  private Vector        vector;          // Vector Reference

  /**
   * Both delays are passed to the buttons in init and again by setDelayValues, and are stored here
   * so that those later calls stay in step.
   */
  private long          msDelay = 400;   // Repeat Delay
  private long          msPause=  90;    // Continuous Mode Repeat Delay

  /**
   * Chooses which of the two listener vectors addItemListener, removeItemListener and
   * processItemEvent use; it starts false, so listeners are transient by default.
   */
  private boolean       serializeListeners = false;

  // Hold the listeners for events fired by this component.
  private Vector itemListenersSerializable = null;
  /**
   * Being transient, this vector is not written by serialization, so listeners kept here are
   * absent from a deserialized copy.
   */
  private transient Vector itemListenersTransient = null;


  /*-----------------------------------------------------------------------
    Constructor
   ----------------------------------------------------------------------*/
  public ListSpinControl()
  {
    // With an empty list, the setCurrent(0) call in init does nothing, so current stays -1 until
    // items are added and an index is set.
    vector = new Vector();
    init();
  }



  /*-----------------------------------------------------------------------
    Constructor
   ----------------------------------------------------------------------*/
  public ListSpinControl(String [] s)
  {
    vector = new Vector();

    // A null array throws NullPointerException here; an empty array leaves the list empty and max
    // at zero.
    length = s.length;

    if(length>0)
    {
      max = length - 1;

      for (int i=0; i<length; i++)
        vector.addElement(new String(s[i]));
      }

    init();
  }



  /*-----------------------------------------------------------------------
    Constructor
   ----------------------------------------------------------------------*/
  public ListSpinControl(Vector v)
  {
    vector = new Vector();

    length = v.size();

    if(length>0)
    {
      max = length - 1;

      for (int i=0; i<length; i++)
        vector.addElement(new String((String)v.elementAt(i)));
    }

    init();
  }



  /*-----------------------------------------------------------------------
    Initialize the Control
   ----------------------------------------------------------------------*/
  private void init()
  {
    // With no layout manager, paint sets the bounds of the text field and both buttons.
    setLayout(null);

    textfield = new TextField();
    textfield.setBackground(Color.white);
    add(textfield, 0);

    dbUp = new DirectionButton(2,
                               1,
                               true);
    dbDown = new DirectionButton(3,
                                 2,
                                 true);

    dbUp.enableFocusIndicator(false);
    dbDown.enableFocusIndicator(false);

    // The buttons keep notifying this control while held, waiting msDelay and then msPause between
    // notifications, so holding a button steps through the list repeatedly.
    dbUp.setNotifyWhilePressed(true, this, msDelay, msPause, 9991);

    dbUp.setListenersSerializable(true);
    dbUp.addActionListener(this);
    dbDown.setNotifyWhilePressed(true, this, msDelay, msPause, 9992);
    dbDown.setListenersSerializable(true);
    dbDown.addActionListener(this);

    add(dbUp, 1);
    add(dbDown, 2);

    // Selects the first item when the list is not empty, which also disables the up button and
    // sets the down button by whether there is a second item.
    setCurrent(0);
    textfield.setEditable(false);
    textfield.addKeyListener(this);
    textfield.setBackground(Color.white);
    // Enables item events so that the ItemEvents dispatched by the key and button handlers reach
    // processEvent.
    enableEvents(AWTEvent.ITEM_EVENT_MASK);
  }

  /**
   * Sets whether or not the listeners will be serialized.
   */
  public void setListenersSerializable(boolean flag) {
    // When the mode flips, the vector in use is carried over to the other field. Listeners added
    // before the switch therefore stay registered; switching back to non-serializable clears the
    // serializable field, so the listeners are no longer written.
    if (  serializeListeners != flag ) {
      serializeListeners = flag;

      // Transfer vectors to the opposite variables since we
      // set whether or not serialize
      if ( serializeListeners ) {
	// Just changed to serializable
	itemListenersSerializable = itemListenersTransient;
      }
      else {
	// Just changed to non-serializable
	itemListenersTransient = itemListenersSerializable;
	itemListenersSerializable = null;
      }
    }

  }

  /**
   * Gets whether or not the listeners will be serialized.
   */
  public boolean getListenersSerializable() {
    return serializeListeners;
  }


  /*-----------------------------------------------------------------------
    Set the Text at a Given List Item Index
   ----------------------------------------------------------------------*/
  public synchronized void setItemText(int i, String s)
  {
    // An index at or past the end appends instead of placing the item at that index: with 3 items,
    // setItemText(7, "x") adds "x" at index 3. The text field is not refreshed, even when i is the
    // current index.
    if(i>=vector.size())
       addItem(s);
    else
       vector.setElementAt(s, i);
  }


  /*-----------------------------------------------------------------------
    Return the Text at a Given List Item Index
   ----------------------------------------------------------------------*/
  public String getItemText(int i)
  {
    if(i<vector.size())
      return((String)vector.elementAt(i));
    else
      return(null);
  }



  /*-----------------------------------------------------------------------
    Set the Text
   ----------------------------------------------------------------------*/
  public synchronized void setItemText(String [] s)
  {
    // Overwrites and extends but never shrinks the list: with 5 items and a 2-element array, the
    // first two are replaced and the last three kept.
    for (int i=0; i<s.length; i++)
      if(i<vector.size())
        vector.setElementAt(s[i], i);
      else
        vector.addElement(s[i]);
  }



  /*-----------------------------------------------------------------------
    Get The Text
   ----------------------------------------------------------------------*/
  public String [] getItemText()
  {
    // Returns a new array, so changes to it do not reach the list.
    String [] s = new String[vector.size()];
    for (int i=0; i<vector.size(); i++)
      s[i] = (String)vector.elementAt(i);
    return(s);
  }



  /*-----------------------------------------------------------------------
    Add An Item
   ----------------------------------------------------------------------*/
  public synchronized void addItem(String s)
  {
    vector.addElement(s);
    // A current item that was the last one is no longer last, so the down button is offered.
    if(current == vector.size()-2)
      dbDown.enable();
  }



  /*-----------------------------------------------------------------------
    Delete An Item
   ----------------------------------------------------------------------*/
  public synchronized void deleteItem(int i)
  {
    // current, the text field and the buttons are not adjusted, so deleting an item before the
    // current one makes current point at the item that followed it.
    vector.removeElementAt(i);
  }



  /*-----------------------------------------------------------------------
    Insert An Item
   ----------------------------------------------------------------------*/
  public synchronized void insertItem(int i, String s)
  {
    // As with deleteItem, current is not shifted, so inserting before the current index moves
    // current onto the new item's successor.
    vector.insertElementAt(s, i);
  }



  /*-----------------------------------------------------------------------
    Get Current Index's Value
   ----------------------------------------------------------------------*/
  public String getCurrent()
    {
    return getValueImpl();
  }

  public String getValue()
    {
    return getValueImpl();
  }

  private String getValueImpl()
    {
    // With no current item (none chosen since the items were added, or the current last item
    // deleted) the value is null, as for an empty list.
    if(current<0 || current>=vector.size())
      return(null);
    else
      return((String)vector.elementAt(current));
  }



  /*-----------------------------------------------------------------------
    Set Current Index's Value
   ----------------------------------------------------------------------*/
  public void setCurrent(int i)
    {
    setValueImpl(i);
  }

  public void setValue(int i)
    {
    setValueImpl(i);
  }

  private  void setValueImpl(int i)
  {
      // Requests are ignored when the list is empty, when the index is already current or when it
      // is out of range. For example, with current 0, the up button or key asks for -1 and nothing
      // changes.
      if(vector.size()>0 && i!=current) {

	      if(i>-1 && i<vector.size()) {

    		  current = i;

		      textfield.setText((String)vector.elementAt(i));

    		  // The up button is disabled at min and the down button at the last index, so a list
    		  // of one item disables both.
    		  if(current == min)
	    	      dbUp.disable();
    		  else
	    	      dbUp.enable();

    		  if(current == vector.size()-1)
	      	       dbDown.disable();
    		  else
	    	       dbDown.enable();

                  // Posts an Event from the older AWT model carrying the new index, separate from
                  // the ItemEvent the callers dispatch afterwards.
                  postEvent(new Event(this, Event.ACTION_EVENT,
                                      new Integer(current)));
	  }
    }
  }

  /*-----------------------------------------------------------------------
    Get Current Index's Value
   ----------------------------------------------------------------------*/
  public int getCurrentIndex()  {
      return getIndexImpl();
  }

  public int getIndex()  {
      return getIndexImpl();
  }

  private int getIndexImpl()
  {
    return(current);
  }



  /*-----------------------------------------------------------------------
    Set Current Index
   ----------------------------------------------------------------------*/
  public void setIndex(int i)
  {
    // Sets the index directly, without updating the text field or buttons or posting an event; a
    // later setCurrent with the same index is then ignored as unchanged.
    current = i;
  }



  /*-----------------------------------------------------------------------
    Get Item Count
   ----------------------------------------------------------------------*/
  public int getItemCount()
  {
    return(vector.size());
  }



  /*-----------------------------------------------------------------------
    Get TextField Font
   ----------------------------------------------------------------------*/
  public Font getTextfieldFont()
  {
    return(textfield.getFont());
  }



  /*-----------------------------------------------------------------------
    Set TextField Font
   ----------------------------------------------------------------------*/
  public void setTextfieldFont(Font f)
  {
    textfield.setFont(f);
  }



  /*-----------------------------------------------------------------------
    Set TextField Foreground
   ----------------------------------------------------------------------*/
  public void setTextfieldForeground(Color c)
  {
    textfield.setForeground(c);
  }



  /*-----------------------------------------------------------------------
    Get TextField Foreground
   ----------------------------------------------------------------------*/
  public Color getTextfieldForeground()
  {
    return(textfield.getForeground());
  }



  /*-----------------------------------------------------------------------
    Set TextField Background
   ----------------------------------------------------------------------*/
  public void setTextfieldBackground(Color c)
  {
    textfield.setBackground(c);
  }



  /*-----------------------------------------------------------------------
    Get Textfield Background
   ----------------------------------------------------------------------*/
  public Color getTextfieldBackground()
  {
    return(textfield.getBackground());
  }



  /*-----------------------------------------------------------------------
    Set Buttons Foreground
   ----------------------------------------------------------------------*/
  public void setButtonForeground(Color c)
  {
    dbUp.setForegroundEnabledColor(c);
    dbDown.setForegroundEnabledColor(c);
  }



  /*-----------------------------------------------------------------------
    Get Buttons Foreground
   ----------------------------------------------------------------------*/
  public Color getButtonForeground()
  {
    return(dbUp.getForegroundEnabledColor());
  }



  /*-----------------------------------------------------------------------
    Set Buttons Background
   ----------------------------------------------------------------------*/
  public void setButtonBackground(Color c)
  {
    dbUp.setBackgroundEnabledColor(c);
    dbUp.setBackgroundDisabledColor(c);
    dbDown.setBackgroundEnabledColor(c);
    dbDown.setBackgroundDisabledColor(c);
  }



  /*-----------------------------------------------------------------------
    Get Buttons Background
   ----------------------------------------------------------------------*/
  public Color getButtonBackground()
  {
    return(dbUp.getBackgroundEnabledColor());
  }



  /*-----------------------------------------------------------------------
    Key Pressed
   ----------------------------------------------------------------------*/
  public void keyPressed(KeyEvent e)
    {
  }



  /*-----------------------------------------------------------------------
    Key Released
   ----------------------------------------------------------------------*/
  public void keyReleased(KeyEvent e)
    {
    // Up and page up step back one item, down and page down step forward, and Home and End jump to
    // the ends. An ItemEvent carrying the current value is dispatched after any key released in
    // the field, even when the key is not one of these or the index did not change.
    if(e.getSource() == textfield)
    {
      switch( e.getKeyCode())
      {
        case KeyEvent.VK_UP:
        case KeyEvent.VK_PAGE_UP:
          setCurrent(current - 1);
          break;

        case KeyEvent.VK_DOWN:
        case KeyEvent.VK_PAGE_DOWN:
          setCurrent(current + 1);
          break;

        case KeyEvent.VK_HOME:
          setCurrent(0);
          break;

        case KeyEvent.VK_END:
          setCurrent(vector.size()-1);
          break;
      }

      // Fire an ItemEvent
      dispatchEvent(new ItemEvent(this,
                                  10800,
                                  getCurrent(),
                                  ItemEvent.SELECTED));
    }
  }



  /*-----------------------------------------------------------------------
    Key Typed
   ----------------------------------------------------------------------*/
  public void keyTyped(KeyEvent e)
    {
  }



  /*-----------------------------------------------------------------------
    Action Performed
   ----------------------------------------------------------------------*/
  public void actionPerformed(ActionEvent e)
    {
    // Both button branches dispatch the ItemEvent even when setCurrent ignored the move, for
    // example while holding up at the first item.
    if(e.getSource() == dbUp)
    {
      setCurrent(current - 1);

      // Fire an ItemEvent
      dispatchEvent(new ItemEvent(this,
                                  10800,
                                  getCurrent(),
                                  ItemEvent.SELECTED));

    }

    if(e.getSource() == dbDown)
    {
      setCurrent(current + 1);

      // Fire an ItemEvent
      dispatchEvent(new ItemEvent(this,
                                  10800,
                                  getCurrent(),
                                  ItemEvent.SELECTED));
    }
  }



  //
  // Implement ItemSelectable
  //
  public void addItemListener(ItemListener l) {
    // Listeners go into whichever vector the current mode selects, created on first use; adding
    // the same listener twice makes it be called twice.
    if ( serializeListeners ) {
      // Serializable add
      if ( itemListenersSerializable == null ) {
	itemListenersSerializable = new Vector();
      }
      itemListenersSerializable.addElement(l);
    }
    else {
      // Transient Add
      if ( itemListenersTransient == null ) {
	itemListenersTransient = new Vector();
      }
      itemListenersTransient.addElement(l);
    }
  }

  public void removeItemListener(ItemListener l) {
    // Only the vector for the current mode is searched, and removeElement removes just the first
    // occurrence.
    if ( serializeListeners ) {
      // Serializable remove
      if ( itemListenersSerializable != null )
	itemListenersSerializable.removeElement(l);
    }
    else {
      // Transient remove
      if ( itemListenersTransient != null )
	itemListenersTransient.removeElement(l);
    }
  }

  /*
   * Item events dispatched to this component are passed on
   * to the registered item listeners.
   */
  protected void processEvent(AWTEvent e) {
    // Other events go to the normal Panel handling.
    if ( e instanceof ItemEvent ) {
      processItemEvent( (ItemEvent) e );
    }
    else {
      super.processEvent( e );
    }
  }

  protected void processItemEvent(ItemEvent e) {
    Vector targetListeners = null;

    // The vector is cloned under the lock, so a listener that adds or removes listeners during the
    // loop does not change the set being called. The listeners themselves run while this lock is
    // still held.
    synchronized (this) {
      if ( serializeListeners ) {
	if ( itemListenersSerializable != null )
	  targetListeners = (Vector)itemListenersSerializable.clone();
      }
      else
        if ( itemListenersTransient != null )
	  targetListeners = (Vector)itemListenersTransient.clone();
      if ( targetListeners != null ) {
	for ( int i = 0; i < targetListeners.size(); i++ ) {
	  ItemListener l = (ItemListener) targetListeners.elementAt(i);
	  l.itemStateChanged(e);
	}
      }
    }
  }

  public Object[] getSelectedObjects() {
    Object lItems[] = new Object[1];
    // The single element is null when no item is current.
    lItems[0] = getValue();

    return lItems;
  }



  /*-----------------------------------------------------------------------
    Update
   ----------------------------------------------------------------------*/
  public void update(Graphics g)
    {
    // Calls paint directly, skipping the background clear done by the default update.
    paint(g);
  }



  /*-----------------------------------------------------------------------
    Paint
   ----------------------------------------------------------------------*/
  public void paint(Graphics g)
  {
    // For a 100x24 panel, the text field gets 82x24, and temp is (24-3)/2 = 10. Because 10 is
    // below 11, the smaller-panel triangle settings are used; the up button is placed at (83, 2)
    // and the down button at (83, 13), each 16x10.
    Rectangle r  = bounds();

    // Reshape and Layout the Textfield
    textfield.reshape(0, 0, r.width - 18, r.height);
    textfield.layout();
    temp = (r.height-3)/2;

    if(temp<11)
    {
      dbUp.shrinkTriangle(2, 2, 0, 1);
      dbDown.shrinkTriangle(3, 3, 0, 2);
    }
    else
    {
      dbUp.shrinkTriangle(1, 1, 0, 1);
      dbDown.shrinkTriangle(2, 2, 0, 2);
    }
    dbUp.reshape(r.width - 17, 2, 16, temp);
    dbDown.reshape(r.width - 17, 3+temp, 16, temp);
  }



  /*-----------------------------------------------------------------------
    Preferred Size
   ----------------------------------------------------------------------*/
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
    // Takes the larger of the current size and the minimum size in each dimension, so the control
    // never asks to be smaller than it is now.
    Dimension d = size();
    Dimension m = minimumSize();

    return new Dimension(Math.max(m.width, d.width),
                         Math.max(m.height, d.height));
  }



  /*-----------------------------------------------------------------------
    Minimum Size
   ----------------------------------------------------------------------*/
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
    Dimension d = new Dimension();
    FontMetrics fm;

    Font f = textfield.getFont();
    if(f != null)
    {
      fm = getFontMetrics(f);
      // The width fits the wider of min and max written as numbers, plus 40 for the buttons and
      // margins, and the height is the font height plus 8. Both are then raised to at least 40x24,
      // which is also the result when the text field has no font.
      d.width =  Math.max(fm.stringWidth(Integer.toString(min)),
                          fm.stringWidth(Integer.toString(max)));

      d.width+=40;
      d.height=fm.getHeight()+8;
    }

    if(d.width<40)
       d.width=40;
    if(d.height<24)
       d.height=24;

    return(d);
  }




  /*-----------------------------------------------------------------------
    Set Button Delay Values
   ----------------------------------------------------------------------*/
  public void setDelayValues(long d, long p)
  {
     // The new values are stored and also sent to both buttons, so a change takes effect on
     // buttons that already exist.
     msDelay = d;
     msPause = p;
     dbUp.setDelayValues(d,p);
     dbDown.setDelayValues(d,p);
  }
}
