package COM.elrorio.widgets;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.Serializable;
import java.util.Vector;

/**
 * A panel holding a text field and up/down buttons that keeps an int value within min..max.
 * Changes from keys or buttons are reported to item listeners as ItemEvents sent through
 * dispatchEvent.
 */
public class SpinControl extends Panel implements Serializable, ItemSelectable, KeyListener, ActionListener {

  private DirectionButton dbUp, dbDown;
  private TextFieldEx textfield;
  private int min, max;                    // min / max values
  private int current, last, temp;
  private long msDelay = 400, msPause = 90;
  private int increment = 1;
  private Color buttonForeground;
  private Color buttonBackground;
  private boolean serializeListeners = false;
  private Vector itemListenersSerializable;
  private transient Vector itemListenersTransient;
  
  /**
   * Convenience method that constructs a basic SpinControl.
   */
  public SpinControl() {
    this(0,1,0,false);
  }
  
  public SpinControl(int min, int max, int current, boolean editable) {
    // An inverted range collapses to the single value min; for example min 5 and max 2 give the
    // range 5..5.
    if ( max < min ) max = min;
    this.min = min;
    this.max = max;
    // An out-of-range start value falls back to min. It is kept in last, and setValue(last, true)
    // below copies it into current.
    if ( (current >= this.min) && (current <= this.max) )
      this.last = current;
    else
      this.last = min;
    
    // There is no layout manager: paint() positions the text field and both buttons on every
    // paint.
    setLayout(null);
    
    textfield = new TextFieldEx();
    textfield.setBackground(Color.white);
    textfield.setCharactersConsumed(true);
    textfield.setListenersSerializable(true);
    textfield.addKeyListener(this);
    add(textfield, 0);    // textfield takes index 0, ahead of the buttons

    dbUp = new DirectionButton(2, 1, true);
    dbDown = new DirectionButton(3, 2, true);
    dbUp.enableFocusIndicator(false);
    dbDown.enableFocusIndicator(false);
    dbUp.setNotifyWhilePressed(true, this, msDelay, msPause, 9991);
    dbDown.setNotifyWhilePressed(true, this, msDelay, msPause, 9992);
    dbUp.setListenersSerializable(true);
    dbDown.setListenersSerializable(true);
    dbUp.addActionListener(this);
    dbDown.addActionListener(this);
    buttonForeground = dbUp.getForegroundEnabledColor();
    buttonBackground = dbUp.getBackgroundEnabledColor();
    
    add(dbUp, 1);
    add(dbDown, 2);
    
    // Fills the text and sets which buttons are enabled for the starting value; the return value
    // is not needed here.
    setValue(last, true);
    setEditable(editable);
    textfield.select(textfield.getText().length(), textfield.getText().length());
    
    // Without these masks, processEvent and processFocusEvent would not see item or focus events
    // unless a listener were registered.
    enableEvents(AWTEvent.ITEM_EVENT_MASK + AWTEvent.FOCUS_EVENT_MASK);
  }
  
  /**
   * Use this method to specify whether to serialize the item listeners
   * registered with the itemStateChanged events using "writeObject".
   * The default behaviour is NOT to serialize these listeners.
   * If set to true then these listeners are also serialized to the stream.
   * In order for listeners to be serializable using "writeObject", they
   * should implement the serializable interface.
   */
  public void setListenersSerializable(boolean serializeListeners) {
    // Switching modes hands the active Vector over by reference, so listeners added before the
    // switch stay registered. Only the field for the current mode is read by add, remove and
    // notify; switching back to transient clears the serializable field, so the listeners are no
    // longer written.
    if (this.serializeListeners !=  serializeListeners) {
      this.serializeListeners = serializeListeners;
      if (this.serializeListeners) {
        itemListenersSerializable = itemListenersTransient;
      }
      else {
        itemListenersTransient = itemListenersSerializable;
        itemListenersSerializable = null;
      }
    }
  }
  
  /**
   * Returns whether the item listeners registered with the
   * itemStateChanged events are serialized via "writeObject".
   */
  public boolean getListenersSerializable() {
    return serializeListeners;
  }
  
