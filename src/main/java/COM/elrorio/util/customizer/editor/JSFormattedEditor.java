/*
 * A settings row for a customizer: a label on the left and a formatted text field on the right,
 * placed at fixed positions on a light gray panel. Text and mask are passed straight through to
 * the field. When Enter is released in the field, the panel sends a PropertyChangeEvent to its own
 * listener list and selects the field's text. That event has an empty property name, a null old
 * value and the field's text as the new value. Focus entering the field also selects all its text.
 */
package COM.elrorio.util.customizer.editor;

import COM.elrorio.widgetspro.FormattedTextField;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

/**
    <p>The JSFormattedEditor class is part of the JavaBeans Customizer implemented for the
    user components available in the widget library.</p>
        
    <p>See the description of COM.elrorio.widgetspro.FormattedTextField for details
    on mask requirements.</p>

    <p>See COM.elrorio.util.customizer.CustomizerTabbedPanel for further information on
    Customizer implementations.</p>

    @see         COM.elrorio.util.customizer.CustomizerTabbedPanel
    @see         COM.elrorio.widgetspro.FormattedTextField
*/
public class JSFormattedEditor extends Panel implements KeyListener, FocusListener {

    FormattedTextField tf;
    Label label;
    Vector listeners;

    public JSFormattedEditor() {
        // With no layout manager, the bounds set below are final: label at x 5 with width 225,
        // field at x 235 with width 100, both at y 10 with height 25, which fits inside the fixed
        // 340 by 45 size.
        setLayout(null);

        tf= new FormattedTextField();
        // The panel receives the field's key and focus events itself, which is how Enter and focus
        // reach keyReleased and focusGained.
        tf.addKeyListener(this);
        tf.addFocusListener(this);
        label= new Label();

        this.add(tf);
        tf.setBounds(235,10,100,25);

        this.add(label);
        label.setBounds(5,10,225,25);

        this.setBackground(Color.lightGray);

        enableEvents(AWTEvent.FOCUS_EVENT_MASK);
        this.setVisible(true);
    }

    public String getText() {
        return tf.getText();
    }

    public void setText(String s) {
        tf.setText(s);
    }

    /**
    See the description of COM.elrorio.widgetspro.FormattedTextField.setMask()
    for details on the mask requirements.
    @see         COM.elrorio.widgetspro.FormattedTextField#setMask
    */
    public void setMask(String s) {
        tf.setMask(s);
    }
    /**
    See the description of COM.elrorio.widgetspro.FormattedTextField.setMask()
    for details on the mask requirements.
    @see         COM.elrorio.widgetspro.FormattedTextField#setMask
    */
    public String getMask() {
        return tf.getMask();
    }

    public void setLabel(String s) {
        label.setText(s);
    }

    /**
     * Only the text field is enabled or disabled; super is not called, so the panel and label keep
     * their state.
     */
    public void setEnabled(boolean e) {
        tf.setEnabled(e);
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode()== KeyEvent.VK_ENTER) {
            // Listeners are called directly without comparing old and new values, so every Enter
            // fires, even when the text is unchanged.
            processPropertyChangeEvent(new PropertyChangeEvent(this,"",null,getText()));
            // Selecting all after a commit lets the next keystrokes replace the value.
            tf.selectAll();
        }
    }

    public void focusGained(FocusEvent e) {
        // Checked against the field so that focus events from any other source are ignored.
        if (e.getSource()== tf) {
            tf.selectAll();
        }
    }

    public void focusLost(FocusEvent e) {
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        // The list is created on the first add; removing before any add does nothing.
        if (listeners == null) {
            listeners = new java.util.Vector();
        }
        listeners.addElement(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        if (listeners != null) {
            listeners.removeElement(l);
        }
    }

    protected void processPropertyChangeEvent(PropertyChangeEvent e) {
        notifyPropertyChangeListeners(e);
    }

    protected void notifyPropertyChangeListeners(PropertyChangeEvent e) {
        Vector listenerList = null;

        if (listeners != null) {
            synchronized (this) {
                // Listeners are called on a copy, so one that adds or removes listeners inside
                // propertyChange does not shift the loop's indices.
                listenerList = (Vector)listeners.clone();
            }
            if (listenerList != null) {
                for (int i=0;i<listenerList.size();i++) {
                    ((PropertyChangeListener)listenerList.elementAt(i)).propertyChange(e);
                }
            }
        }
    }

    public Dimension getMinimumSize() {
        // The minimum equals the preferred size, so the row is never given less than 340 by 45.
        return getPreferredSize();
    }

    public Dimension getPreferredSize() {
        return new Dimension(340,45);
    }
}
