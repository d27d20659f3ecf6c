/*
 * Builds a customizer panel that edits a JSPopupMenu directly. setObject binds the menu and lays
 * out a text field and two buttons. Each button press adds an item or a separator to the menu and
 * then notifies listeners registered on the panel. setObject must run before any button event,
 * because target and the components are only set there.
 */
package COM.elrorio.widgets;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Panel;
import java.awt.TextField;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class JSPopupMenuCustomizer extends Panel implements Customizer
{

private PropertyChangeSupport support = new PropertyChangeSupport(this);
public JSPopupMenu target;

public TextField tf;
public Button button1;
public Button button2;

public JSPopupMenuCustomizer()
 {
  super();
  // With no layout manager, components keep the absolute bounds set in setObject.
  setLayout(null);
 }

public void setObject(Object bean)
 {
  // Any bean other than a JSPopupMenu throws ClassCastException here.
  target = (JSPopupMenu)bean;

  tf      = new TextField();
  button1 = new Button("Add item");
  button2 = new Button("Add separator");
  
  this.add(button1); this.add(button2); this.add(tf);

  // Each row is 24 pixels tall, at y 0, 25 and 50, which leaves a one-pixel gap between rows.
  tf.setBounds(0,0,271,24);
  button1.setBounds(0,25,271,24);
  button2.setBounds(0,50,271,24);

  this.show();
 }

/**
 * Edits reach target as soon as a button is pressed, so commit has nothing to apply.
 */
public boolean isCommitNotificatonNeeded() { return false; }
public void commitChanges() {}

/**
 * Consumed action events return true, after the listeners of support are told of the new item.
 * All other events go to the superclass.
 */
public boolean handleEvent(Event evt) 
{ 
if (evt.id == Event.ACTION_EVENT) 
{
if (evt.target == button1) 
 {
   target.addItem(tf.getText(), -1, true);
   tf.setText("");
   // PropertyChangeSupport still fires when the name and values are null, signalling that some
   // unnamed property changed.
   support.firePropertyChange(null, null, null);
   return true;
 } 
else if (evt.target == button2) 
     {
       target.addSeparator();
       tf.setText("");
       support.firePropertyChange(null, null, null);
       return true;
     }
}

// Events that are not action events, or that come from other targets, get default handling.
return super.handleEvent(evt);
}

public void addPropertyChangeListener(PropertyChangeListener l)
{
support.addPropertyChangeListener(l);
}

public void removePropertyChangeListener(PropertyChangeListener l)
{
support.removePropertyChangeListener(l);
}

public Dimension preferredSize() { return new Dimension(200, 75); }

}


//class JSPopupMenuCustomizer