  public void setTextfieldFont(Font font) {
    textfield.setFont(font);
  }
  
  public Font getTextfieldFont() {
    return textfield.getFont();
  }
  
  public void setTextfieldForeground(Color color) {
    textfield.setForeground(color);
  }
  
  public Color getTextfieldForeground() {
    return textfield.getForeground();
  }
  
  public void setTextfieldBackground(Color color) {
    textfield.setBackground(color);
  }
  
  public Color getTextfieldBackground() {
    return textfield.getBackground();
  }
  
  /**
   * Sets the foreground color of the buttons of this spincontrol.
   * The color is only applied to the buttons when they are enabled.
   */
  public void setButtonForeground(Color buttonForeground) {
    dbUp.setForegroundEnabledColor(buttonForeground);
    dbDown.setForegroundEnabledColor(buttonForeground);
    this.buttonForeground = buttonForeground;
  }
  
  /**
   * Return the foreground color of the buttons of this spincontrol.
   */
  public Color getButtonForeground() {
    return buttonForeground;
  }
  
  /**
   * Sets the background color of the buttons of this spincontrol.
   */
  public void setButtonBackground(Color buttonBackground) {
    dbUp.setBackgroundEnabledColor(buttonBackground);
    // Background is applied to the disabled state as well, unlike the foreground, so a button at a
    // bound keeps this background.
    dbUp.setBackgroundDisabledColor(buttonBackground);
    dbDown.setBackgroundEnabledColor(buttonBackground);
    dbDown.setBackgroundDisabledColor(buttonBackground);
    this.buttonBackground = buttonBackground;
  }
  
  /**
   * Return the background color of the buttons of this spincontrol.
   */
  public Color getButtonBackground() {
    return buttonBackground;
  }
  
  /**
   * Stored values and both buttons are kept in step, so the getters always match what the buttons
   * use.
   */
  public void setDelayValues(long msDelay, long msPause) {
    this.msDelay = msDelay;
    this.msPause = msPause;
    dbUp.setDelayValues(msDelay, msPause);
    dbDown.setDelayValues(msDelay, msPause);
  }
  
  public void setDelay(long msDelay) {
    this.msDelay = msDelay;
    dbUp.setDelayValues(msDelay, msPause);
    dbDown.setDelayValues(msDelay, msPause);
  }
  
  public long getDelay() {
    return msDelay;
  }
  
  public void setPause(long msPause) {
    this.msPause = msPause;
    dbUp.setDelayValues(msDelay, msPause);
    dbDown.setDelayValues(msDelay, msPause);
  }
  
  public long getPause() {
    return msPause;
  }
  
  /**
   * No range check: zero makes arrow keys and buttons do nothing, and a negative value reverses
   * their direction.
   */
  public void setIncrement(int increment) {
    this.increment = increment;
  }
  
  public int getIncrement() {
    return increment;
  }
  
