package COM.elrorio.widgets;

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

/**
 *
 *    TextFieldExCustomizer is a subclass of CustomizerTabbedPanel
 *    and implements the Customizer interface in order to allow
 *    design time customizing of the properties of a TextFieldEx bean.
 *
 *    TextFieldExCustomizer is responsible for initializing and 
 *    displaying all editors that will be used to change the
 *    values of the target bean.
 *
 *    By calling "setObject", the customizer gets a reference to
 *    the target bean and reads the current values of the properties
 *    for which it creates editors.
 *
 *    TextFieldExCustomizer uses the following editors:
 *    JSStringEditor, JSChoiceEditor, JSFontEditor, and JSColorEditor,
 *    plus a ElroRioCustomizerPanel with top and bottom labels.
 * 
 *    All editors register the customizer (itself) as their
 *    property change listener. In the "propertyChange"
 *    method, the value of the selected property is changed.
 *
 */

public class TextFieldExCustomizer extends
        CustomizerTabbedPanel implements Customizer, PropertyChangeListener, ActionListener{

  /**
   * Holds listeners that the builder tool registers on this customizer through
   * addPropertyChangeListener and removePropertyChangeListener.
   */
  private PropertyChangeSupport support = new PropertyChangeSupport(this);
  private TextFieldEx target;
  private Panel tab1, tab2, tab3;
  private ElroRioCustomizerPanel tab4;
  private JSChoiceEditor tab2Enabled, tab2Visible;
  private JSStringEditor tab1Text, tab2Width, tab2Height;
  private JSColorEditor tab3ForegroundColor, tab3BackgroundColor;
  private JSFontEditor tab1Font;

  private static ResourceBundle res = null;
  static {
    try {
      // If this lookup fails, res stays null, and every res.getString call in setObject and
      // propertyChange then throws.
      res = ResourceBundle.getBundle("COM.elrorio.widgets.VJTextFieldExDesignTimeMsgs");
    } catch (Exception e) {
      System.out.println("Error getting resource bundle");
    }
  }

  /**
  * Sets the object to be customized. Here, it sets up the attributes of
  * each editor that is used to modify the target's properties.
  *
  * @param obj the TextFieldEx passed here by the builder tool.
  */
  public void setObject(Object obj) {

    // Throws ClassCastException for anything but a TextFieldEx. The target must be assigned before
    // any editor is wired, because propertyChange dereferences it.
    target = (TextFieldEx)obj;

    setBackground(Color.lightGray);
    resize(15, 15);

    //
    //  Tab 1 -- Create the text and font ElroRio editors and add to tab1 panel
    //

    tab1 = new Panel();

    tab1Text = new JSStringEditor();
    // The listener is registered before the initial value is set, so any event the editor raises
    // for that value reaches propertyChange with target already assigned.
    tab1Text.addPropertyChangeListener(this); //Customizer will react to changes
    tab1Text.setLabel(res.getString("text"));
    tab1Text.setText(target.getText());
    tab1.add(tab1Text);

    tab1Font = new JSFontEditor();
    tab1Font.addPropertyChangeListener(this); //Customizer will react to changes
    tab1Font.setLabel(res.getString("font"));
    tab1Font.setFont(target.getFont());
    tab1.add(tab1Font);

    //
    //  Tab 2 -- Create enable and visibility ElroRio editors and width & height editors.
    //

    tab2 = new Panel();

    tab2Enabled = new JSChoiceEditor();

    tab2Enabled.addPropertyChangeListener(this); //Customizer will react to changes
    tab2Enabled.setLabel(res.getString("enable"));
    tab2Enabled.addItem(res.getString("yes"));
    tab2Enabled.addItem(res.getString("no"));
    // Index 0 is "yes" and index 1 is "no", matching the addItem order above. propertyChange maps
    // the "yes" string back to true.
    if (target.isEnabled())
      tab2Enabled.select(0);
    else
      tab2Enabled.select(1);
    tab2.add(tab2Enabled);

    tab2Visible = new JSChoiceEditor();

    tab2Visible.addPropertyChangeListener(this); //Customizer will react to changes
    tab2Visible.setLabel(res.getString("show"));
    tab2Visible.addItem(res.getString("yes"));
    tab2Visible.addItem(res.getString("no"));

    tab2.add(tab2Visible);
    if (target.isVisible())
      tab2Visible.select(0);
    else
      tab2Visible.select(1);

    tab2Width = new JSStringEditor();
    tab2Width.addPropertyChangeListener(this); //Customizer will react to changes
    tab2Width.setLabel(res.getString("width"));
    // The width is shown as decimal text, and propertyChange parses it back with Integer.parseInt.
    tab2Width.setText((Integer.toString(target.getBounds().width)));
    tab2.add(tab2Width);

    tab2Height = new JSStringEditor();
    tab2Height.addPropertyChangeListener(this); //Customizer will react to changes
    tab2Height.setLabel(res.getString("height"));
    tab2Height.setText((Integer.toString(target.getBounds().height)));
    tab2.add(tab2Height);

    //
    //  Tab 3 -- Create color editors and add to tab3 panel
    //

    tab3 = new Panel();

    tab3ForegroundColor = new JSColorEditor();
    tab3ForegroundColor.addPropertyChangeListener(this);
    tab3ForegroundColor.setLabel(res.getString("foreground"));
    tab3ForegroundColor.setColor(target.getForeground());
    tab3.add(tab3ForegroundColor);

    tab3BackgroundColor = new JSColorEditor();
    tab3BackgroundColor.addPropertyChangeListener(this);
    tab3BackgroundColor.setLabel(res.getString("background"));
    tab3BackgroundColor.setColor(target.getBackground());
    tab3. add(tab3BackgroundColor);

    //
    //  Tab 4 -- Create ElroRio Customizer Panel and top and bottom labels.
    //

    tab4 = new ElroRioCustomizerPanel();
    tab4.setTopLabel(res.getString("topLabel"));
    tab4.setBottomLabel(res.getString("bottomLabel"));

    //
    //  Go through the process of adding tabs to top of customizer panel.
    //

    addTabPanel(res.getString("textFieldEx"), true, tab1);
    addTabPanel(res.getString("standard"), true, tab2);
    addTabPanel(res.getString("standard2"), true, tab3);
    addTabPanel(res.getString("elrorio"), true, tab4);

    tab1.setVisible(true);
    tab2.setVisible(true);
    tab3.setVisible(true);
    tab4.setVisible(true);
    setVisible(true);

  }

  /**
  * Registers a listener for property changes of this customizer.
  */
  public void addPropertyChangeListener(PropertyChangeListener l) {
    support.addPropertyChangeListener(l);
  }

  /**
  * Removes a listener for property changes of this customizer.
  */
  public void removePropertyChangeListener(PropertyChangeListener l) {
    support.removePropertyChangeListener(l);
  }

  /**
  * When this method is called, the new value sent by the editor
  * is used to set the target bean's appropriate property. The value
  * is cast to the appropriate type and passed to the target's setter,
  * and the listeners of support are told of the change, as a builder expects.
  *
  * @param e the property change event sent by one of the editors.
  */
  public void propertyChange(PropertyChangeEvent e) {
    // The source of the event is matched by reference against each editor field, so every editor
    // must be created by setObject before it fires.
    if (e.getSource() == tab1Text) {
      // A null value is ignored for text, width and height. The font and color values are passed
      // to the target as they arrive.
      if (e.getNewValue() != null)
         target.setText((String)e.getNewValue());
    }

    else if (e.getSource() == tab1Font)
       target.setFont((Font)e.getNewValue());

    else if (e.getSource() == tab2Enabled) {

      if ((String)e.getNewValue() == res.getString("yes"))
         target.setEnabled(true);
      else
        target.setEnabled(false);
    }

    else if (e.getSource() == tab2Visible) {
       if ((String)e.getNewValue() == res.getString("yes"))
         target.setVisible(true);
       else
         target.setVisible(false);
    }

    else if (e.getSource() == tab2Width) {
       if (e.getNewValue() != null) {
          try {
             // Only the width changes; the height is re-read from the current bounds. For example,
             // with bounds of 100x20 and "150" entered, the call is setSize(150, 20).
             target.setSize(Integer.parseInt((String)e.getNewValue()), target.getBounds().height);
          } catch (NumberFormatException nfe) {
             System.err.println(res.getString("widthError"));
          }
       }
     }

    else if (e.getSource() == tab2Height) {
      if (e.getNewValue() != null) {
         try {
            // This mirrors the width case: the current width is kept and only the height is
            // replaced.
            target.setSize(target.getBounds().width, Integer.parseInt((String)e.getNewValue()));
         } catch (NumberFormatException nfe) {
            System.err.println(res.getString("heightError"));
         }
      }
    }

    else if (e.getSource() == tab3ForegroundColor) {
       target.setForeground((Color)e.getNewValue());
    }

    else if (e.getSource() == tab3BackgroundColor) {
       target. setBackground((Color)e.getNewValue());
    }
    support.firePropertyChange(null, null, null);
  }

  /**
   * The size is fixed, and getPreferredSize returns the same value, so layouts give the customizer
   * exactly 350x300.
   */
  public Dimension getMinimumSize() {
    return new Dimension(350, 300);
  }

  public Dimension getPreferredSize() {
    return getMinimumSize();
  }
}
