/*
 * Bean customizer for FloatingTextField that builds three tabs of property editors. setObject
 * binds the target and creates every editor, seeds each one from the target's current state, and
 * registers this panel as its listener. propertyChange then sends the new value of whichever
 * editor fired to the matching target setter and relays a change notice to the listeners held in
 * support. Events can only be handled after setObject has run, because the editors and target are
 * null until then.
 */
package COM.elrorio.widgetspro;

import COM.elrorio.util.customizer.CustomizerTabbedPanel;
import COM.elrorio.util.customizer.ElroRioCustomizerPanel;
import COM.elrorio.util.customizer.editor.JSChoiceEditor;
import COM.elrorio.util.customizer.editor.JSColorEditor;
import COM.elrorio.util.customizer.editor.JSFontEditor;
import COM.elrorio.util.customizer.editor.JSStringEditor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Panel;
import java.awt.event.ActionListener;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ResourceBundle;

public class FloatingTextFieldCustomizer
	extends	CustomizerTabbedPanel
    implements
      Customizer, 
      PropertyChangeListener, 
      ActionListener 
{
	  /**
	   * Holds the builder's listeners added through addPropertyChangeListener. These are separate
	   * from the editors' listener lists, where this panel is the listener.
	   */
	  private PropertyChangeSupport support	= new PropertyChangeSupport(this);
    private FloatingTextField      target;
  	private Panel                  tab1;
    private Panel                  tab2;
    private ElroRioCustomizerPanel  tab3;
  	private JSChoiceEditor         tab1FieldLength;
    private JSChoiceEditor         tab1Decimals;
    private JSChoiceEditor         tab2Visible;
    private JSStringEditor         tab1Text;
  	private JSStringEditor         tab2Width;
    private JSStringEditor         tab2Height;
    private JSColorEditor          tab2ForegroundColor;
    private JSColorEditor          tab2BackgroundColor;
    private JSFontEditor           tab1Font;
    private static ResourceBundle res = null;
  	/**
  	 * The labels come from this bundle. If it cannot be loaded, the message is printed and res
  	 * stays null, while setObject reads every label through res.
  	 */
  	static
    {
  		try	{
  			res = ResourceBundle.getBundle("COM.elrorio.widgetspro.VJFloatingTextFieldDesignTimeMsgs");
      }
  		catch (Exception exception)	{
  			System.out.println("Error getting resource bundle" + exception.getMessage());
  		}
  	}

    //-------------------------------------------------------------------------
    public void setObject(Object bean)
    {
		  target = (FloatingTextField)bean;
      setBackground (Color.lightGray);

      tab1 = new Panel();
			tab1Text	= new JSStringEditor();
			tab1Text.addPropertyChangeListener (this);
			tab1Text.setLabel (res.getString ("text"));
			tab1Text.setText (target.getText());
      tab1Font  = new JSFontEditor ();
      tab1Font.addPropertyChangeListener (this);
      tab1Font.setFont (target.getFont ());
 			tab1Font.setLabel (res.getString ("font"));
			tab1FieldLength = new JSChoiceEditor();
			tab1FieldLength.addPropertyChangeListener (this);
			tab1FieldLength.setLabel (res.getString ("fieldLength"));
      // The items are "3" through "22", so index i holds length i+3. The default length 9 selects
      // index 6.
      for (int nIndex = 3; nIndex < target.maxFieldLength; nIndex++) {
		  	tab1FieldLength.addItem (String.valueOf (nIndex));
      }
      tab1FieldLength.select (target.getFieldLength() - 3);
			tab1Decimals  = new JSChoiceEditor();
			tab1Decimals.addPropertyChangeListener (this);
			tab1Decimals.setLabel( res.getString ("precision"));
	    // The items are "1" through "20", so index i holds precision i+1. The default precision 2
	    // selects index 1.
	    for (int nIndex = 1; nIndex < target.maxFieldLength - 2; nIndex++) {
		  	tab1Decimals.addItem (String.valueOf (nIndex));
      }
      tab1Decimals.select (target.getDecimalPlaces() - 1);

			tab1.add (tab1Text);
			tab1.add (tab1FieldLength);
			tab1.add (tab1Decimals);
      tab1.add (tab1Font);

      tab2 = new Panel();
      tab2Visible = new JSChoiceEditor();
			tab2Visible.addPropertyChangeListener (this);
			tab2Visible.setLabel (res.getString ("show"));
			tab2Visible.addItem (res.getString ("yes"));
			tab2Visible.addItem (res.getString ("no"));
			tab2.add (tab2Visible);
      // Index 0 is the "yes" item and index 1 is "no", matching the order added above.
      if (target.isVisible ()) {
        tab2Visible.select (0);
      }
      else {
        tab2Visible.select (1);
      }
			tab2Width = new JSStringEditor();
			tab2Width.addPropertyChangeListener (this);
			tab2Width.setLabel (res.getString ("width"));
			// Width and height are shown as decimal text taken from the target's current bounds,
			// and they are parsed back in propertyChange.
			tab2Width.setText (Integer.toString (target.getBounds().width));
			tab2.add (tab2Width);
			tab2Height = new JSStringEditor();
			tab2Height.addPropertyChangeListener (this);
			tab2Height.setLabel (res.getString ("height"));
			tab2Height.setText (Integer.toString (target.getBounds().height));
			tab2.add (tab2Height);
			tab2ForegroundColor = new JSColorEditor();
			tab2ForegroundColor.addPropertyChangeListener (this);
			tab2ForegroundColor.setLabel (res.getString ("foreground"));
			tab2ForegroundColor.setColor (target.getForeground());
			tab2.add (tab2ForegroundColor);
			tab2BackgroundColor = new JSColorEditor();
			tab2BackgroundColor.addPropertyChangeListener (this);
			tab2BackgroundColor.setLabel (res.getString ("background"));
			tab2BackgroundColor.setColor (target.getBackground());
			tab2.add(tab2BackgroundColor);
      tab3 = new ElroRioCustomizerPanel();
      tab3.setTopLabel (res.getString ("topLabel"));
  		tab3.setBottomLabel (res.getString ("bottomLabel"));

   		addTabPanel (res.getString ("floatingTextField"), true, tab1);
   		addTabPanel (res.getString ("standard"), true, tab2);
   		addTabPanel (res.getString ("elrorio"), true, tab3);
   		tab1.setVisible (true);
      tab2.setVisible (true);
      tab3.setVisible (true);
      setVisible 	(true);

    } // setObject

	public void addPropertyChangeListener (PropertyChangeListener listenerObj)
	{
		support.addPropertyChangeListener (listenerObj);
	} // addPropertyChangeListener
  
  //-------------------------------------------------------------------------
  public void removePropertyChangeListener (PropertyChangeListener listenerObj)
	{
		support.removePropertyChangeListener (listenerObj);
	}
	
	//-------------------------------------------------------------------------
	// applies the change of the editor that fired the event to the target and tells the
	// listeners of support, as a builder expects
	public void propertyChange (PropertyChangeEvent eventObj)
	{
			// The source is matched by identity against each editor field. An event from the other
			// tabs or unknown sources changes nothing but still reaches the fire below.
			if (eventObj.getSource() == tab1Text) {
				if (eventObj.getNewValue() == null) {
          ;//do nothing
        }
				else {
					target.setText ((String)eventObj.getNewValue ());
        }
      }
      else if (eventObj.getSource() == tab1Font) {
        target.setFont ((Font)eventObj.getNewValue ());
      }
			else if (eventObj.getSource() == tab1FieldLength) {
        if (eventObj.getNewValue () == null) {
          ;//do nothing
        }
        else {
          try {
				    // setFieldLength clamps the value, so the choice is reselected to show the
				    // length actually kept. For example, choosing 3 with precision 5 gives length
				    // 6, and index 3 is reselected.
				    target.setFieldLength (Integer.parseInt ((String)eventObj.getNewValue ()));
            tab1FieldLength.select (target.getFieldLength() - 3);
          }
          catch (NumberFormatException eObj) {
            System.err.println (res.getString ("numberFormatError"));
          }
        }
      }

			else if (eventObj.getSource() == tab1Decimals) {
        if (eventObj.getNewValue () == null) {
          ;//do nothing
        }
        else {
          try {
				    // setDecimalPlaces clamps the value to 1 through length-2. With length 9,
				    // choosing 10 keeps 7, and index 6 is reselected.
				    target.setDecimalPlaces (Integer.parseInt ((String)eventObj.getNewValue()));
            tab1Decimals.select (target.getDecimalPlaces() - 1);
          }
          catch (NumberFormatException eObj) {
            System.err.println (res.getString ("numberFormatError"));
          }
        }
      }
      else if (eventObj.getSource() == tab2Visible) {
        // The value is compared with the localized "yes" string, so any other value, null
        // included, hides the target.
        if (res.getString ("yes").equals ((String)eventObj.getNewValue ())) {// enables
				    target.setVisible (true);
        }
        else { // disable ("No")
				    target.setVisible (false);
        }
      }
			else if (eventObj.getSource() == tab2Width) {
        if (eventObj.getNewValue () == null) {
          ;//do nothing
        }
        else {
          try {
				    // Only the width changes; the height is read back from the current bounds.
				    // Text that is not a number prints the localized error and leaves the size as
				    // it was.
				    target.setSize (Integer.parseInt ((String)eventObj.getNewValue()), 
            			               target.getBounds().height);
          }
          catch (NumberFormatException eObj) {
            System.err.println (res.getString ("widthError"));
          }
        }
      }
      else if (eventObj.getSource() == tab2Height) {
        if (eventObj.getNewValue () == null) {
          ;//do nothing
        }
        else {
          try {
				    // This mirrors the width case: the width is kept from the current bounds and
				    // only the height is parsed.
				    target.setSize (target.getBounds().width, Integer.parseInt ((String)eventObj.getNewValue()));
          }
          catch (NumberFormatException eObj) {
            System.err.println (res.getString ("heightError"));
          }
        }
      }
      else if (eventObj.getSource() == tab2ForegroundColor) {
        target.setForeground ((Color)eventObj.getNewValue());
      }
			else if (eventObj.getSource() == tab2BackgroundColor) {
        target.setBackground((Color)eventObj.getNewValue());
      }
			// With null old and new values, PropertyChangeSupport always delivers the event, so
			// every editor event, even an ignored null value, gives builder listeners a generic
			// notice to refresh.
			support.firePropertyChange(null, null, null);
  } // propertyChange
	

  //-------------------------------------------------------------------------
	public Dimension getMinimumSize ()
	{
		// This is a fixed size in pixels, and getPreferredSize returns the same value.
		return (new Dimension (350, 300));
	} // getMinimumSize
	
  //-------------------------------------------------------------------------
	public Dimension getPreferredSize ()
	{
		return (getMinimumSize());
	} // getPreferredSize

} // class	

//-----------------------------------------------------------------------------*/
