/*
 * Builds a JavaBeans customizer for an ImagedButton: setObject creates seven tab panels of
 * property editors, seeds each editor from the button's current state and registers this object as
 * the listener on every editor. When the user edits a value, propertyChange works out which editor
 * sent the event, writes that one value to the button and then fires an unnamed change through
 * support to any outside listeners. setObject must run before any event arrives, because it
 * assigns the target and creates the editors that propertyChange compares against. All labels and
 * all choice strings come from the resource bundle loaded once in the static block.
 */
package COM.elrorio.widgets;

import COM.elrorio.util.customizer.CustomizerTabbedPanel;
import COM.elrorio.util.customizer.ElroRioCustomizerPanel;
import COM.elrorio.util.customizer.editor.JSChoiceEditor;
import COM.elrorio.util.customizer.editor.JSColorEditor;
import COM.elrorio.util.customizer.editor.JSFontEditor;
import COM.elrorio.util.customizer.editor.JSImageEditor;
import COM.elrorio.util.customizer.editor.JSStringEditor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Panel;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ResourceBundle;

//
// the property sheets
//
public class ImagedButtonCustomizer extends CustomizerTabbedPanel
  implements Customizer, PropertyChangeListener {
  /**
   * Outside listeners are notified through this object, always with a null property name and null
   * values, so they learn only that the button changed and must re-read whatever they need.
   */
  private PropertyChangeSupport support = new PropertyChangeSupport(this);
  /**
   * Assigned as the first step of setObject, before any editor exists, so every editor event
   * handled by propertyChange finds it set.
   */
  private ImagedButton target;
  private transient Image image;
  /**
   * Tabs one to six are plain AWT panels filled with editors; the seventh tab uses a different
   * panel type and holds no editors.
   */
  private Panel tab1, tab2, tab3, tab4, tab5, tab6;
  private ElroRioCustomizerPanel tab7;
  /**
   * The tab3 editors hold the normal image set, and the tab4 editors hold the alternate set used
   * in toggle mode.
   */
  private JSImageEditor tab3Unpressed, tab4AltUnpressed,
    tab3Pressed, tab4AltPressed,
    tab3Disabled, tab4AltDisabled,
    tab3Checked, tab4AltChecked;
  /**
   * For these choice editors the item order matters, because setObject selects items by index and
   * propertyChange maps item strings back to integers or booleans.
   */
  private JSChoiceEditor
    tab1DisplayMode, tab1ToggleMode,
    tab4UseAltImages,
    tab2ImageLocation, tab5Visible, tab5Enabled;
  private JSFontEditor tab1Font;
  private JSStringEditor tab1Label, tab2ImageWidth, tab2ImageHeight,
    tab5Width, tab5Height;
  private JSColorEditor tab6ForegroundEnabled,
    tab6ForegroundDisabled,
    tab6BackgroundEnabled,
    tab6BackgroundDisabled;  
  String unpressedImage, pressedImage,
    checkedImage, disabledImage,
    altUnpressedImage, altPressedImage,
    altCheckedImage, altDisabledImage;
  /**
   * Shared by all instances; if loading fails it stays null, and the first getString call in
   * setObject then throws a NullPointerException.
   */
  private static ResourceBundle res = null;
  static {
    try {
      res = ResourceBundle.getBundle("COM.elrorio.widgets.VJImagedButtonDesignTimeMsgs");
    } catch (Exception e) {
      System.out.println("Error getting resource bundle");
    }
  }

  public ImagedButtonCustomizer() {
    // With a null layout, child components keep whatever bounds are set on them explicitly instead
    // of being arranged by a layout manager.
    setLayout(null);
  }

  public void setObject(Object obj) {
    // A ClassCastException is thrown here if the object is not an ImagedButton, and no editors are
    // built.
    target = (ImagedButton) obj;
    setBackground(Color.lightGray);
    tab1 = new Panel();
    tab1Label = new JSStringEditor();
    // The listener is registered before the seed value is set, so any event the editor fires while
    // being seeded reaches propertyChange and writes the same value back to the button.
    tab1Label.addPropertyChangeListener(this);
    tab1Label.setLabel(res.getString("label"));
    tab1Label.setText(target.getLabel());
    tab1Font = new JSFontEditor();
    tab1Font.addPropertyChangeListener(this);
    tab1Font.setLabel(res.getString("font"));
    tab1Font.setFont(target.getFont());
    tab1DisplayMode = new JSChoiceEditor();
    tab1DisplayMode.addPropertyChangeListener(this);
    tab1DisplayMode.setLabel(res.getString("display"));
    // The item order gives the display-mode integers: index 0 both, 1 label, 2 image. For example,
    // a button in mode 2 gets displayImage selected on the next line.
    tab1DisplayMode.addItem(res.getString("displayBoth"));
    tab1DisplayMode.addItem(res.getString("displayLabel"));
    tab1DisplayMode.addItem(res.getString("displayImage"));
    tab1DisplayMode.select(target.getDisplayMode());
    tab1ToggleMode = new JSChoiceEditor();
    tab1ToggleMode.addPropertyChangeListener(this);
    tab1ToggleMode.setLabel(res.getString("toggle"));
    tab1ToggleMode.addItem(res.getString("yes"));
    tab1ToggleMode.addItem(res.getString("no"));
    // Only the false case is selected explicitly; when toggle mode is on, the editor keeps its
    // initial selection.
    if (!target.getToggleMode())
      tab1ToggleMode.select(1);
    tab1.add(tab1DisplayMode);
    tab1.add(tab1ToggleMode);
    tab1.add(tab1Label);
    tab1.add(tab1Font);
    tab2 = new Panel();
    tab2ImageLocation = new JSChoiceEditor();
    tab2ImageLocation.addPropertyChangeListener(this);
    tab2ImageLocation.setLabel(res.getString("location"));
    // The item order gives the location integers 0 left, 1 right, 2 top, 3 bottom, which
    // getImageLocation indexes directly and propertyChange maps back.
    tab2ImageLocation.addItem(res.getString("locationLeft"));
    tab2ImageLocation.addItem(res.getString("locationRight"));
    tab2ImageLocation.addItem(res.getString("locationTop"));
    tab2ImageLocation.addItem(res.getString("locationBottom"));
    tab2ImageLocation.select(target.getImageLocation());
    tab2ImageWidth = new JSStringEditor();
    tab2ImageWidth.addPropertyChangeListener(this);
    tab2ImageWidth.setLabel(res.getString("imageWidth"));
    // Sizes are edited as text, and propertyChange parses them back to integers.
    tab2ImageWidth.setText(Integer.toString(target.getImageSize().width));
    tab2ImageHeight = new JSStringEditor();
    tab2ImageHeight.addPropertyChangeListener(this);
    tab2ImageHeight.setLabel(res.getString("imageHeight"));
    tab2ImageHeight.setText(Integer.toString(target.getImageSize().height));
    tab2.add(tab2ImageLocation);
    tab2.add(tab2ImageWidth);
    tab2.add(tab2ImageHeight);
    tab3 = new Panel();
    tab3Unpressed = new JSImageEditor();
    tab3Unpressed.addPropertyChangeListener(this);
    tab3Unpressed.setLabel(res.getString("unpressed"));
    tab3Unpressed.setButtonLabel(res.getString("select"));
    // When the button has no image of this kind, setImage is skipped and the editor keeps its
    // initial empty state.
    if (target.getNormalImage() != null)
      tab3Unpressed.setImage(target.getNormalImage());    
    tab3Pressed = new JSImageEditor();
    tab3Pressed.addPropertyChangeListener(this);
    tab3Pressed.setLabel(res.getString("pressed"));
    tab3Pressed.setButtonLabel(res.getString("select"));
    if (target.getPressedImage() != null)
      tab3Pressed.setImage(target.getPressedImage());    
    tab3Checked = new JSImageEditor();
    tab3Checked.addPropertyChangeListener(this);
    tab3Checked.setLabel(res.getString("checked"));
    tab3Checked.setButtonLabel(res.getString("select"));
    if (target.getCheckedImage() != null)
      tab3Checked.setImage(target.getCheckedImage());    
    tab3Disabled = new JSImageEditor();
    tab3Disabled.addPropertyChangeListener(this);
    tab3Disabled.setLabel(res.getString("disabled"));
    tab3Disabled.setButtonLabel(res.getString("select"));
    if (target.getDisabledImage() != null)
      tab3Disabled.setImage(target.getDisabledImage());    
    tab3.add(tab3Unpressed);
    tab3.add(tab3Pressed);
    tab3.add(tab3Checked);
    tab3.add(tab3Disabled);
    tab4 = new Panel();
    tab4AltUnpressed = new JSImageEditor();
    tab4AltUnpressed.addPropertyChangeListener(this);
    tab4AltUnpressed.setLabel(res.getString("toggleUnpressed"));
    tab4AltUnpressed.setButtonLabel(res.getString("select"));
    if (target.getAlternateImage() != null)
      tab4AltUnpressed.setImage(target.getAlternateImage());    
    tab4AltPressed = new JSImageEditor();
    tab4AltPressed.addPropertyChangeListener(this);
    tab4AltPressed.setLabel(res.getString("togglePressed"));
    tab4AltPressed.setButtonLabel(res.getString("select"));
    if (target.getAlternatePressedImage() != null)
      tab4AltPressed.setImage(target.getAlternatePressedImage());    
    tab4AltChecked = new JSImageEditor();
    tab4AltChecked.addPropertyChangeListener(this);
    tab4AltChecked.setLabel(res.getString("toggleChecked"));
    tab4AltChecked.setButtonLabel(res.getString("select"));
    if (target.getAlternateCheckedImage() != null)
      tab4AltChecked.setImage(target.getAlternateCheckedImage());    
    tab4AltDisabled = new JSImageEditor();
    tab4AltDisabled.addPropertyChangeListener(this);
    tab4AltDisabled.setLabel(res.getString("toggleDisabled"));
    tab4AltDisabled.setButtonLabel(res.getString("select"));
    if (target.getAlternateDisabledImage() != null)
      tab4AltDisabled.setImage(target.getAlternateDisabledImage());    
    tab4.add(tab4AltUnpressed);
    tab4.add(tab4AltPressed);
    tab4.add(tab4AltChecked);
    tab4.add(tab4AltDisabled);
    tab5 = new Panel();
    tab5Width = new JSStringEditor();
    tab5Width.addPropertyChangeListener(this);
    tab5Width.setLabel(res.getString("width"));
    // These values are the component's own bounds, which are separate from the image size shown on
    // the second tab.
    tab5Width.setText(Integer.toString(target.getBounds().width));
    tab5Height = new JSStringEditor();
    tab5Height.addPropertyChangeListener(this);
    tab5Height.setLabel(res.getString("height"));
    tab5Height.setText(Integer.toString(target.getBounds().height));
    tab5Visible = new JSChoiceEditor();
    tab5Visible.addPropertyChangeListener(this);
    tab5Visible.setLabel(res.getString("show"));
    tab5Visible.addItem(res.getString("yes"));
    tab5Visible.addItem(res.getString("no"));
    if (!target.isVisible())
      tab5Visible.select(1);
    tab5Enabled = new JSChoiceEditor();
    tab5Enabled.addPropertyChangeListener(this);
    tab5Enabled.setLabel(res.getString("enable"));
    tab5Enabled.addItem(res.getString("yes"));
    tab5Enabled.addItem(res.getString("no"));
    if (!target.isEnabled())
      tab5Enabled.select(1);
    tab5.add(tab5Width);
    tab5.add(tab5Height);
    tab5.add(tab5Visible);
    tab5.add(tab5Enabled);
    tab6 = new Panel();
    tab6ForegroundEnabled = new JSColorEditor();
    tab6ForegroundEnabled.addPropertyChangeListener(this);
    tab6ForegroundEnabled.setLabel(res.getString("foregroundEnabled"));
    tab6ForegroundEnabled.setColor(target.getForegroundEnabledColor());
    tab6ForegroundDisabled = new JSColorEditor();
    tab6ForegroundDisabled.addPropertyChangeListener(this);
    tab6ForegroundDisabled.setLabel(res.getString("foregroundDisabled"));
    tab6ForegroundDisabled.setColor(target.getForegroundDisabledColor());
    tab6BackgroundEnabled = new JSColorEditor();
    tab6BackgroundEnabled.addPropertyChangeListener(this);
    tab6BackgroundEnabled.setLabel(res.getString("backgroundEnabled"));
    tab6BackgroundEnabled.setColor(target.getBackgroundEnabledColor());
    tab6BackgroundDisabled = new JSColorEditor();
    tab6BackgroundDisabled.addPropertyChangeListener(this);
    tab6BackgroundDisabled.setLabel(res.getString("backgroundDisabled"));
    tab6BackgroundDisabled.setColor(target.getBackgroundDisabledColor());
    tab6.add(tab6ForegroundEnabled);
    tab6.add(tab6ForegroundDisabled);
    tab6.add(tab6BackgroundEnabled);    
    tab6.add(tab6BackgroundDisabled);    
    // No listener is registered on this panel, so it never sends events to propertyChange; it only
    // shows the two labels.
    tab7 = new ElroRioCustomizerPanel();
    tab7.setTopLabel(res.getString("topLabel"));
    tab7.setBottomLabel(res.getString("bottomLabel"));
    // Tabs are added in the order in which they appear, each under its localized title.
    addTabPanel(res.getString("imageButton"), true, tab1);
    addTabPanel(res.getString("imageButton2"), true, tab2);
    addTabPanel(res.getString("imageButton3"), true, tab3);
    addTabPanel(res.getString("imageButton4"), true, tab4);
    addTabPanel(res.getString("standard"), true, tab5);
    addTabPanel(res.getString("standard2"), true, tab6);
    addTabPanel(res.getString("elrorio"), true, tab7);
    tab1.setVisible(true);
    tab2.setVisible(true);
    tab3.setVisible(true);
    tab4.setVisible(true);
    tab5.setVisible(true);
    tab6.setVisible(true);
    tab7.setVisible(true);
    setVisible(true);
  }

  /**
   * Listeners added here receive the unnamed events from support, not the raw events sent by the
   * editors.
   */
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    support.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    support.removePropertyChangeListener(listener);
  }

  /**
   * Dispatches on the editor that sent the event. Each branch writes one property to the target,
   * and at most one branch runs per event. The listeners of support are then told of the change,
   * as a builder expects.
   */
  public void propertyChange(PropertyChangeEvent e) {
    if (e.getSource() == tab1Label) {
      target.setLabel((String) e.getNewValue());
      // PropertyChangeSupport suppresses an event only when the old and new values are equal and
      // not null, so passing null for both always delivers the event.
      support.firePropertyChange(null, null, null);
      return;
    }
    if (e.getSource() == tab1Font) {
      target.setFont((Font) e.getNewValue());
      support.firePropertyChange(null, null, null);
      return;
    }
    if (e.getSource() == tab1DisplayMode) {
      // display modes follow the choice order: 0 both, 1 label, 2 image
      if ((String) e.getNewValue() == res.getString("displayLabel")) {
	target.setDisplayMode(1);
      } else if ((String) e.getNewValue() == res.getString("displayImage")) {
	target.setDisplayMode(2);
      } else {
	target.setDisplayMode(0);
      }
      support.firePropertyChange(null, null, null);
      return;
    }
    if (e.getSource() == tab1ToggleMode) {
      // Any value other than the identical yes string turns toggle mode off.
      if ((String) e.getNewValue() == res.getString("yes")) {
	target.setToggleMode(true);
      } else {
	target.setToggleMode(false);
      }
      support.firePropertyChange(null, null, null);
      return;
    }
    if (e.getSource() == tab2ImageLocation) {
      // locations follow the choice order: 0 left, 1 right, 2 top, 3 bottom
      if ((String) e.getNewValue() == res.getString("locationLeft")) {
	target.setImageLocation(0);
      } else if ((String) e.getNewValue() == res.getString("locationRight")) {
	target.setImageLocation(1);
      } else if ((String) e.getNewValue() == res.getString("locationTop")) {
	target.setImageLocation(2);
      } else {
	target.setImageLocation(3);
      }
      // The image-location and size branches, and the foreground colour branches, repaint the
      // button; the label, font, mode and background branches do not.
      target.repaint();
      support.firePropertyChange(null, null, null);
      return;
    }
    if (e.getSource() == tab2ImageWidth) {
      try {
	// Only the width changes, and the current height is kept. For example, with an image size of
	// 32x32 and the text "48", this calls setImageSize(48, 32).
	target.setImageSize(
			    Integer.parseInt((String) e.getNewValue()),
			    target.getImageSize().height);
	target.repaint();
	support.firePropertyChange(null, null, null);
	return;
      } catch (NumberFormatException ex) {
	System.err.println(res.getString("widthError"));
	return;
      }
    }
    if (e.getSource() == tab2ImageHeight) {
      try {
	target.setImageSize(target.getImageSize().width,
			    Integer.parseInt((String) e.getNewValue()));
	target.repaint();
	support.firePropertyChange(null, null, null);
	return;
      } catch (NumberFormatException ex) {
	System.err.println(res.getString("heightError"));
	return;
      }
    }
    // For the image editors, a null image returns at once without notification. A non-null image
    // is stored and then drops out of this else-if chain, reaching the shared fire call at the end
    // of the method.
    if (e.getSource() == tab3Unpressed) {
      Image img = (Image) e.getNewValue();
      if (img != null) {
	target.setNormalImage(img);
      } else {
	return;
      }
    } else if (e.getSource() == tab3Pressed) {
      Image img = (Image) e.getNewValue();
      if (img != null) {
	target.setPressedImage(img);
      } else {
	return;
      }
    } else if (e.getSource() == tab3Checked) {
      Image img = (Image) e.getNewValue();
      if (img != null) {
	target.setCheckedImage(img);
      } else {
	return;
      }
    } else if (e.getSource() == tab3Disabled) {
      Image img = (Image) e.getNewValue();
      if (img != null) {
	target.setDisabledImage(img);
      } else {
	return;
      }
    } else if (e.getSource() == tab4AltUnpressed) {
      Image img = (Image) e.getNewValue();
      if (img != null) {
	target.setAlternateImage(img);
      } else {
	return;
      }
    } else if (e.getSource() == tab4AltPressed) {
      Image img = (Image) e.getNewValue();
      if (img != null) {
	target.setAlternatePressedImage(img);
      } else {
	return;
      }
    } else if (e.getSource() == tab4AltChecked) {
      Image img = (Image) e.getNewValue();
      if (img != null) {
	target.setAlternateCheckedImage(img);
      } else {
	return;
      }
    } else if (e.getSource() == tab4AltDisabled) {
      Image img = (Image) e.getNewValue();
      if (img != null) {
	target.setAlternateDisabledImage(img);
      } else {
	return;
      }
    } else if (e.getSource() == tab5Width) {
      // A null value skips the parse and still reaches the final fire call, even though the button
      // is unchanged.
      if (e.getNewValue() != null) {
	try {
	  // This sets the component's size, keeping its current height from getBounds. Bad text is
	  // handled the same way as in the image-width branch.
	  target.setSize(
			 Integer.parseInt((String) e.getNewValue()),
			 target.getBounds().height);
	  support.firePropertyChange(null, null, null);
	  return;
	} catch (NumberFormatException ex) {
	  System.err.println(res.getString("widthError"));
	  return;
	}
      }
    } else if (e.getSource() == tab5Height) {
      if (e.getNewValue() != null) {
	try {
	  target.setSize(target.getBounds().width,
			 Integer.parseInt((String) e.getNewValue()));
	  support.firePropertyChange(null, null, null);
	  return;
	} catch (NumberFormatException ex) {
	  System.err.println(res.getString("heightError"));
	  return;
	}
      }
    } else if (e.getSource() == tab5Visible) {
      // The choice is compared by reference, as in the toggle branch, so an unmatched value hides
      // the button.
      if ((String) e.getNewValue() == res.getString("yes")) {
	target.setVisible(true);
      } else {
	target.setVisible(false);
      }
      support.firePropertyChange(null, null, null);
      return;
    } else if (e.getSource() == tab5Enabled) {
      // The same reference comparison applies here: any value other than the identical yes string
      // disables the button.
      if ((String) e.getNewValue() == res.getString("yes")) {
	target.setEnabled(true);
      } else {
	target.setEnabled(false);
      }
      support.firePropertyChange(null, null, null);
      return;
    } else if (e.getSource() == tab6ForegroundEnabled) {
      // The colour object from the editor is stored as passed, with no null check.
      target.setForegroundEnabledColor((Color) e.getNewValue());
      target.repaint();
      support.firePropertyChange(null, null, null);
      return;
    } else if (e.getSource() == tab6ForegroundDisabled) {
      target.setForegroundDisabledColor((Color) e.getNewValue());
      target.repaint();
      support.firePropertyChange(null, null, null);
      return;    
    } else if (e.getSource() == tab6BackgroundEnabled) {
      target.setBackgroundEnabledColor((Color) e.getNewValue());
      support.firePropertyChange(null, null, null);
      return;    
    } else if (e.getSource() == tab6BackgroundDisabled) {
      target.setBackgroundDisabledColor((Color) e.getNewValue());
      support.firePropertyChange(null, null, null);
      return;    
    }
    // This is reached by image editors carrying a non-null image, by the size editors when their
    // value is null, and by events from any source not matched above.
    support.firePropertyChange(null, null, null);
  }

  public Dimension getMinimumSize() {
    // The size is fixed at 350 by 300 pixels, and getPreferredSize returns the same value, so the
    // customizer asks for this size regardless of its contents.
    return new Dimension(350, 300);
  }

  public Dimension getPreferredSize() {
    return getMinimumSize();
  }
}
