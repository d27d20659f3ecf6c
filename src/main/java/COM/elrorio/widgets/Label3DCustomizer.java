/*
 * Builds a tabbed property editor for a Label3D bean and writes each edit straight back to that
 * bean. setObject must run first: it stores the target, creates one editor per property, registers
 * this class as their listener, preselects each editor from the target's current value and adds
 * four tabs. Later, propertyChange finds which editor sent an event, maps the editor's value
 * (often a localized choice string) to the target's setter, and fires an unnamed change through
 * support to whoever is registered with this customizer. Every label and choice string comes from
 * the resource bundle loaded once in the static block.
 */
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

public class Label3DCustomizer extends CustomizerTabbedPanel
         implements Customizer, PropertyChangeListener,
                    ActionListener
{
  // Property Change Support
  private PropertyChangeSupport support = new PropertyChangeSupport(this);

  /**
   * The bean being edited, set only by setObject; propertyChange writes every accepted edit to it,
   * so events that arrive before setObject has run have no target.
   */
  private Label3D target;
  private Panel tab1;
  private Panel tab2;
  private Panel tab3;
  private ElroRioCustomizerPanel tab4;

  /**
   * Each choice editor's items are added in the order that matches the target's numeric codes, and
   * propertyChange maps a selected string back to a code by comparing it with the same bundle
   * keys.
   */
  private JSChoiceEditor
    tab1BorderStyle,
    tab1Align,
    tab1Indent,
    tab2Visible;

  private JSStringEditor
    tab1Text,
    tab2Width, 			
    tab2Height;
						
  private JSColorEditor
    tab3TextColor,
    tab3BackgroundColor,	
    tab3BorderedColor;

  private JSFontEditor tab1Font;					

  /**
   * Shared by all instances and filled once per class load; setObject and propertyChange look up
   * every label and choice through it, so they need it to be non-null.
   */
  private static ResourceBundle res;	
  static
  {
    res = null;

    try
    {
      // The bundle name is resolved against the default locale, and the keys used below must all
      // exist in it, or getString throws MissingResourceException.
      res = ResourceBundle.getBundle("COM.elrorio.widgets.VJLabel3DDesignTimeMsgs");
    }
    catch (Exception e)			
    {
      System.out.println("Error getting resource bundle");
    }
  }



  /*-----------------------------------------------------------------------
   Customizer Set Object Method
  ----------------------------------------------------------------------*/
  public void setObject(Object o)
    {
    // The object must be a Label3D, or the cast throws ClassCastException before any editor is
    // built.
    target = (Label3D)o;

    setBackground(Color.lightGray);

    // Custom Tab
    tab1 = new Panel();
    tab1BorderStyle = new JSChoiceEditor();
    tab1BorderStyle.addPropertyChangeListener(this);
    tab1BorderStyle.setLabel(res.getString("borderStyle"));
    tab1BorderStyle.addItem(res.getString("border_in"));
    tab1BorderStyle.addItem(res.getString("border_out"));
    tab1BorderStyle.addItem(res.getString("border_bordered"));
    tab1BorderStyle.addItem(res.getString("border_not_bordered"));
    tab1BorderStyle.addItem(res.getString("border_grid"));
    tab1.add(tab1BorderStyle);

    // The border style value is the index of its choice item
    tab1BorderStyle.select(target.getBorderStyle());

    tab1Align = new JSChoiceEditor();
    tab1Align.addPropertyChangeListener(this);
    tab1Align.setLabel(res.getString("alignment"));
    tab1Align.addItem(res.getString("alignment_left"));
    tab1Align.addItem(res.getString("alignment_centered"));
    tab1Align.addItem(res.getString("alignment_right"));
    tab1.add(tab1Align);
    // Maps the target's alignment code to a choice index: 0 selects the first item (left), 10 the
    // second (centered), and any other value, for example 20, the third (right); propertyChange
    // maps these back to 0, 10 and 20.
    switch(target.getTextAlignment())
    {
      case 0 :
        tab1Align.select(0);
        break;

      case 10 :
        tab1Align.select(1);
        break;

      default :
        tab1Align.select(2);
        break;
    }

    tab1Indent = new JSChoiceEditor();
    tab1Indent.addPropertyChangeListener(this);
    tab1Indent.setLabel(res.getString("borderIndent"));
    tab1Indent.addItem(res.getString("borderIndent_zero"));
    tab1Indent.addItem(res.getString("borderIndent_one"));
    tab1Indent.addItem(res.getString("borderIndent_two"));
    tab1.add(tab1Indent);
    // As with border style, the indent value doubles as the choice index, so a target indent of 2
    // selects the third item; a value outside 0 to 2 has no matching item.
    tab1Indent.select(target.getBorderIndent());

    tab1Text = new JSStringEditor();
    tab1Text.addPropertyChangeListener(this);
    tab1Text.setLabel(res.getString("text"));
    tab1Text.setText(target.getText());
    tab1.add(tab1Text);

    tab1Font = new JSFontEditor();
    tab1Font.addPropertyChangeListener(this);
    tab1Font.setFont(target.getFont());
    tab1Font.setLabel(res.getString("font"));
    tab1.add(tab1Font);


    // Standard Tab
    tab2 = new Panel();
    tab2Visible = new JSChoiceEditor();
    tab2Visible.addPropertyChangeListener(this);
    tab2Visible.setLabel(res.getString("show"));
    tab2Visible.addItem(res.getString("show_yes"));
    tab2Visible.addItem(res.getString("show_no"));
    tab2.add(tab2Visible);
    if(target.isVisible())
      tab2Visible.select(0);
    else
      tab2Visible.select(1);

    tab2Width = new JSStringEditor();
    tab2Width.addPropertyChangeListener(this);
    tab2Width.setLabel(res.getString("width"));
    // Width and height are edited as decimal text, for example "120", and propertyChange parses
    // them back with Integer.parseInt.
    tab2Width.setText(Integer.toString(target.getBounds().width));
    tab2.add(tab2Width);

    tab2Height = new JSStringEditor();
    tab2Height.addPropertyChangeListener(this);
    tab2Height.setLabel(res.getString("height"));
    tab2Height.setText(Integer.toString(target.getBounds().height));
    tab2.add(tab2Height);


    // Standard2 Tab
    tab3 = new Panel();

    tab3TextColor = new JSColorEditor();
    tab3TextColor.addPropertyChangeListener(this);
    tab3TextColor.setLabel(res.getString("textColor"));
    tab3TextColor.setColor(target.getTextColor());
    tab3.add(tab3TextColor);

    tab3BackgroundColor = new JSColorEditor();
    tab3BackgroundColor.addPropertyChangeListener(this);
    tab3BackgroundColor.setLabel(res.getString("background"));
    tab3BackgroundColor.setColor(target.getBackground());
    tab3.add(tab3BackgroundColor);

    tab3BorderedColor = new JSColorEditor();
    tab3BorderedColor.addPropertyChangeListener(this);
    tab3BorderedColor.setLabel(res.getString("borderColor"));
    tab3BorderedColor.setColor(target.getBorderedColor());
    tab3.add(tab3BorderedColor);


    // ElroRio Panel
    tab4 = new ElroRioCustomizerPanel();
    // This tab holds only the two labels and no property editors, so it never sends events to
    // propertyChange.
    tab4.setTopLabel(res.getString("topLabel"));
    tab4.setBottomLabel(res.getString("bottomLabel"));

    // Tabs are added in display order: custom label properties, then visibility and size, then the
    // three colors, then the labels panel.
    addTabPanel(res.getString("label3D"), true, tab1);
    addTabPanel(res.getString("standard"), true, tab2);
    addTabPanel(res.getString("standard2"), true, tab3);
    addTabPanel(res.getString("elrorio"), true, tab4);

    tab1.setVisible(true);
    tab2.setVisible(true);
    tab3.setVisible(true);
    tab4.setVisible(true);
    setVisible(true);
  }



  /*-----------------------------------------------------------------------
   Add Property Change
  ----------------------------------------------------------------------*/
  public void addPropertyChangeListener(PropertyChangeListener l)
  {
    support.addPropertyChangeListener(l);
  }



  /*-----------------------------------------------------------------------
   Remove Property Change
  ----------------------------------------------------------------------*/
  public void removePropertyChangeListener(PropertyChangeListener l)
  {
    support.removePropertyChangeListener(l);
  }



  /*-----------------------------------------------------------------------
   Property Change: each change to the target is told to the listeners
   of support, as a builder expects.
  ----------------------------------------------------------------------*/
  public void propertyChange(PropertyChangeEvent evt)
    {
    ///////////////////////////////
    // Custom Tab
    ///////////////////////////////
    if(evt.getSource() == tab1Text && evt.getNewValue() != null)
    {
      // A null text value skips this branch, passes every other test without a match and ends at
      // the final fire below without changing the target.
      target.setText((String)evt.getNewValue());
      // PropertyChangeSupport still fires when the old and new values are both null, so each
      // listener gets one event with a null name, meaning "something changed" rather than a
      // specific property.
      support.firePropertyChange(null, null, null);
      return;
    }

    if(evt.getSource() == tab1Font)
    {
      target.setFont((Font)evt.getNewValue());
      support.firePropertyChange(null, null, null);
      return;
    }

    // The selected string is compared with each localized border label in turn; a match sets codes
    // 0 to 4 in item order and returns, while an unmatched or null value falls through to the
    // final fire without changing the target.
    if(evt.getSource() == tab1BorderStyle)
    {
      if(evt.getNewValue() != null)
      {
        String s = (String)evt.getNewValue();
        if(s.equals(res.getString("border_in")))
        {
          target.setBorderStyle(0);
          support.firePropertyChange(null, null, null);
          return;
        }
        if(s.equals(res.getString("border_out")))
        {
          target.setBorderStyle(1);
          support.firePropertyChange(null, null, null);
          return;
        }
        if(s.equals(res.getString("border_bordered")))
        {
          target.setBorderStyle(2);
          support.firePropertyChange(null, null, null);
          return;
        }
        if(s.equals(res.getString("border_not_bordered")))
        {
          target.setBorderStyle(3);
          support.firePropertyChange(null, null, null);
          return;
        }
        if(s.equals(res.getString("border_grid")))
        {
          target.setBorderStyle(4);
          support.firePropertyChange(null, null, null);
          return;
        }
      }
    }

    else if(evt.getSource() == tab1Indent)
    {
      if(evt.getNewValue() != null)
      {
        String s = (String)evt.getNewValue();
        if(s.equals(res.getString("borderIndent_zero")))
        {
          target.setBorderIndent(0);
          support.firePropertyChange(null, null, null);
          return;
        }
        if(s.equals(res.getString("borderIndent_one")))
        {
          target.setBorderIndent(1);
          support.firePropertyChange(null, null, null);
          return;
        }
        if(s.equals(res.getString("borderIndent_two")))
        {
          target.setBorderIndent(2);
          support.firePropertyChange(null, null, null);
          return;
        }
      }
    }

    else if(evt.getSource() == tab1Align)
    {
      if(evt.getNewValue() != null)
      {
        String s = (String)evt.getNewValue();
        if(s.equals(res.getString("alignment_left")))
        {
          target.setTextAlignment(0);
          support.firePropertyChange(null, null, null);
          return;
        }
        if(s.equals(res.getString("alignment_centered")))
        {
          target.setTextAlignment(10);
          support.firePropertyChange(null, null, null);
          return;
        }
        if(s.equals(res.getString("alignment_right")))
        {
          target.setTextAlignment(20);
          support.firePropertyChange(null, null, null);
          return;
        }

      }
    }


    ///////////////////////////////
    // Standard Tab
    ///////////////////////////////
    else if(evt.getSource() == tab2Visible)
    {
        // There is no null check here; because the comparison is made on the bundle string, a null
        // value simply hides the target. This branch does not return, so it ends at the final fire
        // below.
        String s = (String)evt.getNewValue();
        if(res.getString("show_yes").equals(s))
          target.setVisible(true);
        else
          target.setVisible(false);
    }

    else if(evt.getSource() == tab2Width)
    {
      if(evt.getNewValue() != null)
      {
        try
        {
          // Only the width changes; the current height is read back from the bounds and passed in
          // unchanged. For example, "120" on a 200x40 label gives 120x40.
          target.setSize(Integer.parseInt((String)evt.getNewValue()),
                         target.getBounds().height);
          support.firePropertyChange(null, null, null);
          return;
        }
        catch (NumberFormatException e)
        {
          // Text that does not parse prints a message and returns without changing the target or
          // firing an event.
          System.err.println(res.getString("invalidWidth"));
          return;
        }
      }
    }

    else if(evt.getSource() == tab2Height)
    {
      if(evt.getNewValue() != null)
      {
        try
        {
          // Mirror of the width branch: the current width is kept and only the parsed height is
          // applied.
          target.setSize(target.getBounds().width,
                         Integer.parseInt((String)evt.getNewValue()));
          support.firePropertyChange(null, null, null);
          return;
        }
        catch (NumberFormatException e)
        {
          System.err.println(res.getString("invalidHeight"));
          return;
        }
      }
    }


    ///////////////////////////////
    // Standard2 Tab
    ///////////////////////////////
    else if(evt.getSource() == tab3TextColor)
    {
       target.setTextColor((Color)evt.getNewValue());
       support.firePropertyChange(null, null, null);
       return;
    }

    else if(evt.getSource() == tab3BackgroundColor)
    {
       target.setBackground((Color)evt.getNewValue());
       support.firePropertyChange(null, null, null);
       return;
    }

    else if(evt.getSource() == tab3BorderedColor)
    {
       // Unlike the other two color branches this one does not return, so the event is fired by
       // the shared line below.
       target.setBorderedColor((Color)evt.getNewValue());
    }
    // Reached by branches that do not return (visibility, border color, unmatched choices, null
    // values) and by events from sources not tested above; each still sends one unnamed change to
    // support's listeners.
    support.firePropertyChange(null, null, null);
  }



  /*-----------------------------------------------------------------------
   Get the Minimum Size
  ----------------------------------------------------------------------*/
  public Dimension getMinimumSize()
    {
    // Fixed size, independent of font or content, so the tabs get the same area every time.
    return(new Dimension(350, 300));
  }

  public Dimension getPreferredSize()
    {
    // Preferred size is the minimum size, so a container that honors preferred sizes shows the
    // customizer at exactly 350x300.
    return(getMinimumSize());
  }
}
