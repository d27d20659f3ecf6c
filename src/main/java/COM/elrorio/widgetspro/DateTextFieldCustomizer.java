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

/**
 * The customizer class for the DateTextField bean. Uses a tabbed property
 * panel to group property editors, and returns the bean customizer
 * as a ElroRioCustomizerPanel, enabling the use of custom labels. Set
 * the target bean and specify which property editors can be used to
 * set each of the target's properties. Selected changes from each of
 * the property editors are read, then used to update property settings
 * in the selected target.
 */
 public class DateTextFieldCustomizer extends CustomizerTabbedPanel implements Customizer, PropertyChangeListener, ActionListener
{
	/**
	 * The property listener.
	 */
	private PropertyChangeSupport	support = new PropertyChangeSupport(this);
	/**
	 * The target bean for the customizer.
	 */
	private DateTextField			target;
	/**
	 * The tab panels.
	 */
	private Panel					tab1;
	private Panel					tab2;
	private Panel					tab3;
	private ElroRioCustomizerPanel	tab4;
	/**
	 * The tab pane property editors.
	 */
	private JSChoiceEditor			tab1DateFormat;
	private JSChoiceEditor			tab2Enabled;
	private JSChoiceEditor			tab2Visible;
	private JSStringEditor			tab1MinimumDate;
	private JSStringEditor			tab1MaximumDate;
	private JSStringEditor			tab2Width;
	private JSStringEditor			tab2Height;
	private JSColorEditor			tab3ForegroundColor;
	private JSColorEditor			tab3BackgroundColor;
	private JSFontEditor			tab1Font;
	/**
	 * The resource bundle.
	 */
	private static ResourceBundle	res = null;
	static
	{
		try
		{
			// The bundle is loaded once. On failure res stays null, and the later res.getString
			// calls throw NullPointerException.
			res = ResourceBundle.getBundle("COM.elrorio.widgetspro.VJDateTextFieldDesignTimeMsgs");
		}
		catch (Exception e)
		{
			System.out.println("Error getting resource bundle");
		}
	}
	/**
	 * Set customized object(s).
	 *
	 * @param	object	customized object.
	 */
	public void setObject(Object object)
	{
		// The customized object must be a DateTextField, or this cast throws ClassCastException.
		this.target = (DateTextField)object;
		
		// Set the customizer background.
		setBackground(Color.lightGray);

		// Create the DateTextField tab.
		this.tab1 = new Panel();
			this.tab1DateFormat = new JSChoiceEditor();
			this.tab1DateFormat.addPropertyChangeListener(this);
			this.tab1DateFormat.setLabel(res.getString("dateFormat"));
			this.tab1DateFormat.addItem(res.getString("dateMonth"));
			this.tab1DateFormat.addItem(res.getString("dateDay"));
			this.tab1DateFormat.addItem(res.getString("dateYear"));
			// Format code MONTH_DAY_YEAR selects item 0 ("dateMonth") and DAY_MONTH_YEAR selects item 1
			// ("dateDay"). Every other code, YEAR_MONTH_DAY included, selects item 2 ("dateYear"). These
			// indices follow the addItem order above.
			if(target.getDateFormat() == DateTextField.MONTH_DAY_YEAR)
				this.tab1DateFormat.select(0);
			else if(target.getDateFormat() == DateTextField.DAY_MONTH_YEAR)
				this.tab1DateFormat.select(1);
			else
				this.tab1DateFormat.select(2);
			this.tab1MinimumDate = new JSStringEditor();
			this.tab1MinimumDate.addPropertyChangeListener(this);
			this.tab1MinimumDate.setLabel(res.getString("minDate"));
			// The minimum and maximum dates are shown and edited as the strings the target
			// returns.
			this.tab1MinimumDate.setText(target.getMinimumDate());
			this.tab1MaximumDate = new JSStringEditor();
			this.tab1MaximumDate.addPropertyChangeListener(this);
			this.tab1MaximumDate.setLabel(res.getString("maxDate"));
			this.tab1MaximumDate.setText(target.getMaximumDate());
			this.tab1Font = new JSFontEditor();
			this.tab1Font.addPropertyChangeListener(this);
			this.tab1Font.setLabel(res.getString("font"));
			this.tab1Font.setFont(target.getFont());
		this.tab1.add(this.tab1DateFormat);
		this.tab1.add(this.tab1MinimumDate);
		this.tab1.add(this.tab1MaximumDate);
		this.tab1.add(this.tab1Font);

		// Create the standard tab.
		this.tab2 = new Panel();
			this.tab2Enabled = new JSChoiceEditor();
			this.tab2Enabled.addPropertyChangeListener(this);
			this.tab2Enabled.setLabel(res.getString("enable"));
			this.tab2Enabled.addItem(res.getString("yes"));
			this.tab2Enabled.addItem(res.getString("no"));
			// Index 0 is "yes" and index 1 is "no", matching the addItem order. The visible choice
			// below uses the same order.
			if(target.isEnabled())
				this.tab2Enabled.select(0);
			else
				this.tab2Enabled.select(1);
			this.tab2Visible = new JSChoiceEditor();
			this.tab2Visible.addPropertyChangeListener(this);
			this.tab2Visible.setLabel(res.getString("show"));
			this.tab2Visible.addItem(res.getString("yes"));
			this.tab2Visible.addItem(res.getString("no"));
			if(target.isVisible())
				this.tab2Visible.select(0);
			else
				this.tab2Visible.select(1);
			this.tab2Width = new JSStringEditor();
			this.tab2Width.addPropertyChangeListener(this);
			this.tab2Width.setLabel(res.getString("width"));
			this.tab2Width.setText(Integer.toString(target.getBounds().width));
			this.tab2Height = new JSStringEditor();
			this.tab2Height.addPropertyChangeListener(this);
			this.tab2Height.setLabel(res.getString("height"));
			this.tab2Height.setText(Integer.toString(target.getBounds().height));
		// The panel shows editors in the order they are added here: width, height, visible,
		// enabled. This is not the order they were created.
		this.tab2.add(this.tab2Width);
		this.tab2.add(this.tab2Height);
		this.tab2.add(this.tab2Visible);
		this.tab2.add(this.tab2Enabled);

		// Create the second standard tab.
		this.tab3 = new Panel();
			this.tab3ForegroundColor = new JSColorEditor();
			this.tab3ForegroundColor.addPropertyChangeListener(this);
			this.tab3ForegroundColor.setLabel(res.getString("foreground"));
			this.tab3ForegroundColor.setColor(target.getForeground());
		this.tab3.add(this.tab3ForegroundColor);
			this.tab3BackgroundColor = new JSColorEditor();
			this.tab3BackgroundColor.addPropertyChangeListener(this);
			this.tab3BackgroundColor.setLabel(res.getString("background"));
			this.tab3BackgroundColor.setColor(target.getBackground());
		this.tab3.add(this.tab3BackgroundColor);

		// Create the ElroRio tab.
		this.tab4 = new ElroRioCustomizerPanel();
		this.tab4.setTopLabel(res.getString("topLabel"));
		this.tab4.setBottomLabel(res.getString("bottomLabel"));

		// Add the tab panels.
		addTabPanel(res.getString("dateTextField"), true, this.tab1);
		addTabPanel(res.getString("standard"), true, this.tab2);
		addTabPanel(res.getString("standard2"), true, this.tab3);
		addTabPanel(res.getString("elrorio"), true, this.tab4);

		// Set the tab panel visibility.
		this.tab1.setVisible(true);
		this.tab2.setVisible(true);
		this.tab3.setVisible(true);
		this.tab4.setVisible(true);

		// Set the customizer panel visibility.
		setVisible(true);
	}
	/**
	 * Add a property change listener.
	 *
	 * @param	listener	the property change listener.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		support.addPropertyChangeListener(listener);
	}
	/**
	 * Remove a property change listener.
	 *
	 * @param	listener	the property change listener.
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		support.removePropertyChangeListener(listener);
	}
	/**
	 * Implementation of property changes. Each change to the target is told to the listeners of
	 * support, as a builder expects.
	 *
	 * @param	event	the property change event.
	 */
	public void propertyChange(PropertyChangeEvent event)
	{
		// Handle "dateFormat" property changes.
		if(event.getSource() == this.tab1DateFormat)
		{
			// The codes written back pair with the items in the same way as when the choice was
			// seeded. A value matching none of the three keys leaves the format unchanged.
			if((String)event.getNewValue() == res.getString("dateMonth"))
				this.target.setDateFormat(DateTextField.MONTH_DAY_YEAR);
			else if((String)event.getNewValue() == res.getString("dateDay"))
				this.target.setDateFormat(DateTextField.DAY_MONTH_YEAR);
			else if((String)event.getNewValue() == res.getString("dateYear"))
				this.target.setDateFormat(DateTextField.YEAR_MONTH_DAY);
			support.firePropertyChange(null, null, null);
			return;
		}
		

		// Handle "minimumDate" property changes.
		if(event.getSource() == this.tab1MinimumDate)
		{
			try
			{
				// Any exception from the setter is caught and only reported on standard error.
				this.target.setMinimumDate((String)event.getNewValue());
				support.firePropertyChange(null, null, null);
			}
			catch(Exception e)
			{
				System.err.println(res.getString("dateError"));
			}
			return;
		}
		// Handle "maximumDate" property changes.
		if(event.getSource() == this.tab1MaximumDate)
		{
			try
			{
				this.target.setMaximumDate((String)event.getNewValue());
				support.firePropertyChange(null, null, null);
			}
			catch(Exception e)
			{
				System.err.println(res.getString("dateError"));
			}
			return;
		}
		// Handle "font" property changes.
		if(event.getSource() == this.tab1Font)
		{
			// The new font is cast straight from the editor event and applied as is.
			this.target.setFont((Font)event.getNewValue());
			support.firePropertyChange(null, null, null);
			return;
		}


		// Handle "enabled" property changes.
		if(event.getSource() == this.tab2Enabled)
		{
			if((String)event.getNewValue() == res.getString("yes"))
				this.target.setEnabled(true);
			else
				this.target.setEnabled(false);
			support.firePropertyChange(null, null, null);
			return;
		}
		// Handle "visible" property changes.
		if(event.getSource() == this.tab2Visible)
		{
			if((String)event.getNewValue() == res.getString("yes"))
				this.target.setVisible(true);
			else
				this.target.setVisible(false);
			support.firePropertyChange(null, null, null);
			return;
		}
		// Handle "width" property changes.
		if(event.getSource() == this.tab2Width)
		{
			// A null new value is ignored. Non-integer text prints the width error and keeps the
			// size. Otherwise only the width changes, e.g. "250" on a 120x20 field gives 250x20.
			if(event.getNewValue() != null)
			{
				try
				{
					this.target.setSize(Integer.parseInt((String)event.getNewValue()), target.getBounds().height);
					support.firePropertyChange(null, null, null);
				}
				catch(NumberFormatException nfe)
				{
					System.err.println(res.getString("widthError"));
				}
			}			return;
		}
		// Handle "height" property changes.
		if(event.getSource() == this.tab2Height)
		{
			if(event.getNewValue() != null)
			{
				try
				{
					// Only the height changes and the width is read from the current bounds, e.g.
					// "30" on a 120x20 field gives 120x30.
					this.target.setSize(target.getBounds().width, Integer.parseInt((String)event.getNewValue()));
					support.firePropertyChange(null, null, null);
				}
				catch(NumberFormatException nfe)
				{
					System.err.println(res.getString("heightError"));
				}
			}			return;
		}

		// Handle "foreground" property changes.
		if(event.getSource() == this.tab3ForegroundColor)
		{
			// Colours are cast straight from the editor event and applied without an explicit
			// repaint.
			this.target.setForeground((Color)event.getNewValue());
			support.firePropertyChange(null, null, null);
			return;
		}
		// Handle "background" property changes.
		if(event.getSource() == this.tab3BackgroundColor)
		{
			this.target.setBackground((Color)event.getNewValue());
			support.firePropertyChange(null, null, null);
			return;
		}
	}
	/**
	 * Get minimum customizer panel dimensions.
	 */
	public Dimension getMinimumSize()
	{
		// The customizer uses a fixed 350x300 size, which getPreferredSize also returns.
		return new Dimension(350,300);
	}
	/**
	 * Get preferred customizer panel dimensions.
	 */
	public Dimension getPreferredSize()
	{
		return getMinimumSize();
	}
}
