/*
 * Builds a four-tab editing panel for a ListSpinControl and writes every edit straight back to
 * that control. setObject must run first. It copies the target's items, size, visibility, enabled
 * state, font and colours into editors, registers this object as a listener on each editor, and
 * adds the tabs. Each editor change reaches propertyChange, which finds the editor by comparing
 * the event source with the fields and calls the matching setter on the target. It then fires an
 * unnamed change to listeners added through addPropertyChangeListener.
 */
package COM.elrorio.widgets;

import COM.elrorio.util.customizer.CustomizerTabbedPanel;
import COM.elrorio.util.customizer.ElroRioCustomizerPanel;
import COM.elrorio.util.customizer.editor.JSChoiceEditor;
import COM.elrorio.util.customizer.editor.JSColorEditor;
import COM.elrorio.util.customizer.editor.JSFontEditor;
import COM.elrorio.util.customizer.editor.JSIndexedStringEditor;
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

/**
 * A customizer class for the <A HREF="ListSpinControl.html">ListSpinControl</A> JavaBean.
 */

public class ListSpinControlCustomizer extends CustomizerTabbedPanel implements Customizer, PropertyChangeListener {

	/**
	 * Holds outside listeners; propertyChange fires through it after each editor event.
	 */
	private PropertyChangeSupport support = new PropertyChangeSupport(this);
	/**
	 * Set only by setObject; propertyChange uses it without checks, so it assumes setObject has
	 * already run.
	 */
	private ListSpinControl target;
	private transient Image image;

	/**
	 * Tab contents, in tab order: the item list; size, visibility, enabled state and font; the
	 * four colours; and a panel carrying only labels.
	 */
	private Panel tab1;
	private Panel tab2;
	private Panel tab3;
	private ElroRioCustomizerPanel tab4;

	//ListSpinControl panel components

	private JSStringEditor tab2Width;
	private JSStringEditor tab2Height;
	private JSColorEditor tab3TextfieldForeground;
	private JSColorEditor tab3TextfieldBackground;
	private JSColorEditor tab3ButtonForeground;
	private JSColorEditor tab3ButtonBackground;
	private JSChoiceEditor tab2Enable;
	private JSChoiceEditor tab2Visible;
	private JSFontEditor tab2Font;
	/**
	 * Item list editor. Its events carry an operation code (ADD, DELETE or MODIFY) as the old
	 * value and that operation's data as the new value.
	 */
	JSIndexedStringEditor tab1Items;

//LOCALIZATION WORK
	private static ResourceBundle res = null;

  	static {
  		// Loaded once per class. On failure res stays null and only a message is printed, while
  		// setObject and propertyChange both call res.getString, so they depend on this load
  		// succeeding.
  		try{
   			res = ResourceBundle.getBundle("COM.elrorio.widgets.VJListSpinControlDesignTimeMsgs");
  		} catch (Exception e){
   			System.out.println("Error getting resource bundle");
  		}
 	}
//END LOCALIZATION WORK

	public ListSpinControlCustomizer() {
		// No layout manager is installed, so child components keep whatever bounds they are given.
		setLayout(null);
	}

	/** Initialize customizer to provide a custimization menu for the target <A HREF="ListSpinControl.html">ListSpinControl</A> bean.
	*/

