package COM.elrorio.widgetspro;

import COM.elrorio.util.customizer.CustomizerTabbedPanel;
import COM.elrorio.util.customizer.ElroRioCustomizerPanel;
import COM.elrorio.util.customizer.editor.JSChoiceEditor;
import COM.elrorio.util.customizer.editor.JSColorEditor;
import COM.elrorio.util.customizer.editor.JSDateEditor;
import COM.elrorio.util.customizer.editor.JSStringEditor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.event.ActionListener;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;
import java.util.ResourceBundle;

/**
 * The customizer class for the Calendar bean. Uses a tabbed property
 * panel to group property editors, and returns the bean customizer
 * as a ElroRioCustomizerPanel, enabling the use of custom labels. Set
 * the target bean and specify which property editors can be used to
 * set each of the target's properties. Selected changes from each of
 * the property editors are read, then used to update property settings
 * in the selected target.
 */
 public class CalendarCustomizer extends CustomizerTabbedPanel implements Customizer, PropertyChangeListener, ActionListener
{
	/**
	 * The property listener.
	 */
	private PropertyChangeSupport	support = new PropertyChangeSupport(this);
	/**
	 * The target bean for the customizer.
	 */
	private Calendar			target;
	/**
	 * The tab panels.
	 */
	private Panel				tab1;
	private Panel				tab2;
	private ElroRioCustomizerPanel	tab3;
	/**
	 * The tab pane property editors.
	 */
	private JSChoiceEditor			tab2Visible;
	private JSStringEditor			tab2Width;
	private JSStringEditor			tab2Height;
	private JSDateEditor			tab1SetDate;
	private JSColorEditor			tab2SelectionColor, tab2BackgroundColor;
	/**
	 * The resource bundle.
	 */
	private static ResourceBundle	res = null;
	/**
	 * The bundle is loaded once for all customizers. If loading fails, only a message is printed
	 * and res stays null, so every res.getString call in setObject and propertyChange then throws
	 * NullPointerException.
	 */
	static
	{
		try
		{
			res = ResourceBundle.getBundle("COM.elrorio.widgetspro.VJCalendarDesignTimeMsgs");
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
		// The customized object must be a Calendar, or this cast throws ClassCastException. Each
		// call builds a fresh set of editors and tab panels.
		this.target = (Calendar)object;
		
		// Set the customizer background.
		setBackground(Color.lightGray);

		// Create the calendar tab.
		this.tab1 = new Panel();
			this.tab1SetDate = new JSDateEditor();
			this.tab1SetDate.addPropertyChangeListener(this);
			this.tab1SetDate.setLabel(res.getString("date"));
		this.tab1.add(this.tab1SetDate);
		
		// Create the standard tab.
		this.tab2 = new Panel();
			this.tab2Width = new JSStringEditor();
			this.tab2Width.addPropertyChangeListener(this);
			this.tab2Width.setLabel(res.getString("width"));
			// The width and height editors start with the target's current bounds as decimal text,
			// e.g. a 200x150 calendar shows "200" and "150".
			this.tab2Width.setText(Integer.toString(target.getBounds().width));
			this.tab2Height = new JSStringEditor();
			this.tab2Height.addPropertyChangeListener(this);
			this.tab2Height.setLabel(res.getString("height"));
			this.tab2Height.setText(Integer.toString(target.getBounds().height));
			this.tab2Visible = new JSChoiceEditor();
			this.tab2Visible.addPropertyChangeListener(this);
			this.tab2Visible.setLabel(res.getString("show"));
			this.tab2Visible.addItem(res.getString("yes"));
			this.tab2Visible.addItem(res.getString("no"));
			// Index 0 is the "yes" item and index 1 the "no" item, in the order they were added
			// above, so these indices must follow that order.
			if(target.isVisible())
				this.tab2Visible.select(0);
			else
				this.tab2Visible.select(1);
		    this.tab2SelectionColor = new JSColorEditor();
			this.tab2SelectionColor.addPropertyChangeListener(this);
			this.tab2SelectionColor.setLabel(res.getString("selection"));
			this.tab2SelectionColor.setColor(target.getSelectedColor());
		     this.tab2BackgroundColor = new JSColorEditor();
			this.tab2BackgroundColor.addPropertyChangeListener(this);
			this.tab2BackgroundColor.setLabel(res.getString("background"));
			this.tab2BackgroundColor.setColor(target.getBackground());
		this.tab2.add(this.tab2Width);
		this.tab2.add(this.tab2Height);
		this.tab2.add(this.tab2Visible);
		this.tab2.add(this.tab2SelectionColor);
		this.tab2.add(this.tab2BackgroundColor);

		// Create the ElroRio tab.
		this.tab3 = new ElroRioCustomizerPanel();
		this.tab3.setTopLabel(res.getString("topLabel"));
		this.tab3.setBottomLabel(res.getString("bottomLabel"));

		// Add the tab panels.
		addTabPanel(res.getString("calendar"), true, this.tab1);
		addTabPanel(res.getString("standard"), true, this.tab2);
		addTabPanel(res.getString("elrorio"), true, this.tab3);

		// Set the tab panel visibility.
		this.tab1.setVisible(true);
		this.tab2.setVisible(true);
		this.tab3.setVisible(true);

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
		// Handle "date" property changes.
		if(event.getSource() == this.tab1SetDate)
		{
			try
			{
				// The editor text is parsed with the Date(String) constructor. Text it cannot
				// parse throws, the message is printed, and setDate is never reached, so the
				// target keeps its date.
				this.target.setDate(new Date(this.tab1SetDate.getText()));
				// Repaint so the calendar shows the newly set date.
				this.target.repaint();
				support.firePropertyChange(null, null, null);
			}
			catch(Exception e)
			{
				System.err.println(res.getString("dateError"));
			}
			return;
		}

		// Handle "width" property changes.
		if(event.getSource() == this.tab2Width)
		{
			// A null new value is ignored. Text that is not an integer only prints a message and
			// leaves the size as it was.
			if(event.getNewValue() != null)
			{
				try
				{
					// Only the width changes, and the height is read back from the current bounds,
					// e.g. "300" on a 200x150 target gives 300x150.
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
					// Only the height changes and the width is kept, e.g. "90" on a 200x150 target
					// gives 200x90.
					this.target.setSize(target.getBounds().width, Integer.parseInt((String)event.getNewValue()));
					support.firePropertyChange(null, null, null);
				}
				catch(NumberFormatException nfe)
				{
					System.err.println(res.getString("heightError"));
				}
			}			return;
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
		
		// Handle "selected color" property changes.
		if(event.getSource() == this.tab2SelectionColor)
		{
			// The new colour is cast straight from the editor event, then the calendar is
			// repainted to show it.
			this.target.setSelectedColor((Color)event.getNewValue());
			this.target.repaint();
			support.firePropertyChange(null, null, null);
			return;
		}
		
		// Handle "background" property changes.
		if(event.getSource() == this.tab2BackgroundColor)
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