  public void setMin(int min) {setMinimumValueImpl(min);}
  public void setMinimumValue(int min) {setMinimumValueImpl(min);}
  private void setMinimumValueImpl(int min) {
    // The bound is clamped to max, and current is raised to the new min when it falls at or below
    // it; otherwise setValue only refreshes the buttons' enabled state.
    if (min > max) min = max;
    this.min = min;
    if (min >= current) setValue(min, true); else setValue(current, false);
  }
  public int getMin() {return getMinimumValueImpl();}
  public int getMinimumValue() {return getMinimumValueImpl();}
  private int getMinimumValueImpl() {return min;}
  public void setMax(int max) {setMaximumValueImpl(max);}
  public void setMaximumValue(int max) {setMaximumValueImpl(max);}
  private void setMaximumValueImpl(int max) {
    if (max < min) max = min;
    this.max = max;
    // Current is lowered to the new max when it now lies above it; otherwise setValue only
    // refreshes the buttons' enabled state.
    if (max < current) setValue(max, true); else setValue(current, false);
  }
  public int getMax() {return getMaximumValueImpl();}
  public int getMaximumValue() {return getMaximumValueImpl();}
  private int getMaximumValueImpl() {return max;}
  public void setCurrent(int current) {setValueImpl(current);}
  public void setValue(int current) {setValueImpl(current);}
  private void setValueImpl(int current) {
    setValue(current, true);
  }
  /**
   * A value outside min..max is rejected: current reverts to the last accepted value, and the text
   * is rewritten so invalid typing is replaced. Returns true only when the accepted value differs
   * from the previous one. For example, with range 0..10 and last 7, newValue 12 leaves 7, shows
   * "7" and returns false.
   */
  private boolean setValue(int newValue, boolean updateText) {
    boolean changed;
    if( (newValue >= min) && (newValue <= max) ) {
      this.current = newValue;
    } else {
      this.current = last;
      updateText = true;
    }
    if ( last != current ) changed = true;
    else changed = false;
    last = current;
    if (updateText) {
      textfield.setText(Integer.toString(current));
      if (!ButtonBlank.threadRunning()) {
        textfield.requestFocus();
        textfield.selectAll();
      }
    }
    
    // A button is disabled exactly when current sits at that bound, so a step past a bound is not
    // offered.
    if (current <= min) dbDown.disable();
    else if (!dbDown.isEnabled()) dbDown.enable();
    if (current >= max) dbUp.disable();
    else if (!dbUp.isEnabled()) dbUp.enable();
    
    return changed;
  }
  public int getCurrent() {return getValueImpl();}
  public int getValue() {return getValueImpl();}
  private int getValueImpl() {return current;}
  
  public void setEditable(boolean allowEdit) {
    textfield.setEditable(allowEdit);
  }
  
  public boolean getEditable() {
    return textfield.isEditable();
  }
  
  /**
   * Adds a listener interested in item state change events.
   */
  public void addItemListener(ItemListener listener) {
    if (serializeListeners) {
      if(itemListenersSerializable == null) {
        itemListenersSerializable = new java.util.Vector();
      }
      itemListenersSerializable.addElement(listener);
    }
    else {
      if(itemListenersTransient == null) {
        itemListenersTransient = new java.util.Vector();
      }
      itemListenersTransient.addElement(listener);
    }
  }
  
  /**
   * Removes a listener interested in item state change events.  If
   * <CODE>listener</CODE> is <CODE>null</CODE>, no exception is thrown and
   * no action is performed.
   */
  public void removeItemListener(ItemListener listener) {
    if (serializeListeners) {
      if(itemListenersSerializable == null) {
        return;
      }
      itemListenersSerializable.removeElement(listener);
    }
    else {
      if(itemListenersTransient == null) {
        return;
      }
      itemListenersTransient.removeElement(listener);
    }
  }  
  
  protected void processEvent(AWTEvent evt) {
    if (evt instanceof ItemEvent) {
      processItemEvent((ItemEvent) evt);
      return;
    }
    super.processEvent(evt);
  }

  /**
   * Forwards the item event evt to all the listeners for the item change.
   * The listener list is cloned before it is traversed.
   */
  protected void processItemEvent(ItemEvent evt) {
    Vector tmpItemListeners = null;
    // Listeners are called while holding this object's lock. Iterating a copy lets a listener add
    // or remove listeners without disturbing the loop.
    synchronized(this) {
      if (serializeListeners) {
        if (itemListenersSerializable != null) {
          tmpItemListeners = (Vector) itemListenersSerializable.clone();
        }
      }
      else {
        if (itemListenersTransient != null) {
          tmpItemListeners = (Vector) itemListenersTransient.clone();
        }
      }
      if(tmpItemListeners != null) {
        for(int i = 0; i < tmpItemListeners.size(); i++) {
          ((ItemListener)tmpItemListeners.elementAt(i)).itemStateChanged(evt);
        }
      }
    }
  }  
  
