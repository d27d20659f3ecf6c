package COM.elrorio.util.customizer.editor;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

/**
    <p>The JSIndexedStringEditor class is part of the JavaBeans Customizer implemented for the
    user components available in the widget library.</p>

    <p>It edits a list of strings whose indexes match the edited property's. Each change is
    published with the operation code (an Integer) as the old value and as the new value:
    Object[] {text} for ADD (appended at the end), the Integer index for DELETE and
    Object[] {Integer index, text} for MODIFY.</p>
*/
public class JSIndexedStringEditor extends Panel implements ActionListener, ItemListener {

    public static final int ADD = 0;
    public static final int DELETE = 1;
    public static final int MODIFY = 2;

    List list;
    TextField tf;
    Button add;
    Button delete;
    Button modify;
    boolean emptyAllowed;
    Vector listeners;

    /**
     * @param multipleMode  Whether several rows may be selected; Delete and Modify act only
     *                      when exactly one is.
     * @param emptyAllowed  Whether an empty text may be added or set.
     */
    public JSIndexedStringEditor(boolean multipleMode, boolean emptyAllowed) {
        // Fixed bounds: the list above the text field, the three buttons below, inside the
        // 340 by 240 preferred size.
        setLayout(null);
        this.emptyAllowed= emptyAllowed;

        list= new List(10, multipleMode);
        list.addItemListener(this);
        tf= new TextField();
        add= new Button("Add");
        add.addActionListener(this);
        delete= new Button("Delete");
        delete.addActionListener(this);
        modify= new Button("Modify");
        modify.addActionListener(this);

        this.add(list);
        list.setBounds(5,5,330,165);
        this.add(tf);
        tf.setBounds(5,175,330,25);
        this.add(add);
        add.setBounds(5,210,105,25);
        this.add(delete);
        delete.setBounds(117,210,105,25);
        this.add(modify);
        modify.setBounds(230,210,105,25);

        this.setBackground(Color.lightGray);
        this.setVisible(true);
    }

    /**
     * Appends one row. No event is fired.
     */
    public void addItems(String s) {
        list.add(s);
    }

    /**
     * Selecting a row copies its text into the field, ready to be modified.
     */
    public void itemStateChanged(ItemEvent e) {
        if (list.getSelectedIndex() >= 0) tf.setText(list.getSelectedItem());
    }

    public void actionPerformed(ActionEvent e) {
        String text= tf.getText();
        int index= list.getSelectedIndex();

        if (e.getSource() == add) {
            if (text.length() == 0 && !emptyAllowed) return;
            list.add(text);
            processPropertyChangeEvent(new PropertyChangeEvent(this,"",Integer.valueOf(ADD),new Object[] {text}));
        }
        // Delete and Modify need one selected row.
        else if (e.getSource() == delete && index >= 0) {
            list.remove(index);
            processPropertyChangeEvent(new PropertyChangeEvent(this,"",Integer.valueOf(DELETE),Integer.valueOf(index)));
        }
        else if (e.getSource() == modify && index >= 0) {
            if (text.length() == 0 && !emptyAllowed) return;
            list.replaceItem(text, index);
            list.select(index);
            processPropertyChangeEvent(new PropertyChangeEvent(this,"",Integer.valueOf(MODIFY),
                new Object[] {Integer.valueOf(index), text}));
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
        return new Dimension(340,240);
    }
}
