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
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ResourceBundle;

/**
 * A customizer class for the <A HREF="SpinControl.html">SpinControl</A> JavaBean.
 */

public class SpinControlCustomizer extends CustomizerTabbedPanel implements Customizer, PropertyChangeListener {

	private PropertyChangeSupport support = new PropertyChangeSupport(this);
	private SpinControl target;

	private Panel tab1;
	private Panel tab2;
	private Panel tab3;
	private Panel tab4;
	private ElroRioCustomizerPanel tab5;

	private JSStringEditor tab1Value;
	private JSStringEditor tab1Minimum;
	private JSStringEditor tab1Maximum;
	private JSStringEditor tab1Increment;
	private JSChoiceEditor tab1Editable;
	private JSStringEditor tab2Delay;
	private JSStringEditor tab2Pause;
	private JSStringEditor tab3Width;
	private JSStringEditor tab3Height;
	private JSChoiceEditor tab3Visible;
	private JSChoiceEditor tab3Enable;
	private JSFontEditor tab3Font;
	private JSColorEditor tab4TextfieldForeground;
	private JSColorEditor tab4TextfieldBackground;
	private JSColorEditor tab4ButtonForeground;
	private JSColorEditor tab4ButtonBackground;

	private static ResourceBundle res = null;

  	static {
  		try{
   			res = ResourceBundle.getBundle("COM.elrorio.widgets.VJSpinControlDesignTimeMsgs");
  		} catch (Exception e){
   			System.out.println("Error getting resource bundle");
  		}
 	}

	public SpinControlCustomizer() {
		setLayout(null);
	}

	/** Initialize customizer to provide a customization menu for the target <A HREF="SpinControl.html">SpinControl</A> bean.
	*/

	public void setObject(Object o) {
		// Throws ClassCastException unless the object is a SpinControl.
		target = (SpinControl) o;
		setBackground(Color.lightGray);

		tab1 = new Panel();

		tab1Value = newStringEditor("value", target.getValue());
		tab1Minimum = newStringEditor("minimum", target.getMinimumValue());
		tab1Maximum = newStringEditor("maximum", target.getMaximumValue());
		tab1Increment = newStringEditor("increment", target.getIncrement());

		tab1Editable = newYesNoEditor("editable", target.getEditable());

		tab1.add(tab1Value);
		tab1.add(tab1Minimum);
		tab1.add(tab1Maximum);
		tab1.add(tab1Increment);
		tab1.add(tab1Editable);

		tab2 = new Panel();

		tab2Delay = newStringEditor("delay", target.getDelay());
		tab2Pause = newStringEditor("pause", target.getPause());
		tab2.add(tab2Delay);
		tab2.add(tab2Pause);

		tab3 = new Panel();

		tab3Font = new JSFontEditor();
		tab3Font.addPropertyChangeListener(this);
		tab3Font.setLabel(res.getString("font"));
		// A target without a text field font starts the editor at plain 12-point Dialog.
		if(target.getTextfieldFont() != null)
			tab3Font.setFont(target.getTextfieldFont());
		else
			tab3Font.setFont(new Font("Dialog", Font.PLAIN, 12));

		tab3Width = newStringEditor("width", target.getBounds().width);
		tab3Height = newStringEditor("height", target.getBounds().height);

		tab3Visible = newYesNoEditor("show", target.isVisible());
		tab3Enable = newYesNoEditor("enable", target.isEnabled());

		tab3.add(tab3Width);
		tab3.add(tab3Height);
		tab3.add(tab3Visible);
		tab3.add(tab3Enable);
		tab3.add(tab3Font);

		tab4 = new Panel();

		tab4TextfieldForeground = newColorEditor("textForeground", target.getTextfieldForeground());
		tab4TextfieldBackground = newColorEditor("textBackground", target.getTextfieldBackground());
		tab4ButtonForeground = newColorEditor("buttonForeground", target.getButtonForeground());
		tab4ButtonBackground = newColorEditor("buttonBackground", target.getButtonBackground());

		tab4.add(tab4TextfieldForeground);
		tab4.add(tab4TextfieldBackground);
		tab4.add(tab4ButtonForeground);
		tab4.add(tab4ButtonBackground);

		tab5 = new ElroRioCustomizerPanel();
		tab5.setTopLabel(res.getString("topLabel"));
		tab5.setBottomLabel(res.getString("bottomLabel"));

		// Tab order: value settings, auto-repeat, standard properties, colors, then the info panel.
		addTabPanel(res.getString("spinControl"), true, tab1);
		addTabPanel(res.getString("repeat"), true, tab2);
		addTabPanel(res.getString("standard"), true, tab3);
		addTabPanel(res.getString("standard2"), true, tab4);
		addTabPanel(res.getString("elrorio"), true, tab5);

		tab1.setVisible(true);
		tab2.setVisible(true);
		tab3.setVisible(true);
		tab4.setVisible(true);
		tab5.setVisible(true);
		setVisible(true);
	}