  public void keyTyped(KeyEvent evt){}
  public void keyPressed(KeyEvent evt){}
  /**
   * Arrow and page keys step by increment from the text shown. Home and End jump to a bound and
   * always fire an event, even when the value is already there.
   */
  public void keyReleased(KeyEvent evt){
    switch(evt.getKeyCode()) {
      case KeyEvent.VK_UP:
      case KeyEvent.VK_PAGE_UP:
        updateValue(increment, true);
        break;
      case KeyEvent.VK_DOWN:
      case KeyEvent.VK_PAGE_DOWN:
        updateValue(-increment, true);
        break;
      case KeyEvent.VK_END:
        setValue(getMaximumValue());
        dispatchEvent(new ItemEvent(this, 10770,
        new Integer(getMaximumValue()), ItemEvent.SELECTED));
        break;
      case KeyEvent.VK_HOME:
        setValue(getMinimumValue());
        dispatchEvent(new ItemEvent(this, 10770,
        new Integer(getMinimumValue()), ItemEvent.SELECTED));
        break;
    }
  }
  
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == dbUp) updateValue(increment, true);
    if (e.getSource() == dbDown) updateValue(-increment, true);
  }
  
  /**
   * Focus given to the panel is passed to the text field with its contents selected, ready for
   * typing over.
   */
  protected void processFocusEvent(FocusEvent evt) {
    if(evt.getID() == FocusEvent.FOCUS_GAINED) {
      textfield.requestFocus();
      textfield.selectAll();
    }
    super.processFocusEvent(evt);
  }
  
  /**
   * Returns the current value as the single selected object.
   */
  public Object[] getSelectedObjects() {
    Integer[] selectedItems = new Integer[1];
    selectedItems[0] = new Integer(getCurrent());
    return selectedItems;
  }
  
  /**
   * The step starts from the text field's content rather than current, so a typed value is stepped
   * from. Text "5" with inc 1 gives 6. Unparsable or empty text restores the last accepted value
   * and fires nothing.
   */
  private void updateValue(int inc, boolean updateText) {
    int curVal;
    try {
      curVal = Integer.valueOf(textfield.getText()).intValue();
    }
    catch (NumberFormatException se) {
      setCurrent(getCurrent());
      return;
    }
    // An event is fired only when the value actually changed.
    if (setValue((curVal + inc), updateText)) {
      dispatchEvent(new ItemEvent(this, 10770,
      new Integer(getCurrent()), ItemEvent.SELECTED));
    }
  }
  
  // Paints directly without clearing the background first.
  public void update(Graphics gr) {
    paint(gr);
  }
  
  /**
   * Splits the bounds into the text field and a 16-pixel button column. For example, height 25
   * gives temp 11: the up button at y 2 and the down button at y 14, each 11 high.
   */
  public void paint(Graphics gr) {
    Rectangle bnds = bounds();
    textfield.reshape(0, 0, bnds.width-18, bnds.height);
    textfield.layout();
    // resize buttons;
    temp = (bnds.height - 3)/2;    // leaving 3 lines blank
    if (temp < 11) {
      dbUp.shrinkTriangle(2,2,0,1);
      dbDown.shrinkTriangle(3,3,0,2);
    } else {
      dbUp.shrinkTriangle(1,1,0,1);
      dbDown.shrinkTriangle(2,2,0,2);
    }
    dbUp.reshape(bnds.width-17,2,16,temp);
    dbDown.reshape(bnds.width-17,3+temp,16,temp);
  }
  
  public Dimension preferredSize() {
    return getPreferredSizeImpl();
  }
  public Dimension getPreferredSize() {
    return getPreferredSizeImpl();
  }
  /**
   * Keeps the current size, grown where needed to reach the minimum size.
   */
  private Dimension getPreferredSizeImpl() {
    Dimension sz = size();
    Dimension mSz = minimumSize();
    return (new Dimension(java.lang.Math.max(mSz.width, sz.width),
                          java.lang.Math.max(mSz.height, sz.height)));
  }
  
  public Dimension minimumSize() {
    return getMinimumSizeImpl();
  }
  public Dimension getMinimumSize() {
    return getMinimumSizeImpl();
  }
  /**
   * Adds 18 pixels for the button column to the text field's own minimum width.
   */
  private Dimension getMinimumSizeImpl() {
    Dimension tSz = textfield.minimumSize();
    tSz.width += 18;
    return (tSz);
  }
}
