package COM.elrorio.util.customizer.editor;

import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

/**
    <p>The JSImageEditor class is part of the JavaBeans Customizer implemented for the
    user components available in the widget library.</p>

    <p>Its button opens a file dialog; the chosen image file is loaded completely, shown as a
    small preview and published as the new value (a java.awt.Image).</p>
*/
public class JSImageEditor extends Panel implements ActionListener {

    /**
     * The image is the one shown in the preview; the tag is the path of the last file chosen.
     */
    Image image;
    String imageTag;
    Label label;
    Button button;
    Vector listeners;

    public JSImageEditor() {
        // Fixed bounds: the label from x 5 to 155, the preview from 160 to 230, the button from
        // 235 to 335, inside the 340 by 45 preferred size.
        setLayout(null);

        label= new Label();
        button= new Button();
        button.addActionListener(this);

        this.add(label);
        label.setBounds(5,10,150,25);

        this.add(button);
        button.setBounds(235,10,100,25);

        this.setBackground(Color.lightGray);
        this.setVisible(true);
    }

    public void setLabel(String s) {
        label.setText(s);
    }

    public void setButtonLabel(String s) {
        button.setLabel(s);
    }

    /**
     * Shows the image in the preview; null empties it. No event is fired.
     */
    public void setImage(Image img) {
        image= img;
        repaint();
    }

    /**
     * The directory and file name of the image last chosen through the button, or null.
     */
    public String getImageTag() {
        return imageTag;
    }

    /**
     * The value published when an image is chosen.
     */
    Object getValue() {
        return image;
    }

    public void actionPerformed(ActionEvent e) {
        // The dialog belongs to the frame that holds this editor, or to a hidden frame.
        Container c= getParent();
        while (c != null && !(c instanceof Frame)) c= c.getParent();
        FileDialog fd= new FileDialog(c != null ? (Frame)c : new Frame(), label.getText(), FileDialog.LOAD);
        fd.setVisible(true);
        // Cancel leaves no file and fires nothing.
        if (fd.getFile() != null) load(fd.getDirectory(), fd.getFile());
    }

    /**
     * Loads the file chosen in the dialog, shows it and fires it.
     */
    void load(String directory, String file) {
        String path= directory + file;
        Image img= Toolkit.getDefaultToolkit().createImage(path);
        // The receiver reads the image's width and height at once, so it must be fully loaded.
        // A file that is not an image fires nothing.
        MediaTracker tracker= new MediaTracker(this);
        tracker.addImage(img,0);
        try {
            tracker.waitForAll();
        } catch (InterruptedException ex) {}
        if (tracker.isErrorAny()) return;

        image= img;
        imageTag= path;
        repaint();
        processPropertyChangeEvent(new PropertyChangeEvent(this,"",null,getValue()));
    }

    public void paint(Graphics g) {
        // The preview scales the image down, never up, to fit 70 by 35 at x 160, y 5.
        if (image != null && image.getWidth(this) > 0 && image.getHeight(this) > 0) {
            double scale= Math.min(1.0, Math.min(70.0 / image.getWidth(this), 35.0 / image.getHeight(this)));
            g.drawImage(image, 160, 5, (int)(image.getWidth(this) * scale), (int)(image.getHeight(this) * scale), this);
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