	public void setObject(Object o) {
		// The argument must be a ListSpinControl; any other type throws ClassCastException here,
		// before any editor is built.
		target = (ListSpinControl) o;
		setBackground(Color.lightGray);

		tab1 = new Panel();

		tab1Items = new JSIndexedStringEditor(false,false);
		tab1Items.addPropertyChangeListener(this);
		// Items are copied in index order, so an editor index names the same item in the target,
		// which the DELETE and MODIFY branches rely on.
		for(int i=0;i<target.getItemCount();i++)
			tab1Items.addItems(target.getItemText(i));
		tab1.add(tab1Items);

		tab2 = new Panel();

		tab2Font = new JSFontEditor();
		tab2Font.addPropertyChangeListener(this);
		tab2Font.setLabel(res.getString("font"));
		// When the target has no text field font, the editor starts at plain 12-point Dialog, so
		// it always has a font to show.
		if(target.getTextfieldFont() != null)
			tab2Font.setFont(target.getTextfieldFont());
		else {
			tab2Font.setFont(new Font("Dialog", Font.PLAIN, 12));
		}

		tab2Width = new JSStringEditor();
		tab2Width.addPropertyChangeListener(this);
		tab2Width.setLabel(res.getString("width"));
		// Width and height appear as decimal text taken from the target's current bounds;
		// propertyChange parses the edited text back into integers.
		tab2Width.setText(Integer.toString(target.getBounds().width));

		tab2Height = new JSStringEditor();
		tab2Height.addPropertyChangeListener(this);
		tab2Height.setLabel(res.getString("height"));
		tab2Height.setText(Integer.toString(target.getBounds().height));

		tab2Visible = new JSChoiceEditor();
		tab2Visible.addPropertyChangeListener(this);
		tab2Visible.setLabel(res.getString("show"));
		tab2Visible.addItem(res.getString("yes"));
		tab2Visible.addItem(res.getString("no"));

		// Choice index 0 is the bundle's "yes" and 1 is "no", so the selection mirrors the current
		// flag; the enable choice below follows the same rule.
		if(target.isVisible()) tab2Visible.select(0);
		else tab2Visible.select(1);

		tab2Enable = new JSChoiceEditor();
		tab2Enable.addPropertyChangeListener(this);
		tab2Enable.setLabel(res.getString("enable"));
		tab2Enable.addItem(res.getString("yes"));
		tab2Enable.addItem(res.getString("no"));

		if(target.isEnabled()) tab2Enable.select(0);
		else tab2Enable.select(1);

		tab2.add(tab2Width);
		tab2.add(tab2Height);
		tab2.add(tab2Visible);
		tab2.add(tab2Enable);
		tab2.add(tab2Font);

		tab3 = new Panel();

		tab3TextfieldForeground = new JSColorEditor();
		tab3TextfieldForeground.addPropertyChangeListener(this);
		tab3TextfieldForeground.setLabel(res.getString("textForeground"));
		// Each colour editor starts from the target's current colour, for the text field and for
		// the buttons.
		tab3TextfieldForeground.setColor(target.getTextfieldForeground());

		tab3TextfieldBackground = new JSColorEditor();
		tab3TextfieldBackground.addPropertyChangeListener(this);
		tab3TextfieldBackground.setLabel(res.getString("textBackground"));
		tab3TextfieldBackground.setColor(target.getTextfieldBackground());

		tab3ButtonForeground = new JSColorEditor();
		tab3ButtonForeground.addPropertyChangeListener(this);
		tab3ButtonForeground.setLabel(res.getString("buttonForeground"));
		tab3ButtonForeground.setColor(target.getButtonForeground());

		tab3ButtonBackground = new JSColorEditor();
		tab3ButtonBackground.addPropertyChangeListener(this);
		tab3ButtonBackground.setLabel(res.getString("buttonBackground"));
		tab3ButtonBackground.setColor(target.getButtonBackground());

		tab3.add(tab3TextfieldForeground);
		tab3.add(tab3TextfieldBackground);
		tab3.add(tab3ButtonForeground);
		tab3.add(tab3ButtonBackground);

		// This tab gets no listener, so it never changes the target.
		tab4 = new ElroRioCustomizerPanel();
		tab4.setTopLabel(res.getString("topLabel"));
		tab4.setBottomLabel(res.getString("bottomLabel"));

		// The order of these calls sets the tab order; the titles come from the bundle.
		addTabPanel(res.getString("listSpinControl"), true, tab1);
		addTabPanel(res.getString("standard"), true, tab2);
		addTabPanel(res.getString("standard2"), true, tab3);
		addTabPanel(res.getString("elrorio"), true, tab4);

		tab1.setVisible(true);
		tab2.setVisible(true);
		tab3.setVisible(true);
		tab4.setVisible(true);
		setVisible(true);
	}

