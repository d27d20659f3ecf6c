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
    <p>The JSColorEditor class is part of the JavaBeans Customizer implemented for the
    user components available in the widget library. It offers the named AWT colours; a colour
    set by code that has no name is listed as an extra last item giving its red, green and blue
    values. The user's pick is published as a java.awt.Color.</p>
*/
public class JSColorEditor extends Panel implements ItemListener {

    static final String names[] = {"black", "blue", "cyan", "darkGray", "gray", "green",
        "lightGray", "magenta", "orange", "pink", "red", "white", "yellow"};
    static final Color colors[] = {Color.black, Color.blue, Color.cyan, Color.darkGray, Color.gray,
        Color.green, Color.lightGray, Color.magenta, Color.orange, Color.pink, Color.red,
        Color.white, Color.yellow};

    Choice choice;
    Label label;
    Color color;
    Vector listeners;

    public JSColorEditor() {
        // Fixed bounds as in JSFormattedEditor: label x 5 to 230, choice x 235 to 335.
        setLayout(null);

        choice= new Choice();
        for (int i=0;i<names.length;i++) {
            choice.addItem(names[i]);
        }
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
     * Shows c (null shows an empty extra item); fires nothing.
     */
    public void setColor(Color c) {
        color = c;
        if (choice.getItemCount() > names.length) {
            choice.remove(names.length);
        }
        for (int i=0;i<colors.length;i++) {
            if (colors[i].equals(c)) {
                choice.select(i);
                return;
            }
        }
        choice.addItem(c == null ? "" : c.getRed() + "," + c.getGreen() + "," + c.getBlue());
        choice.select(names.length);
    }

    public void setLabel(String s) {
        label.setText(s);
    }

    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            int i = choice.getSelectedIndex();
            // The extra item stands for the colour last set by code.
            if (i < colors.length) {
                color = colors[i];
            }
            if (color != null) {
                processPropertyChangeEvent(new PropertyChangeEvent(this,"",null,color));
            }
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