	private JSStringEditor newStringEditor(String key, long value) {
		JSStringEditor editor = new JSStringEditor();
		editor.addPropertyChangeListener(this);
		editor.setLabel(res.getString(key));
		editor.setText(Long.toString(value));
		return editor;
	}

	private JSChoiceEditor newYesNoEditor(String key, boolean yes) {
		JSChoiceEditor editor = new JSChoiceEditor();
		editor.addPropertyChangeListener(this);
		editor.setLabel(res.getString(key));
		// Index 0 is "yes" and 1 is "no", as in every yes/no choice.
		editor.addItem(res.getString("yes"));
		editor.addItem(res.getString("no"));
		editor.select(yes ? 0 : 1);
		return editor;
	}

	private JSColorEditor newColorEditor(String key, Color color) {
		JSColorEditor editor = new JSColorEditor();
		editor.addPropertyChangeListener(this);
		editor.setLabel(res.getString(key));
		editor.setColor(color);
		return editor;
	}

	/** Adds a specified PropertyChangeListener-implementing object to this customizer.
	*/

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		support.addPropertyChangeListener(listener);
	}

	/** Removes a specified PropertyChangeListener-implementing object from this customizer.
	*/

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		support.removePropertyChangeListener(listener);
	}

	/**
	* This method gets called when a bound property is changed. The change to the target is
	* then told to the listeners of support, as a builder expects.
	* @param event A PropertyChangeEvent describing the event source and the property that has changed.
	*/

	public void propertyChange(PropertyChangeEvent event) {
		Object source = event.getSource();
		Object newValue = event.getNewValue();
		if (newValue == null) return;
		if (source == tab1Value || source == tab1Minimum || source == tab1Maximum || source == tab1Increment
		    || source == tab2Delay || source == tab2Pause) {
			// Text that is not a whole number prints the error and leaves the bean unchanged.
			try {
				if (source == tab1Value) target.setValue(Integer.parseInt((String)newValue));
				else if (source == tab1Minimum) target.setMinimumValue(Integer.parseInt((String)newValue));
				else if (source == tab1Maximum) target.setMaximumValue(Integer.parseInt((String)newValue));
				else if (source == tab1Increment) target.setIncrement(Integer.parseInt((String)newValue));
				else if (source == tab2Delay) target.setDelay(Long.parseLong((String)newValue));
				else target.setPause(Long.parseLong((String)newValue));
			}
			catch (NumberFormatException e) {
				System.err.println(res.getString("valueError"));
			}
			// The bean clamps bounds and rejects out-of-range values, so the fields show what it kept.
			tab1Value.setText(Integer.toString(target.getValue()));
			tab1Minimum.setText(Integer.toString(target.getMinimumValue()));
			tab1Maximum.setText(Integer.toString(target.getMaximumValue()));
			target.repaint();
		}
		else if (source == tab1Editable) target.setEditable((String)newValue == res.getString("yes"));
		else if (source == tab3Font) target.setTextfieldFont((Font)newValue);
		else if (source == tab3Width) {
			// Only the width changes; the current height is kept.
			try {
				target.setSize(Integer.parseInt((String)newValue), target.getBounds().height);
			}
			catch (NumberFormatException e) {
				System.err.println(res.getString("widthError"));
			}
		}
		else if (source == tab3Height) {
			try {
				target.setSize(target.getBounds().width, Integer.parseInt((String)newValue));
			}
			catch (NumberFormatException e) {
				System.err.println(res.getString("heightError"));
			}
		}
		else if (source == tab3Visible) target.setVisible((String)newValue == res.getString("yes"));
		else if (source == tab3Enable) target.setEnabled((String)newValue == res.getString("yes"));
		else if (source == tab4TextfieldForeground) target.setTextfieldForeground((Color)newValue);
		else if (source == tab4TextfieldBackground) target.setTextfieldBackground((Color)newValue);
		else if (source == tab4ButtonForeground) {
			target.setButtonForeground((Color)newValue);
			target.repaint();
		}
		else if (source == tab4ButtonBackground) {
			target.setButtonBackground((Color)newValue);
			target.repaint();
		}
		support.firePropertyChange(null, null, null);
	}

	/** Returns the minimum size of this <A HREF="SpinControl.html">SpinControl</A>'s customization menu.
	*/

	public java.awt.Dimension getMinimumSize() {
		// Fixed at 350 x 300 pixels; getPreferredSize returns the same size.
		return new Dimension(350, 300);
	}

	/** Returns the preferred size of this <A HREF="SpinControl.html">SpinControl</A>'s customization menu, which equals its minimum size.
	*/

	public java.awt.Dimension getPreferredSize() {
		return this.getMinimumSize();
	}
}