	/** Adds a specified PropertyChangeListener-implementing object to this customizer.
	*/

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		// Listeners added here receive only the unnamed change fired at the end of propertyChange.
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
		// Editors are told apart by identity of the event source. An event from any other source
		// changes nothing but still reaches the fire at the end.
		if (event.getSource() == tab1Items){
			// For ADD the new value is an array whose first element is the new text. The item is
			// appended and becomes the value. Example: with 3 items, the new one gets index 3 and
			// setValue(3) selects it.
			if( ((Integer)event.getOldValue()).intValue() == JSIndexedStringEditor.ADD ) {
				Object[] newValue = (Object[]) event.getNewValue();
				target.addItem((String)newValue[0]);
				target.setValue(target.getItemCount() - 1);
			}
			else if( ((Integer)event.getOldValue()).intValue() == JSIndexedStringEditor.DELETE ) {
				// For DELETE the new value is the removed index. Example: with current index 2,
				// deleting index 1 or 2 resets to the first item, while deleting index 3 leaves
				// the selection as it is.
				target.deleteItem((Integer)event.getNewValue());
				// If the deleted index was at or before the current one, the selection falls back to
				// the first item; the index is cleared first, since setValue ignores the current index.
				if(((Integer)event.getNewValue()).intValue() <= target.getCurrentIndex()) { target.setIndex(-1); target.setValue(0); }
			}
			else if( ((Integer)event.getOldValue()).intValue() == JSIndexedStringEditor.MODIFY ) {
				Object[] newValue = (Object[]) event.getNewValue();
				// For MODIFY the new value is an array holding the index as an Integer, then the
				// new text.
				target.setItemText(((Integer)newValue[0]).intValue(),(String)newValue[1]);
				// The edited item becomes the current value and is shown; the index is cleared first, as
				// for DELETE.
				target.setIndex(-1); target.setValue((Integer)newValue[0]);
			}
			// Runs after any item operation, including one with an unknown code.
			target.repaint();
 		}
		else if (event.getSource() == tab2Font) target.setTextfieldFont((Font)event.getNewValue());
		else if (event.getSource() == tab2Width) {
			// A null value is ignored. Text is parsed as an int and applied as the new width while
			// the height is kept, so "120" gives width 120. Non-numeric text prints the localized
			// error and leaves the size unchanged.
			if(event.getNewValue() != null) {
				try {
					target.setSize(Integer.parseInt((String)event.getNewValue()), target.getBounds().height);
				}
				catch (NumberFormatException e) {
					System.err.println(res.getString("widthError"));
				}
			}
		}
		else if (event.getSource() == tab2Height) {
			// Same as width, but the parsed value replaces the height and the width is kept.
			if(event.getNewValue() != null){
				try {
					target.setSize(target.getBounds().width, Integer.parseInt((String)event.getNewValue()));
				}
				catch (NumberFormatException e) {
					System.err.println(res.getString("heightError"));
				}
			}
		}
		else if (event.getSource() == tab2Visible) {
			// The new value is the chosen label. Only a match with the bundle's "yes" shows the
			// target; anything else hides it. The enable choice below works the same way.
			if(((String)event.getNewValue()) == res.getString("yes")) target.setVisible(true);
			else target.setVisible(false);
		}
		else if (event.getSource() == tab2Enable) {
			if(((String)event.getNewValue()) == res.getString("yes")) target.setEnabled(true);
			else target.setEnabled(false);
		}
		else if (event.getSource() == tab3TextfieldForeground) target.setTextfieldForeground((Color)event.getNewValue());
		else if (event.getSource() == tab3TextfieldBackground) target.setTextfieldBackground((Color)event.getNewValue());
		else if (event.getSource() == tab3ButtonForeground) {
			// Of the colour setters, only the button foreground is followed by an explicit repaint
			// here.
			target.setButtonForeground((Color)event.getNewValue());
			target.repaint();
		}
		else if (event.getSource() == tab3ButtonBackground) target.setButtonBackground((Color)event.getNewValue());
		// Fires after every event, whatever its source. PropertyChangeSupport fires even when both
		// values are null, because it skips an event only when its non-null old and new values are
		// equal. Listeners therefore learn only that something changed.
		support.firePropertyChange(null, null, null);
	}

	/** Returns the minimum size of this <A HREF="ListSpinControl.html">ListSpinControl</A>'s customization menu.
	*/

	public java.awt.Dimension getMinimumSize() {
		// A fixed 350 by 300, whatever the tabs contain.
		return new Dimension(350, 300);
	}

	/** Returns the preferred size of this <A HREF="ListSpinControl.html">ListSpinControl</A>'s customization menu, which equals its minimum size.
	*/

	public java.awt.Dimension getPreferredSize() {
		return this.getMinimumSize();
	}
}
