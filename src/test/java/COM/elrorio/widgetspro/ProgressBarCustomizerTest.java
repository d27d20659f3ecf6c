/*
 * Opens ProgressBar's customizer, found through its BeanInfo, on a bean made by Beans.instantiate,
 * and drives the editors with the events user input produces. Helpers find the n-th Button, Choice
 * or TextField depth first, pick a Choice item with an ITEM_STATE_CHANGED event, set text followed
 * by an Enter key release, and switch tabs by firing a button's action. told counts the property
 * change events the customizer sends, so a test can check that an edit was reported.
 */
package COM.elrorio.widgetspro;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** A builder opens ProgressBar's customizer and edits the bean through its editors. */
public class ProgressBarCustomizerTest {

    ProgressBar bar;
    ProgressBarCustomizer cust;
    Frame frame;
    int told;

    @Before
    public void open() throws Exception {
        bar = (ProgressBar)java.beans.Beans.instantiate(null, "COM.elrorio.widgetspro.ProgressBar");
        cust = (ProgressBarCustomizer)java.beans.Introspector.getBeanInfo(ProgressBar.class)
            .getBeanDescriptor().getCustomizerClass().newInstance();
        frame = new Frame();
        frame.add(cust);
        cust.setObject(bar);
        // The listener is added after setObject, so only events fired by later edits are counted.
        cust.addPropertyChangeListener(e -> told++);
        frame.pack();
        frame.setVisible(true);
    }

    @After
    public void close() {
        frame.dispose();
    }

    /** The n-th component of class c below p, depth first. */
    static Component find(Container p, Class c, int n) {
        // Collects every match under p and takes index n. An n past the end throws
        // IndexOutOfBoundsException.
        return (Component)all(p, c, new ArrayList()).get(n);
    }

    static List all(Container p, Class c, List out) {
        for (int i = 0; i < p.getComponentCount(); i++) {
            Component k = p.getComponent(i);
            if (c.isInstance(k)) out.add(k);
            // A matching container is added before it is searched, so parents come before their
            // children.
            if (k instanceof Container) all((Container)k, c, out);
        }
        return out;
    }

    static void pick(Choice ch, String item) {
        ch.select(item);
        // Choice.select does not notify listeners, so the event a user's pick produces is sent as
        // well.
        ch.dispatchEvent(new ItemEvent(ch, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
    }

    static void type(TextField tf, String s) {
        tf.setText(s);
        // setText raises no key event, so the Enter release is sent as the editors' cue to apply
        // the text.
        tf.dispatchEvent(new KeyEvent(tf, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
    }

    void tab(int i) {
        Button b = (Button)find(cust, Button.class, i);
        b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
    }

    @Test
    public void editsChangeTheBeanAtOnce() {
        // The customizer holds four buttons in all.
        assertEquals(4, all(cust, Button.class, new ArrayList()).size());
        Choice style = (Choice)find(cust, Choice.class, 0);
        assertTrue(style.isShowing());
        assertEquals(bar.getStyle(), style.getSelectedIndex());
        // The search also covers hidden tab panels, so indices count across all tabs: TextField 0
        // is the width on the second tab, and 1 is the increment editor here.
        assertEquals("" + bar.getDefaultIncrement(), ((TextField)find(cust, TextField.class, 1)).getText());

        pick(style, "In");
        assertEquals(ProgressBar.IN, bar.getStyle());
        assertEquals("the builder is told of the edit", 1, told);
        pick((Choice)find(cust, Choice.class, 1), "Right");
        assertEquals(ProgressBar.RIGHT, bar.getAlignment());
        pick((Choice)find(cust, Choice.class, 2), "Boxes");
        assertTrue(bar.getDrawBoxes());
        type((TextField)find(cust, TextField.class, 1), "7");
        assertEquals(7, bar.getDefaultIncrement());

        // Every tab panel was made visible by setObject; only the clicked one shows.
        tab(1);
        assertFalse(style.isShowing());
        TextField width = (TextField)find(cust, TextField.class, 0);
        assertTrue(width.isShowing());
        assertEquals("" + bar.getSize().width, width.getText());
        type(width, "120");
        assertEquals(120, bar.getSize().width);
        pick((Choice)find(cust, Choice.class, 0), "No");
        assertFalse(bar.isVisible());
        pick((Choice)find(cust, Choice.class, 2), "Italic");
        // Only the style changes, which leaves Helvetica italic at 16 points.
        assertEquals(new Font("Helvetica", Font.ITALIC, 16), bar.getFont());

        tab(2);
        // Choice 3 in depth-first order is the background editor, which starts at lightGray.
        Choice background = (Choice)find(cust, Choice.class, 3);
        assertEquals("lightGray", background.getSelectedItem());
        pick(background, "red");
        assertEquals(Color.red, bar.getBackground());
        tab(0);
        assertTrue(style.isShowing());
    }

    @Test
    public void widthNotANumberPrintsTheErrorAndKeepsTheSize() {
        tab(1);
        int before = bar.getSize().width;
        // System.err is swapped for a buffer and restored in finally. The printed text must match
        // the bundle's widthError message exactly, and the width stays as it was.
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream old = System.err;
        System.setErr(new PrintStream(err, true));
        try {
            type((TextField)find(cust, TextField.class, 0), "wide");
        } finally {
            System.setErr(old);
        }
        assertEquals(ResourceBundle.getBundle("COM.elrorio.widgetspro.VJProgressBarDesignTimeMsgs")
            .getString("widthError"), err.toString().trim());
        assertEquals(before, bar.getSize().width);
    }
}
