package COM.elrorio.util.customizer.editor;

import java.awt.Graphics;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;

/**
    <p>The JSAnimationEditor class is part of the JavaBeans Customizer implemented for the
    user components available in the widget library.</p>

    <p>An animation is one image holding its frames side by side. The editor has a field for the
    number of frames and a button that chooses the image file (see JSImageEditor). Its new value
    is an Object[] holding the Image and the number of frames as an Integer, at least 1.</p>
*/
public class JSAnimationEditor extends JSImageEditor implements KeyListener {

    TextField tf;

    public JSAnimationEditor() {
        // The frames field takes the place of the image editor's preview.
        tf= new TextField();
        tf.addKeyListener(this);
        this.add(tf);
        tf.setBounds(160,10,70,25);
    }

    public void setNumberOfFrames(int n) {
        tf.setText(Integer.toString(n));
    }

    /**
     * The image and the number of frames typed, where text that is not a number above 0
     * counts as 1.
     */
    Object getValue() {
        int frames= 1;
        try {
            frames= Math.max(1, Integer.parseInt(tf.getText().trim()));
        } catch (NumberFormatException e) {}
        return new Object[] {image, Integer.valueOf(frames)};
    }

    public void paint(Graphics g) {
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode()== KeyEvent.VK_ENTER) {
            // Enter publishes the current image with the number of frames typed.
            processPropertyChangeEvent(new PropertyChangeEvent(this,"",null,getValue()));
            tf.selectAll();
        }
    }
}
