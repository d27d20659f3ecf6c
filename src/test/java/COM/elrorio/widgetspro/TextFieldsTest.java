package COM.elrorio.widgetspro;

import static org.junit.Assert.*;

import COM.elrorio.widgets.TextFieldEx;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;

/** Typing into TextFieldEx, FormattedTextField and FloatingTextField shown in a Frame. */
public class TextFieldsTest {

    Frame frame;
    ByteArrayOutputStream out = new ByteArrayOutputStream();

    @After
    public void close() {
        if (frame != null) frame.dispose();
    }

    /** Shows the fields in a frame, as a program would. */
    void show(Component... fields) {
        frame = new Frame();
        frame.setLayout(new GridLayout(fields.length, 1));
        for (Component c : fields) frame.add(c);
        frame.setSize(300, 40 * fields.length);
        frame.setVisible(true);
    }

    /**
     * Press, type and release each character on the event thread (the native field moves its
     * caret only there); '\b' is Backspace and '\n' Enter.
     */
    static void type(final Component c, final String s) {
        try {
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    for (char ch : s.toCharArray()) {
                        int code = ch == '\b' ? KeyEvent.VK_BACK_SPACE : ch == '\n' ? KeyEvent.VK_ENTER
                            : KeyEvent.getExtendedKeyCodeForChar(ch);
                        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, code, ch));
                        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ch));
                        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, 0, 0, code, ch));
                    }
                }
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Selects from a to b (a caret when a == b) on the event thread, as a user's mouse would. */
    static void select(final TextField t, final int a, final int b) throws Exception {
        EventQueue.invokeAndWait(new Runnable() { public void run() { t.select(a, b); } });
    }

    /** Types s and returns the number of beeps (bell characters written to System.out). */
    int beeps(Component c, String s) {
        PrintStream old = System.out;
        out.reset();
        System.setOut(new PrintStream(out, true));
        try {
            type(c, s);
        } finally {
            System.setOut(old);
        }
        return out.toString().replaceAll("[^\u0007]", "").length();
    }

    @Test
    public void textFieldExTypesLikeATextFieldAndTheNumericOneKeepsToANumber() {
        TextFieldEx plain = new TextFieldEx();
        TextFieldEx numeric = new TextFieldEx();
        // as SpinControl sets up its field
        numeric.setCharactersConsumed(true);
        numeric.setListenersSerializable(true);
        final List heard = new ArrayList();
        numeric.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent e) { heard.add("" + e.getKeyChar()); }
            public void keyReleased(KeyEvent e) { heard.add(KeyEvent.getKeyText(e.getKeyCode())); }
        });
        show(plain, numeric);

        type(plain, "Ab 1x\b");
        assertEquals("Ab 1", plain.getText());
        type(numeric, "12a-3.4 x\b");
        assertEquals("12-3", numeric.getText());
        numeric.dispatchEvent(new KeyEvent(numeric, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
        // every key reached the listener, the refused ones too
        assertEquals(21, heard.size());
        assertTrue(heard.contains("a") && heard.contains(".") && heard.contains("Up"));
    }

    @Test
    public void phoneMaskTakesDigitsOnlyUntilFull() {
        FormattedTextField f = new FormattedTextField("(999)999-9999");
        show(f);
        assertEquals("(   )   -    ", f.getText());
        assertEquals(2, beeps(f, "555a12345678"));
        assertEquals("(555)123-4567", f.getText());
        type(f, "\b\b");
        assertEquals("(555)123-45  ", f.getText());
        f.setEditable(false);
        type(f, "9\b");
        assertEquals("(555)123-45  ", f.getText());
    }

    @Test
    public void eachMaskCharacterTakesItsClass() {
        // mask, typed, text, beeps
        String[][] cases = {
            {"999", "a5#", "5  ", "2"},
            {"aaa", "5b#", "b  ", "2"},
            {"AAA", "5b#", "B  ", "2"},
            {"xxx", "#b5", "b5 ", "1"},
            {"XXX", "#b5", "B5 ", "1"},
            {"CCC", "#b5", "#b5", "0"},
            {"ccc", "#b5", "#b5", "0"},
            {"9-a", "1b", "1-b", "0"},
        };
        for (String[] c : cases) {
            FormattedTextField f = new FormattedTextField(c[0]);
            show(f);
            assertEquals(c[0], Integer.parseInt(c[3]), beeps(f, c[1]));
            assertEquals(c[0], c[2], f.getText());
            frame.dispose();
        }
    }

    @Test
    public void maskedEditsKeepLiteralsInPlaceAndTheHiddenTextInStep() throws Exception {
        // a mask ending in a literal: Backspace and Delete inside the full field
        FormattedTextField p = new FormattedTextField("(999)");
        show(p);
        type(p, "1234");
        assertEquals("(123)", p.getText());
        select(p, 2, 2);
        type(p, "\b");
        assertEquals("(23 )", p.getText());
        p.setText("(123)");
        select(p, 2, 2);
        type(p, "\u007f");
        assertEquals("(13 )", p.getText());
        // inserting into a field whose digits are full drops the digit pushed past the last literal
        p.setText("(123");
        select(p, 1, 1);
        type(p, "5");
        assertEquals("(512)", p.getText());
        frame.dispose();

        // a key typed at the front moves the literals on
        FormattedTextField d = new FormattedTextField("99/99/9999");
        show(d);
        type(d, "1231");
        select(d, 0, 0);
        type(d, "5");
        assertEquals("51/23/1   ", d.getText());
        frame.dispose();

        FormattedTextField e = new FormattedTextField("99/99/9999");
        e.setWidgetEchoCharacter('*');
        show(e);
        type(e, "1231");
        select(e, 1, 10);
        type(e, "5");
        assertEquals("**/  /    ", e.getText());
        assertEquals("15/  /    ", e.getHiddenText());
        select(e, 0, 10);
        type(e, "\b");
        assertEquals("  /  /    ", e.getHiddenText());
        type(e, "1231");
        select(e, 2, 10);
        type(e, "\u007f");
        assertEquals("12/  /    ", e.getHiddenText());
    }

    @Test
    public void floatingFieldFillsFromTheRightUpToItsLength() throws Exception {
        FloatingTextField f = new FloatingTextField(9, 2);
        final List actions = new ArrayList();
        f.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { actions.add(e); }
        });
        show(f);
        assertEquals("      0.00", f.getText());
        type(f, "1");
        assertEquals("      0.01", f.getText());
        assertEquals(0, beeps(f, "2345678"));
        assertEquals(" 123456.78", f.getText());
        assertEquals(1, beeps(f, "9"));
        assertEquals(" 123456.78", f.getText());
        type(f, "-");
        assertEquals("-123456.78", f.getText());
        type(f, "\b");
        assertEquals(" -12345.67", f.getText());
        type(f, "\n");
        EventQueue.invokeAndWait(new Runnable() { public void run() { } });
        assertEquals(1, actions.size());
        assertEquals(" -12345.67", f.getText());

        FloatingTextField g = new FloatingTextField(9, 2);
        g.setText(f.getText());
        assertEquals(f.getText(), g.getText());
        g.setText("12.5");
        assertEquals("      1.25", g.getText());
        g.setText("1234567.89");
        assertEquals("      1.25", g.getText());

        // The placeholder 0 of a short field is no digit: d.dd takes three.
        FloatingTextField h = new FloatingTextField(4, 2);
        show(h);
        assertEquals(1, beeps(h, "1234"));
        assertEquals(" 1.23", h.getText());
        // nor after a sign typed first
        FloatingTextField k = new FloatingTextField(4, 2);
        show(k);
        assertEquals(1, beeps(k, "1-234"));
        assertEquals("-1.23", k.getText());
    }

    @Test
    public void floatingFieldTakesLongValuesAndKeypadDigits() throws Exception {
        final FloatingTextField f = new FloatingTextField(16, 3);
        show(f);
        type(f, "123456789012");
        assertEquals("    123456789.012", f.getText());
        type(f, "\b");
        assertEquals("     12345678.901", f.getText());
        f.setText("98765432.105");
        assertEquals("     98765432.105", f.getText());

        f.setText("0");
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                for (int k = KeyEvent.VK_NUMPAD4; k <= KeyEvent.VK_NUMPAD6; k++)
                    f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_PRESSED, 0, 0, k, (char)('0' + k - KeyEvent.VK_NUMPAD0)));
            }
        });
        assertEquals("            0.456", f.getText());
    }

    @Test
    public void floatingFieldKeepsLengthAndPrecisionInRange() {
        FloatingTextField f = new FloatingTextField(2, 5);
        assertEquals(3, f.getFieldLength());
        assertEquals(1, f.getDecimalPlaces());
        f.setFieldLength(30);
        assertEquals(23, f.getFieldLength());
        f.setFieldLength(9);
        f.setDecimalPlaces(8);
        assertEquals(7, f.getDecimalPlaces());
        f.setDecimalPlaces(0);
        assertEquals(1, f.getDecimalPlaces());
        f.setDecimalPlaces(3);
        f.setText("1.5");
        assertEquals("     0.015", f.getText());
        f.setFieldLength(2);
        assertEquals(4, f.getFieldLength());
    }
}
