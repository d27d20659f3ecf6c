/*
 * Opens the customizers of TextFieldEx, FormattedTextField and FloatingTextField through each
 * bean's BeanInfo and edits the bean through them, reusing ProgressBarCustomizerTest's find, pick
 * and type. open adds the bean first, at 20, 40 and 100 by 25, then its customizer, to a Frame
 * with no layout, so frame component 0 is the bean. text(n) counts from the second TextField under
 * the frame, and choice(n) and tab(i) count from the frame as well. told counts the property
 * change events sent after setObject.
 */
package COM.elrorio.widgetspro;

import static COM.elrorio.widgetspro.ProgressBarCustomizerTest.find;
import static COM.elrorio.widgetspro.ProgressBarCustomizerTest.pick;
import static COM.elrorio.widgetspro.ProgressBarCustomizerTest.type;
import static org.junit.Assert.*;

import COM.elrorio.widgets.TextFieldEx;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.beans.Beans;
import java.beans.Customizer;
import java.beans.Introspector;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ResourceBundle;
import org.junit.After;
import org.junit.Test;

/** A builder opens the customizers of the three text fields and edits the beans through them. */
public class TextFieldCustomizersTest {

    Frame frame;
    Customizer cust;
    int told;

    @After
    public void close() {
        frame.dispose();
    }

    /** Creates the bean as a builder does; set it up with the returned object, then call open. */
    static Component bean(String name) throws Exception {
        return (Component)Beans.instantiate(null, name);
    }

    void open(Component bean) throws Exception {
        frame = new Frame();
        frame.setLayout(null);
        frame.add(bean);
        bean.setBounds(20, 40, 100, 25);
        cust = (Customizer)Introspector.getBeanInfo(bean.getClass()).getBeanDescriptor()
            .getCustomizerClass().newInstance();
        frame.add((Component)cust);
        cust.setObject(bean);
        cust.addPropertyChangeListener(e -> told++);
        ((Component)cust).setBounds(140, 40, 350, 300);
        frame.setSize(500, 360);
        frame.setVisible(true);
    }

    TextField text(int n) {
        // The first TextField under the frame is passed over, so text(0) is the customizer's first
        // text editor.
        return (TextField)find(frame, TextField.class, n + 1);
    }

    Choice choice(int n) {
        return (Choice)find(frame, Choice.class, n);
    }

    void tab(int i) {
        Button b = (Button)find(frame, Button.class, i);
        b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
    }

    /** Enters a width that is not a number: the bundle's widthError is printed, the size stays. */
    void widthNotANumber(TextField width, String bundle) {
        // Frame component 0 is the bean, which open adds first.
        int before = frame.getComponent(0).getWidth();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream old = System.err;
        System.setErr(new PrintStream(err, true));
        try {
            type(width, "wide");
        } finally {
            System.setErr(old);
        }
        assertEquals(ResourceBundle.getBundle(bundle).getString("widthError"), err.toString().trim());
        assertEquals(before, frame.getComponent(0).getWidth());
    }

    @Test
    public void textFieldExCustomizer() throws Exception {
        TextFieldEx f = (TextFieldEx)bean("COM.elrorio.widgets.TextFieldEx");
        f.setText("abc");
        open(f);
        assertEquals("abc", text(0).getText());
        type(text(0), "Hello");
        assertEquals("Hello", f.getText());
        assertEquals("the builder is told of the edit", 1, told);
        pick(choice(1), "Bold");
        assertTrue(f.getFont().isBold());

        tab(1);
        // The size tab shows the width 100 that open set.
        assertEquals("100", text(0).getText());
        type(text(0), "150");
        type(text(1), "30");
        // Width and height are applied separately, each on its own Enter.
        assertEquals(new java.awt.Dimension(150, 30), f.getSize());
        widthNotANumber(text(0), "COM.elrorio.widgets.VJTextFieldExDesignTimeMsgs");
        pick(choice(0), "No");
        assertFalse(f.isEnabled());
        pick(choice(1), "No");
        assertFalse(f.isVisible());

        tab(2);
        pick(choice(0), "red");
        pick(choice(1), "green");
        assertEquals(Color.red, f.getForeground());
        assertEquals(Color.green, f.getBackground());
    }

    @Test
    public void formattedTextFieldCustomizer() throws Exception {
        FormattedTextField f = (FormattedTextField)bean("COM.elrorio.widgetspro.FormattedTextField");
        f.setMask("(999)999-9999");
        f.setText("(555)123-4567");
        open(f);
        // the text editor shows the bean's text under its mask
        assertEquals("(555)123-4567", text(0).getText());
        assertEquals("(999)999-9999", text(1).getText());

        // Picking a preset also fills the mask editor. A mask typed by hand sets the preset choice
        // back to index 0.
        pick(choice(0), "SSN");
        assertEquals("999-99-9999", f.getMask());
        assertEquals("the builder is told of the edit", 1, told);
        assertEquals("999-99-9999", text(1).getText());
        type(text(1), "AAA-99");
        assertEquals("AAA-99", f.getMask());
        assertEquals(0, choice(0).getSelectedIndex());
        TextFieldsTest.type(text(0), "abc12\n");
        // AAA-99 turns the typed letters to upper case and supplies the hyphen, so abc12 becomes
        // ABC-12.
        assertEquals("ABC-12", f.getText());
        pick(choice(1), "No");
        assertFalse(f.isEditable());
        pick(choice(3), "Italic");
        assertTrue(f.getFont().isItalic());

        tab(1);
        widthNotANumber(text(0), "COM.elrorio.widgetspro.VJFormattedTextFieldDesignTimeMsgs");
        type(text(0), "160");
        assertEquals(160, f.getWidth());
    }

    @Test
    public void floatingTextFieldCustomizer() throws Exception {
        FloatingTextField f = (FloatingTextField)bean("COM.elrorio.widgetspro.FloatingTextField");
        f.setText("12.34");
        open(f);
        // The value editor shows the text right-aligned in ten characters, and the choices start
        // at 9 and 2.
        assertEquals("     12.34", text(0).getText());
        assertEquals("9", choice(0).getSelectedItem());
        assertEquals("2", choice(1).getSelectedItem());

        // the value edited in place, padding and all
        type(text(0), "      5.50");
        assertEquals("      5.50", f.getText());
        assertEquals("the builder is told of the edit", 1, told);
        pick(choice(0), "12");
        assertEquals(12, f.getFieldLength());
        // A request for 20 decimal places is held to 10, and the choice is set back to show 10.
        pick(choice(1), "20");
        assertEquals(10, f.getDecimalPlaces());
        assertEquals("10", choice(1).getSelectedItem());

        tab(1);
        // The bounds editors sit on the second tab, where TextField 0 is the width.
        widthNotANumber(text(0), "COM.elrorio.widgetspro.VJFloatingTextFieldDesignTimeMsgs");
        pick(choice(0), "No");
        assertFalse(f.isVisible());
    }
}
