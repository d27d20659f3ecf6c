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
import java.util.Vector;

/**
    <p>The JSStringEditor class is part of the JavaBeans Customizer implemented for the
    user components available in the widget library. It edits a free text; Enter publishes it.</p>
*/
public class JSStringEditor extends Panel implements KeyListener {

    TextField tf;
    Label label;
    Vector listeners;

    public JSStringEditor() {
        // Fixed bounds as in JSFormattedEditor: label x 5 to 230, field x 235 to 335.
        setLayout(null);

        tf= new TextField();
        tf.addKeyListener(this);
        label= new Label();

        this.add(tf);
        tf.setBounds(235,10,100,25);

        this.add(label);
        label.setBounds(5,10,225,25);

        this.setBackground(Color.lightGray);
        this.setVisible(true);
    }

    /**
     * Shows s (null shows an empty field); fires nothing.
     */
    public void setText(String s) {
        tf.setText(s);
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
            // Enter publishes the current text, never null; selecting all lets the next
            // keystroke replace it.
            processPropertyChangeEvent(new PropertyChangeEvent(this,"",null,tf.getText()));
            tf.selectAll();
        }
    }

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
        Vector listenerList = null;

        if (listeners != null) {
            synchronized (this) {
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
