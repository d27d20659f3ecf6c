package COM.elrorio.widgets;

import COM.elrorio.util.customizer.CustomizerTabbedPanel;
import COM.elrorio.util.customizer.ElroRioCustomizerPanel;
import COM.elrorio.util.customizer.editor.JSChoiceEditor;
import COM.elrorio.util.customizer.editor.JSIndexedStringEditor;
import COM.elrorio.util.customizer.editor.JSStringEditor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Panel;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ResourceBundle;

/**
 * A customizer class for the <A HREF="ImageListBox.html">ImageListBox</A> JavaBean.
 */

public class ImageListBoxCustomizer extends CustomizerTabbedPanel implements Customizer, PropertyChangeListener {

	private PropertyChangeSupport support = new PropertyChangeSupport(this);
	private ImageListBox target;

	private Panel tab1;
	private Panel tab2;
	private ElroRioCustomizerPanel tab3;

	//ImageListBox panel components

	private JSIndexedStringEditor tab1Items;
	private JSStringEditor tab2Width;
	private JSStringEditor tab2Height;
	private JSChoiceEditor tab2Visible;
	private JSChoiceEditor tab2Multiple;

//LOCALIZATION WORK
	private static ResourceBundle res = null;

	static {
		try{
			res = ResourceBundle.getBundle("COM.elrorio.widgets.VJImageListBoxDesignTimeMsgs");
		} catch (Exception e){
			System.out.println("Error getting resource bundle");
		}
	}
//END LOCALIZATION WORK

	public ImageListBoxCustomizer() {
		setLayout(null);
	}

	/** Initialize customizer to provide a custimization menu for the target <A HREF="ImageListBox.html">ImageListBox</A> bean.
	*/

	public void setObject(Object o) {
		target = (ImageListBox) o;
		setBackground(Color.lightGray);

		tab1 = new Panel();

		tab1Items = new JSIndexedStringEditor(false,false);
		tab1Items.addPropertyChangeListener(this);
		// Editor index i is target row i, so DELETE and MODIFY indexes go straight to the target.
		for(int i=0;i<target.countItems();i++)
			tab1Items.addItems(target.getItem(i));
		tab1.add(tab1Items);

		tab2 = new Panel();

		tab2Width = new JSStringEditor();
		tab2Width.addPropertyChangeListener(this);
		tab2Width.setLabel(res.getString("width"));
		tab2Width.setText(Integer.toString(target.getBounds().width));

		tab2Height = new JSStringEditor();
		tab2Height.addPropertyChangeListener(this);
		tab2Height.setLabel(res.getString("height"));
		tab2Height.setText(Integer.toString(target.getBounds().height));

		tab2Visible = new JSChoiceEditor();
		tab2Visible.addPropertyChangeListener(this);
		tab2Visible.setLabel(res.getString("show"));
		// Index 0 is "yes" and 1 is "no" in both choices.
		tab2Visible.addItem(res.getString("yes"));
		tab2Visible.addItem(res.getString("no"));
		if(target.isVisible()) tab2Visible.select(0);
		else tab2Visible.select(1);

		tab2Multiple = new JSChoiceEditor();
		tab2Multiple.addPropertyChangeListener(this);
		tab2Multiple.setLabel(res.getString("multipleSelections"));
		tab2Multiple.addItem(res.getString("yes"));
		tab2Multiple.addItem(res.getString("no"));
		if(target.allowsMultipleSelections()) tab2Multiple.select(0);
		else tab2Multiple.select(1);

		tab2.add(tab2Width);
		tab2.add(tab2Height);
		tab2.add(tab2Visible);
		tab2.add(tab2Multiple);

		tab3 = new ElroRioCustomizerPanel();
		tab3.setTopLabel(res.getString("topLabel"));
		tab3.setBottomLabel(res.getString("bottomLabel"));

		addTabPanel(res.getString("imageListBox"), true, tab1);
		addTabPanel(res.getString("standard"), true, tab2);
		addTabPanel(res.getString("elrorio"), true, tab3);

		tab1.setVisible(true);
		tab2.setVisible(true);
		tab3.setVisible(true);
		setVisible(true);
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
		// For the item editor the old value is the operation code: ADD sends Object[] {text},
		// DELETE an Integer index, MODIFY Object[] {Integer index, String text}.
		if (event.getSource() == tab1Items){
			if( ((Integer)event.getOldValue()).intValue() == JSIndexedStringEditor.ADD ) {
				Object[] newValue = (Object[]) event.getNewValue();
				target.addItem((String)newValue[0]);
			}
			else if( ((Integer)event.getOldValue()).intValue() == JSIndexedStringEditor.DELETE ) {
				target.delItem(((Integer)event.getNewValue()).intValue());
			}
			else if( ((Integer)event.getOldValue()).intValue() == JSIndexedStringEditor.MODIFY ) {
				Object[] newValue = (Object[]) event.getNewValue();
				target.changeText(((Integer)newValue[0]).intValue(),(String)newValue[1]);
			}
		}
		else if (event.getSource() == tab2Width) {
			try {
				target.setSize(Integer.parseInt((String)event.getNewValue()), target.getBounds().height);
			}
			catch (NumberFormatException e) {
				System.err.println(res.getString("widthError"));
			}
		}
		else if (event.getSource() == tab2Height) {
			try {
				target.setSize(target.getBounds().width, Integer.parseInt((String)event.getNewValue()));
			}
			catch (NumberFormatException e) {
				System.err.println(res.getString("heightError"));
			}
		}
		else if (event.getSource() == tab2Visible) {
			if(((String)event.getNewValue()) == res.getString("yes")) target.setVisible(true);
			else target.setVisible(false);
		}
		else if (event.getSource() == tab2Multiple) {
			if(((String)event.getNewValue()) == res.getString("yes")) target.setMultipleSelections(true);
			else target.setMultipleSelections(false);
		}
		support.firePropertyChange(null, null, null);
	}

	/** Returns the minimum size of this <A HREF="ImageListBox.html">ImageListBox</A>'s customization menu.
	*/

	public java.awt.Dimension getMinimumSize() {
		return new Dimension(350, 300);
	}

	/** Returns the preferred size of this <A HREF="ImageListBox.html">ImageListBox</A>'s customization menu, which equals its minimum size.
	*/

	public java.awt.Dimension getPreferredSize() {
		return this.getMinimumSize();
	}
}
