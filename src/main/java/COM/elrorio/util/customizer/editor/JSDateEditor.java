package COM.elrorio.util.customizer.editor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
    <p>The JSDateEditor class is part of the JavaBeans Customizer implemented for the
    user components available in the widget library.</p>

    <p>The date is typed as month/day/year, the form new Date(String) reads, and starts at
    today.</p>
*/
public class JSDateEditor extends Panel implements KeyListener {

    TextField tf;
    Label label;
    Vector listeners;

    public JSDateEditor() {
        // Fixed bounds as in JSFormattedEditor: the label from x 5 to 230, the field from 235
        // to 335, inside the 340 by 45 preferred size.
        setLayout(null);

        tf= new TextField(new SimpleDateFormat("MM/dd/yyyy").format(new Date()));
        tf.addKeyListener(this);
        label= new Label();

        this.add(tf);
        tf.setBounds(235,10,100,25);

        this.add(label);
        label.setBounds(5,10,225,25);

        this.setBackground(Color.lightGray);
        this.setVisible(true);
    }

    public String getText() {
        return tf.getText();
    }

    public void setLabel(String s) {
        label.setText(s);
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode()== KeyEvent.VK_ENTER) {
            // Enter publishes the text; selecting all lets the next keystroke replace it.
            processPropertyChangeEvent(new PropertyChangeEvent(this,"",null,getText()));
            tf.selectAll();
        }
    }

    /**
     * The registry is created on the first add, and the same listener added twice is notified
     * twice.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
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
                // Listeners run on a copy, so a listener may add or remove listeners while the
                // event is being delivered.
                listenerList = (Vector)listeners.clone();
            }
            for (int i=0;i<listenerList.size();i++) {
                ((PropertyChangeListener)listenerList.elementAt(i)).propertyChange(e);
            }
        }
    }

    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    public Dimension getPreferredSize() {
        return new Dimension(340,45);
    }
}
