/*
 * Lets a bean builder edit a DirectionButton through four tabs: button settings, standard
 * settings, colors and an information page. setObject must be called first, since it stores the
 * target, builds every editor from the target's current values and attaches this object as each
 * editor's listener. After that, propertyChange receives every editor change, writes it into the
 * target and notifies the listeners held in support, which the builder registers through
 * addPropertyChangeListener. All labels and choice items come from one resource bundle shared by
 * all instances.
 */
package COM.elrorio.widgets;

import COM.elrorio.util.customizer.CustomizerTabbedPanel;
import COM.elrorio.util.customizer.ElroRioCustomizerPanel;
import COM.elrorio.util.customizer.editor.JSChoiceEditor;
import COM.elrorio.util.customizer.editor.JSColorEditor;
import COM.elrorio.util.customizer.editor.JSStringEditor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Panel;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ResourceBundle;

/**	COM/elrorio/widgets/DirectionButtonCustomizer.java
*	
*	A customizer to allow a bean developer to configure the
*	function and appearance of a DirectionButton...
**/

public class DirectionButtonCustomizer extends CustomizerTabbedPanel
													implements Customizer, PropertyChangeListener
{
	

	//! Support for the customizer.
	private PropertyChangeSupport support = new PropertyChangeSupport(this);


	//! The target object for the customizer.
	private DirectionButton target; 


	//! Direction button settings tab.
	private Panel tab1;

	//! Standard settings tab.
	private Panel tab2;

	//! Color settings tab.
	private Panel tab3;

	//! Information tab.
	private ElroRioCustomizerPanel tab4;


	/**
	 * Each editor is matched by reference against the event source in propertyChange. The tab1
	 * fields edit button settings, the tab2 fields standard settings and the tab3 fields colors.
	 */
	private JSChoiceEditor tab1Direction;
	private JSChoiceEditor tab1FocusIndicator;
	private JSChoiceEditor tab1CheckMode;
	private JSChoiceEditor tab1ButtonChecked;
	private JSChoiceEditor tab2EnabledMode;
	private JSChoiceEditor tab2ButtonVisible;
	private JSStringEditor tab2Width;
	private JSStringEditor tab2Height;
	private JSColorEditor  tab3ForegroundEnabledColor;
	private JSColorEditor  tab3ForegroundDisabledColor;
	private JSColorEditor  tab3BackgroundEnabledColor;
	private JSColorEditor  tab3BackgroundDisabledColor;

	/**
	 * Shared by all instances and loaded once with the class. It supplies both the visible texts
	 * and the values that propertyChange matches choices against.
	 */
	private static ResourceBundle res = null;

	
	static
	{
		try
		{
			res = ResourceBundle.getBundle("COM.elrorio.widgets.VJDirectionButtonDesignTimeMsgs");
		}
		catch (Exception e)
		{
			// The failure is only printed, so res stays null, and the later lookups in setObject
			// and propertyChange all depend on it.
			System.out.println("Error getting resource bundle");
		}
	}


	/**
	 * Builds the tabs from the bean's current state. The argument must be a DirectionButton, or
	 * the cast throws ClassCastException. Calling it again creates a fresh set of editors and
	 * calls addTabPanel again.
	 */
	public void setObject(Object bean)
	{

		this.target = (DirectionButton)bean;

		setBackground(Color.lightGray);

		tab1 = new Panel();

		tab1Direction = new JSChoiceEditor();
		tab1Direction.addPropertyChangeListener(this);
		tab1Direction.setLabel(res.getString("direction"));
		tab1Direction.addItem(res.getString("directionLeft"));
		tab1Direction.addItem(res.getString("directionRight"));		
		tab1Direction.addItem(res.getString("directionUp"));
		tab1Direction.addItem(res.getString("directionDown"));
		tab1.add(tab1Direction);

		// Arrow direction codes 0 to 3 are the indexes of the items added just above, in left,
		// right, up, down order, so each code selects its own item; a value outside that range
		// selects nothing here.
		switch(target.getArrowDirection())
		{
			case 0:
				tab1Direction.select(0);
				break;
			case 1:
				tab1Direction.select(1);
				break;
			case 2:
				tab1Direction.select(2);
				break;
			case 3:
				tab1Direction.select(3);
		}

		tab1FocusIndicator = new JSChoiceEditor();
		tab1FocusIndicator.addPropertyChangeListener(this);
		tab1FocusIndicator.setLabel(res.getString("focus"));
		// For every yes/no choice, item 0 is yes and item 1 is no, which is why true selects 0.
		tab1FocusIndicator.addItem(res.getString("yes"));
		tab1FocusIndicator.addItem(res.getString("no"));
		if (target.getFocusIndicatorEnabled())
            tab1FocusIndicator.select(0);
		else
			tab1FocusIndicator.select(1);
		tab1.add(tab1FocusIndicator);

		tab1CheckMode = new JSChoiceEditor();
		tab1CheckMode.addPropertyChangeListener(this);
		tab1CheckMode.setLabel(res.getString("checkMode"));
		tab1CheckMode.addItem(res.getString("yes"));
		tab1CheckMode.addItem(res.getString("no"));
		if (target.getCheckMode())
			tab1CheckMode.select(0);
		else
			tab1CheckMode.select(1);
		tab1.add(tab1CheckMode);

		tab1ButtonChecked = new JSChoiceEditor();
		tab1ButtonChecked.addPropertyChangeListener(this);
		tab1ButtonChecked.setLabel(res.getString("checked"));
		tab1ButtonChecked.addItem(res.getString("yes"));
		tab1ButtonChecked.addItem(res.getString("no"));
		if (target.getButtonChecked())
			tab1ButtonChecked.select(0);
		else
			tab1ButtonChecked.select(1);
		// The checked choice only applies in check mode, so it starts hidden when check mode is
		// off; propertyChange shows or hides it later.
		if (target.getCheckMode())
			tab1ButtonChecked.setVisible(true);
		else
			tab1ButtonChecked.setVisible(false);
		tab1.add(tab1ButtonChecked);

		tab2 = new Panel();

		tab2EnabledMode = new JSChoiceEditor();
		tab2EnabledMode.addPropertyChangeListener(this);
		tab2EnabledMode.setLabel(res.getString("enable"));
		tab2EnabledMode.addItem(res.getString("yes"));
		tab2EnabledMode.addItem(res.getString("no"));
		if (target.getEnabled())
			tab2EnabledMode.select(0);
		else
			tab2EnabledMode.select(1);
		tab2.add(tab2EnabledMode);

		tab2ButtonVisible = new JSChoiceEditor();
		tab2ButtonVisible.addPropertyChangeListener(this);
		tab2ButtonVisible.setLabel(res.getString("show"));
		tab2ButtonVisible.addItem(res.getString("yes"));
		tab2ButtonVisible.addItem(res.getString("no"));
		tab2.add(tab2ButtonVisible);
		if (target.isVisible())
			tab2ButtonVisible.select(0);
		else
			tab2ButtonVisible.select(1);

		tab2Width = new JSStringEditor();
		tab2Width.addPropertyChangeListener(this);
		tab2Width.setLabel(res.getString("width"));
		// Width and height are shown as decimal text of the current bounds; for example, a 24 by
		// 16 button gives "24" and "16", which propertyChange parses back.
		tab2Width.setText(Integer.toString(target.getBounds().width));

		tab2Height = new JSStringEditor();
		tab2Height.addPropertyChangeListener(this);
		tab2Height.setLabel(res.getString("height"));
		tab2Height.setText(Integer.toString(target.getBounds().height));

		tab2.add(tab2Width);
		tab2.add(tab2Height);

		tab3 = new Panel();

		tab3ForegroundEnabledColor = new JSColorEditor();
		tab3ForegroundEnabledColor.addPropertyChangeListener(this);
		tab3ForegroundEnabledColor.setLabel(res.getString("foregroundEnabled"));
		tab3ForegroundEnabledColor.setColor(target.getForegroundEnabledColor());

		tab3ForegroundDisabledColor = new JSColorEditor();
		tab3ForegroundDisabledColor.addPropertyChangeListener(this);
		tab3ForegroundDisabledColor.setLabel(res.getString("foregroundDisabled"));
		tab3ForegroundDisabledColor.setColor(target.getForegroundDisabledColor());

		tab3BackgroundEnabledColor = new JSColorEditor();
		tab3BackgroundEnabledColor.addPropertyChangeListener(this);
		tab3BackgroundEnabledColor.setLabel(res.getString("backgroundEnabled"));
		tab3BackgroundEnabledColor.setColor(target.getBackgroundEnabledColor());

		tab3BackgroundDisabledColor = new JSColorEditor();
		tab3BackgroundDisabledColor.addPropertyChangeListener(this);
		tab3BackgroundDisabledColor.setLabel(res.getString("backgroundDisabled"));
		tab3BackgroundDisabledColor.setColor(target.getBackgroundDisabledColor());

		tab3.add(tab3ForegroundEnabledColor);
		tab3.add(tab3ForegroundDisabledColor);
		tab3.add(tab3BackgroundEnabledColor);
		tab3.add(tab3BackgroundDisabledColor);

		tab4 = new ElroRioCustomizerPanel();
		tab4.setTopLabel(res.getString("topLabel"));
		tab4.setBottomLabel(res.getString("bottomLabel"));

		// Tabs appear in the order of these calls: button settings, standard, colors, then the
		// information page, which has no editors and never reaches propertyChange.
		addTabPanel(res.getString("directionButton"), true, tab1);
		addTabPanel(res.getString("standard"),true, tab2);
		addTabPanel(res.getString("standard2"),true, tab3);
		addTabPanel(res.getString("elrorio"), true, tab4);

		tab1.setVisible(true);
		tab2.setVisible(true);
		tab3.setVisible(true);
		tab4.setVisible(true);

		setVisible(true);

	}
	

		
	/**
	 * The Customizer contract requires these methods. Listeners go to support, which
	 * propertyChange fires after each accepted edit.
	 */
	public void addPropertyChangeListener(PropertyChangeListener pcl)
	{
		support.addPropertyChangeListener(pcl);
	}


	public void removePropertyChangeListener(PropertyChangeListener pcl)
	{
		support.removePropertyChangeListener(pcl);
	}


	/**
	 * Finds the editor that fired the event and maps its new value back onto the matching setter
	 * of the target bean. A direction label that matches none of the four leaves the bean
	 * unchanged. Each change is then told to the listeners of support, as a builder expects.
	 */
	public void propertyChange(PropertyChangeEvent event)
	{

		// Each matching direction branch also repaints the button, so the new arrow is drawn
		// without waiting for another update.
		if (event.getSource() == tab1Direction)
		{
			if ((String)event.getNewValue() == res.getString("directionLeft"))
			{
				target.setArrowDirection(0);
				target.repaint();
				// Both values are null, so PropertyChangeSupport never suppresses the event as
				// unchanged, and the null property name tells listeners that unspecified
				// properties changed.
				support.firePropertyChange(null, null, null);
				return;
			}

			if ((String)event.getNewValue() == res.getString("directionRight"))
			{
				target.setArrowDirection(1);
				target.repaint();
				support.firePropertyChange(null, null, null);
				return;
			}

			if ((String)event.getNewValue() == res.getString("directionUp"))
			{
				target.setArrowDirection(2);
				target.repaint();
				support.firePropertyChange(null, null, null);
				return;
			}

			if ((String)event.getNewValue() == res.getString("directionDown"))
			{
				target.setArrowDirection(3);
				target.repaint();
				support.firePropertyChange(null, null, null);
				return;
			}
		}
		
		else if (event.getSource() == tab1FocusIndicator)
		{
			// Any value other than the yes text turns the indicator off.
			if ((String)event.getNewValue() == res.getString("yes"))
			{
				target.setFocusIndicatorEnabled(true);
			}
			else
			{
				 target.setFocusIndicatorEnabled(false);
			}

			target.repaint();
			support.firePropertyChange(null, null, null);
			return;

		}

		else if (event.getSource() == tab1CheckMode)
		{
			// Turning check mode on shows the checked choice, and invalidate and validate lay the
			// panel out again so the newly visible editor gets space.
			if ((String)event.getNewValue() == res.getString("yes"))
			{
				target.setCheckMode(true);
				tab1ButtonChecked.setVisible(true);

				invalidate();
				validate();
				repaint();
				support.firePropertyChange(null, null, null);
				return;
			}
			else
			{
				// Checked is cleared before check mode is turned off, so the bean is not left
				// checked while the checked choice is hidden.
				target.setButtonChecked(false);
				target.setCheckMode(false);
				tab1ButtonChecked.setVisible(false);
				support.firePropertyChange(null, null, null);
			}
		}

		else if (event.getSource() == tab1ButtonChecked)
		{
			if ((String)event.getNewValue() == res.getString("yes"))
			{
				target.setButtonChecked(true);
			}
			else
			{
				target.setButtonChecked(false);
			}

			support.firePropertyChange(null, null, null);
			return;
		}

		else if (event.getSource() == tab2EnabledMode)
		{
			if ((String)event.getNewValue() == res.getString("yes"))
			{
				target.setEnabled(true);
			}
			else
			{
				target.setEnabled(false);
			}

			support.firePropertyChange(null, null, null);
			return;
		}

		else if (event.getSource() == tab2ButtonVisible)
		{
			if ((String)event.getNewValue() == res.getString("yes"))
			{
				target.setVisible(true);
			}
			else
			{
				target.setVisible(false);
			}

			support.firePropertyChange(null, null, null);
			return;
		}

		else if (event.getSource() == tab2Width)
		{
			// A null value changes nothing and fires nothing. Text such as "120" with a current
			// height of 40 gives setSize(120, 40). Text that is not an integer only prints the
			// widthError message and leaves both the size and the listeners untouched.
			if (event.getNewValue() != null)
			{
				try
				{
					target.setSize(Integer.parseInt((String)event.getNewValue()), target.getBounds().height);
					support.firePropertyChange(null, null, null);
					return;
				}
				catch (NumberFormatException nfe)
				{
					System.err.println(res.getString("widthError"));
					return;
				}
			}
		}

		else if (event.getSource() == tab2Height)
		{
			if (event.getNewValue() != null)
			{
				try
				{
					// Works like the width branch, but the current width is kept and heightError
					// is printed on bad text.
					target.setSize(target.getBounds().width, Integer.parseInt((String)event.getNewValue()));
					support.firePropertyChange(null, null, null);
					return;
				}
				catch (NumberFormatException nfe)
				{
					System.err.println(res.getString("heightError"));
					return;
				}
			}
		}

		else if (event.getSource() == tab3ForegroundEnabledColor)
		{
			// The editor's new value is cast to Color and stored as it is; unlike the direction
			// and focus branches, these color branches do not repaint the button.
			target.setForegroundEnabledColor((Color)event.getNewValue());
			support.firePropertyChange(null, null, null);
			return;
		}

		else if (event.getSource() == tab3ForegroundDisabledColor)
		{
			target.setForegroundDisabledColor((Color)event.getNewValue());
			support.firePropertyChange(null, null, null);
			return;
		}

		else if (event.getSource() == tab3BackgroundEnabledColor)
		{
			target.setBackgroundEnabledColor((Color)event.getNewValue());
			support.firePropertyChange(null, null, null);
			return;
		}

		else if (event.getSource() == tab3BackgroundDisabledColor)
		{
			target.setBackgroundDisabledColor((Color)event.getNewValue());
			support.firePropertyChange(null, null, null);
			return;
		}
	}


	/**
	 * A fixed 350 by 300 size; getPreferredSize returns the same, so the minimum and preferred
	 * sizes always agree.
	 */
	public Dimension getMinimumSize() {
		return new Dimension(350, 300);
	}
	
	
	public Dimension getPreferredSize() {
		return getMinimumSize();
	}
	
}
