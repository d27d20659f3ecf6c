package COM.elrorio.util.customizer.editor;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

/**
    <p>The JSChoiceEditor class is part of the JavaBeans Customizer implemented for the
    user components available in the widget library. It offers a list of texts; the user's pick
    is published as the very String object that was passed to addItem, so customizers may
    compare it with ==.</p>
*/
public class JSChoiceEditor extends Panel implements ItemListener {

    Choice choice;
    Label label;
    Vector listeners;

    public JSChoiceEditor() {
        // Fixed bounds as in JSFormattedEditor: label x 5 to 230, choice x 235 to 335.
        setLayout(null);

        choice= new Choice();
        choice.addItemListener(this);
        label= new Label();

        this.add(choice);
        choice.setBounds(235,10,100,25);

        this.add(label);
        label.setBounds(5,10,225,25);

        this.setBackground(Color.lightGray);
        this.setVisible(true);
    }

    /**
     * Adds an item; the first item added is selected. Fires nothing.
     */
    public void addItem(String s) {
        choice.addItem(s);
    }

    /**
     * Selects item i; an index out of range selects nothing. Fires nothing.
     */
    public void select(int i) {
        if (i >= 0 && i < choice.getItemCount()) {
            choice.select(i);
        }
    }

    public void setLabel(String s) {
        label.setText(s);
    }

    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            processPropertyChangeEvent(new PropertyChangeEvent(this,"",null,choice.getSelectedItem()));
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
