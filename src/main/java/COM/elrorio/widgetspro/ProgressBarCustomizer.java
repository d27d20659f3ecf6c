/*
 * Gives a bean builder a four-tab editor for one ProgressBar. setObject reads the bean's current
 * settings into choice, text, colour and font editors and registers this object as a listener on
 * each. Every later edit comes back through propertyChange, which finds the source editor,
 * converts the new value, calls the matching ProgressBar setter and then signals the builder's own
 * listeners. setObject has to run before any change event arrives, since target and the editor
 * fields stay null until then. All labels and error texts come from one resource bundle loaded
 * when the class initialises.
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

public class ProgressBarCustomizer extends CustomizerTabbedPanel implements Customizer, PropertyChangeListener, ActionListener {

    /**
     * Holds the builder's listeners; propertyChange fires through it after every edit, whatever
     * the source.
     */
    private PropertyChangeSupport support = new PropertyChangeSupport(this);
    /**
     * The bean being edited; every change is written straight to it, with no copy kept here.
     */
    private ProgressBar target;

    private Panel tab1;
    private Panel tab2;
    private Panel tab3;
    private ElroRioCustomizerPanel tab4;

    private JSChoiceEditor tab1Style;
    private JSChoiceEditor tab1Alignment;
    private JSChoiceEditor tab1Appearance;
    private JSChoiceEditor tab2Visible;

    private JSStringEditor tab1BoxWidth;
    private JSStringEditor tab1Increment;
    private JSStringEditor tab2Width;
    private JSStringEditor tab2Height;

    private JSColorEditor tab3BorderColor;
    private JSColorEditor tab3ProgressColor;
    private JSColorEditor tab3TextColor;
    private JSColorEditor tab3ForegroundColor;
    private JSColorEditor tab3BackgroundColor;
    private JSFontEditor tab2Font;

    /**
     * Shared by every instance; setObject and propertyChange read all labels and messages from it,
     * and a load failure is only reported on standard output.
     */
    private static ResourceBundle res =  null;              // for i18n
    static  {
        try {
            res =  ResourceBundle.getBundle("COM.elrorio.widgetspro.VJProgressBarDesignTimeMsgs");
        } catch (Exception e) {
            System.out.println ("Error getting resource bundle");
        }
    }

    public void setObject(Object bean)
    {
        target = (ProgressBar)bean;
        setBackground(Color.lightGray);

        tab1 = new Panel();

        tab1Style = new JSChoiceEditor();
        tab1Style.addPropertyChangeListener(this);
        tab1Style.setLabel(res.getString("style"));
        tab1Style.addItem(res.getString("styleIn"));
        tab1Style.addItem(res.getString("styleOut"));
        tab1Style.addItem(res.getString("styleBordered"));
        tab1Style.addItem(res.getString("styleNonBordered"));
        // Items are added in the same order as the style constants IN 0, OUT 1, BORDERED 2,
        // NOTBORDERED 3, so the style number is the item index; BORDERED selects the third item.
        tab1Style.select(target.getStyle());

        tab1Alignment = new JSChoiceEditor();
        tab1Alignment.addPropertyChangeListener(this);
        tab1Alignment.setLabel(res.getString("alignment"));
        tab1Alignment.addItem(res.getString("alignmentLeft"));
        tab1Alignment.addItem(res.getString("alignmentCenter"));
        tab1Alignment.addItem(res.getString("alignmentRight"));
        // Alignment constants step by ten, LEFT 0, CENTERED 10, RIGHT 20, so dividing by ten gives
        // the item index: CENTERED becomes 10 / 10 = 1, the centre item.
        tab1Alignment.select( target.getAlignment()/10);

        tab1Appearance = new JSChoiceEditor();
        tab1Appearance.addPropertyChangeListener(this);
        tab1Appearance.setLabel(res.getString("appearance"));
        tab1Appearance.addItem(res.getString("appearanceSolid"));
        tab1Appearance.addItem(res.getString("appearanceBoxes"));
        // Index 1 is the boxes item; when boxes are off no selection is made here.
        if (target.getDrawBoxes()) tab1Appearance.select(1);

        tab1BoxWidth = new JSStringEditor();
        tab1BoxWidth.addPropertyChangeListener(this);
        tab1BoxWidth.setLabel(res.getString("boxWidth"));
        // Numeric settings are shown as text, and propertyChange parses the edited text back into
        // an int.
        tab1BoxWidth.setText(Integer.toString(target.getBoxWidth()));

        tab1Increment = new JSStringEditor();
        tab1Increment.addPropertyChangeListener(this);
        tab1Increment.setLabel(res.getString("incrementAmount"));
        tab1Increment.setText(Integer.toString(target.getDefaultIncrement()));

        tab1.add(tab1Style);
        tab1.add(tab1Alignment);
        tab1.add(tab1Appearance);
        tab1.add(tab1BoxWidth);
        tab1.add(tab1Increment);


        tab2 = new Panel();

        tab2Width = new JSStringEditor();
        tab2Width.addPropertyChangeListener(this);
        tab2Width.setLabel(res.getString("width"));
        // Width and height come from the bean's current bounds, and each edit later changes only
        // its own dimension.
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
        // Index 0 is the yes item and index 1 the no item, matching the order they were added.
        if (target.isVisible()) {
            tab2Visible.select(0);
        } else {
            tab2Visible.select(1);
        }

        tab2Font = new JSFontEditor();
        tab2Font.addPropertyChangeListener (this);
        tab2Font.setLabel(res.getString("font"));
        tab2Font.setFont( target.getFont());

        tab2.add(tab2Width);
        tab2.add(tab2Height);
        tab2.add(tab2Visible);
        tab2.add(tab2Font);

        tab3 = new Panel();


        tab3BorderColor = new JSColorEditor();
        tab3BorderColor.addPropertyChangeListener (this);
        tab3BorderColor.setLabel(res.getString("border"));
        tab3BorderColor.setColor(target.getBorderedColor());

        tab3ProgressColor = new JSColorEditor();
        tab3ProgressColor.addPropertyChangeListener (this);
        tab3ProgressColor.setLabel(res.getString("progress"));
        tab3ProgressColor.setColor(target.getProgressBarColor());

        tab3TextColor = new JSColorEditor();
        tab3TextColor.addPropertyChangeListener (this);
        tab3TextColor.setLabel(res.getString("text"));
        tab3TextColor.setColor(target.getProgressBarTextColor());

        tab3BackgroundColor = new JSColorEditor();
        tab3BackgroundColor.addPropertyChangeListener (this);
        tab3BackgroundColor.setLabel(res.getString("background"));
        tab3BackgroundColor.setColor(target.getBackground());

        tab3.add(tab3BorderColor);
        tab3.add(tab3ProgressColor);
        tab3.add(tab3TextColor);
        tab3.add(tab3BackgroundColor);

        // Has no listener registered, so nothing on this tab reaches the bean.
        tab4 = new ElroRioCustomizerPanel();
        tab4.setTopLabel(res.getString("topLabel"));
        tab4.setBottomLabel(res.getString("bottomLabel"));


        // The progress key serves both as this tab's title and as the progress colour label on the
        // third tab.
        addTabPanel(res.getString("progress"), true, tab1);
        addTabPanel(res.getString("standard"), true, tab2);
        addTabPanel(res.getString("standard2"), true, tab3);
        addTabPanel(res.getString("elrorio"), true, tab4);

        tab1.setVisible (true);
        tab2.setVisible (true);
        tab3.setVisible (true);
        tab4.setVisible (true);

        this.setVisible(true);
    }

    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        support.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        support.removePropertyChangeListener(l);
    }

    /**
     * Dispatches on which editor fired the change, then tells the listeners of support, as a
     * builder expects.
     */
    public void propertyChange(PropertyChangeEvent e) {

        // Choices are matched by their label text from the bundle; the public setStyle(int) sets
        // only the type and leaves alignment as it was.
        if (e.getSource() == tab1Style) {
            if ((String)e.getNewValue() == res.getString("styleIn")) {
                target.setStyle(ProgressBar.IN);
            } else if ((String)e.getNewValue() == res.getString("styleOut")) {
                target.setStyle(ProgressBar.OUT);
            } else if ((String)e.getNewValue() == res.getString("styleBordered")) {
                target.setStyle(ProgressBar.BORDERED);
            } else if ((String)e.getNewValue() == res.getString("styleNonBordered")) {
                target.setStyle(ProgressBar.NOTBORDERED);
            }
        } else if (e.getSource() == tab1Alignment) {
            if ((String)e.getNewValue() == res.getString("alignmentLeft")) {
                target.setAlignment (ProgressBar.LEFT);
            } else if ((String)e.getNewValue() == res.getString("alignmentCenter")) {
                target.setAlignment (ProgressBar.CENTERED);
            } else if ((String)e.getNewValue() == res.getString("alignmentRight")) {
                target.setAlignment (ProgressBar.RIGHT);
            }
        } else if (e.getSource() == tab1Appearance) {
            // setDrawBoxes only stores the flag, so a repaint is requested here to show the new
            // look.
            if ((String)e.getNewValue() == res.getString("appearanceSolid")) {
                target.setDrawBoxes(false);
                target.repaint();
            } else if ((String)e.getNewValue() == res.getString("appearanceBoxes")) {
                target.setDrawBoxes(true);
                target.repaint();
            };
        } else if (e.getSource() == tab1BoxWidth) {
            try {
                // Text that is not a number prints an error and keeps the old width; setBoxWidth
                // does not repaint, so the new width appears at the next paint.
                target.setBoxWidth((Integer.parseInt((String)e.getNewValue())));
            } catch (NumberFormatException nfe) {
                System.err.println (res.getString("widthError"));
            }
        } else if (e.getSource() == tab1Increment) {
            try {
                // The bean adds this amount on each updateProgress() call; a negative amount makes
                // the bar count down until it is clamped at zero.
                target.setDefaultIncrement((Integer.parseInt((String)e.getNewValue())));
            } catch (NumberFormatException nfe) {
                System.err.println (res.getString("incrementError"));
            }

        } else if (e.getSource() == tab2Width) {
            // A null value is skipped, and the height is read back from the current bounds, so
            // with bounds 200 by 20 and text 300 the call is setSize(300, 20).
            if (e.getNewValue() != null) {
                try {
                    target.setSize((Integer.parseInt((String)e.getNewValue())), target.getBounds().height);
                } catch (NumberFormatException nfe) {
                    System.err.println (res.getString("widthError"));
                }
            }
        } else if (e.getSource() == tab2Height) {
            if (e.getNewValue() != null) {
                try {
                    target.setSize(target.getBounds().width, (Integer.parseInt((String)e.getNewValue())));
                } catch (NumberFormatException nfe) {
                    System.err.println (res.getString("heightError"));
                }
            }
        } else if (e.getSource() == tab2Visible) {
            // Any value other than the yes label hides the bean.
            if ((String)e.getNewValue() == res.getString("yes")) {
                target.setVisible (true);
            } else {
                target.setVisible (false);
            }

        } else if (e.getSource() == tab2Font) {
            // The bean's minimum height follows the font, being its metrics height plus four
            // pixels.
            target.setFont ((Font) e.getNewValue());
        }

        else if (e.getSource() == tab3BorderColor) {
            // The border colour reaches the border lines at once only while the style is BORDERED;
            // setBorderedColor repaints either way.
            target.setBorderedColor ((Color) e.getNewValue());
        } else if (e.getSource() == tab3ProgressColor) {
            target.setProgressBarColor ((Color) e.getNewValue());
        } else if (e.getSource() == tab3TextColor) {
            // setProgressBarTextColor only stores the colour, hence the explicit repaint.
            target.setProgressBarTextColor ((Color) e.getNewValue());
            // force repaint
            target.repaint();
        } else if (e.getSource() == tab3BackgroundColor) {
            target.setBackground((Color) e.getNewValue());
        }

        // A null name with null old and new values is always delivered by PropertyChangeSupport
        // and tells listeners that any property may have changed.
        support.firePropertyChange(null, null, null);
    }

    /**
     * A fixed size sized for the tabbed editors; getPreferredSize returns the same value.
     */
    public Dimension getMinimumSize()
    {
        return new Dimension(350, 300);
    }

    public Dimension getPreferredSize()
    {
        return getMinimumSize();
    }
}
