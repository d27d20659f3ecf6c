package COM.elrorio.util.customizer.editor;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

/**
    <p>The JSFontEditor class is part of the JavaBeans Customizer implemented for the
    user components available in the widget library. It edits a font's name, style and size
    (size on Enter) and publishes the result as a java.awt.Font.</p>

    <p>setFont sets the edited font only: the editor keeps drawing in its parent's font.</p>
*/
public class JSFontEditor extends Panel implements ItemListener, KeyListener {

    Choice name;
    Choice style;
    TextField size;
    Label label;
    Vector listeners;

    public JSFontEditor() {
        // Label x 5 to 100, font name x 105 to 215, style x 220 to 285, size x 290 to 335.
        setLayout(null);

        name= new Choice();
        String fonts[] = Toolkit.getDefaultToolkit().getFontList();
        for (int i=0;i<fonts.length;i++) {
            name.addItem(fonts[i]);
        }
        name.addItemListener(this);

        // Item index equals the style constant: PLAIN 0, BOLD 1, ITALIC 2, BOLD|ITALIC 3.
        style= new Choice();
        style.addItem("Plain");
        style.addItem("Bold");
        style.addItem("Italic");
        style.addItem("Bold Italic");
        style.addItemListener(this);

        size= new TextField("12");
        size.addKeyListener(this);
        label= new Label();

        this.add(name);
        name.setBounds(105,10,110,25);
        this.add(style);
        style.setBounds(220,10,65,25);
        this.add(size);
        size.setBounds(290,10,45,25);

        this.add(label);
        label.setBounds(5,10,95,25);

        this.setBackground(Color.lightGray);
        this.setVisible(true);
    }

    /**
     * Shows f in the controls (null leaves them as they are); fires nothing.
     */
    public void setFont(Font f) {
        if (f == null) {
            return;
        }
        name.select(f.getName());
        if (!f.getName().equals(name.getSelectedItem())) {
            name.addItem(f.getName());
            name.select(f.getName());
        }
        style.select(f.getStyle());
        size.setText(Integer.toString(f.getSize()));
    }

    public void setLabel(String s) {
        label.setText(s);
    }

    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            fireFont();
        }
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode()== KeyEvent.VK_ENTER) {
            fireFont();
            size.selectAll();
        }
    }

    /**
     * Publishes the font the controls show; a size that is not a positive number publishes
     * nothing.
     */
    void fireFont() {
        int points;
        try {
            points = Integer.parseInt(size.getText().trim());
        } catch (NumberFormatException nfe) {
            return;
        }
        if (points > 0) {
            processPropertyChangeEvent(new PropertyChangeEvent(this,"",null,
                new Font(name.getSelectedItem(), style.getSelectedIndex(), points)));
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
