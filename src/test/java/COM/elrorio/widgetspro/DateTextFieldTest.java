/*
 * Drives a DateTextField as a user would, by sending typed keys and then Enter or a focus loss on
 * the event thread, and then reads back its text and bounds. Each test gets a new bean from
 * java.beans.Beans, with a minimum of 01/02/2000 and a maximum of 12/31/2010, shown in a packed
 * Frame that is disposed afterwards. The tests cover the three formats and how a format change
 * rewrites the text and both bounds, the refusal of impossible or out-of-range dates, and the
 * checks made on the bounds themselves.
 */
package COM.elrorio.widgetspro;

import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** A user types dates into a DateTextField in each of its formats. */
public class DateTextFieldTest {

    Frame frame;
    DateTextField field;

    @Before
    public void open() throws Exception {
        field = (DateTextField)java.beans.Beans.instantiate(null, "COM.elrorio.widgetspro.DateTextField");
        // Both bounds are given in the default month/day/year format, so later tests see them
        // converted when the format changes.
        field.setMinimumDate("01/02/2000");
        field.setMaximumDate("12/31/2010");
        frame = new Frame();
        frame.setLayout(new FlowLayout());
        frame.add(field);
        frame.pack();
        frame.setVisible(true);
    }

    @After
    public void close() {
        frame.dispose();
    }

    /** Selects the whole field, types the digits and presses Enter. */
    void type(String digits) throws Exception {
        // invokeAndWait blocks until the events are handled, so the assertions that follow see the
        // final text. selectAll makes the digits replace the whole value, and the field adds the
        // separators itself: 12252005 becomes 12/25/2005.
        EventQueue.invokeAndWait(() -> {
            field.selectAll();
            for (int i = 0; i < digits.length(); i++)
                field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, digits.charAt(i)));
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        });
    }

    @Test
    public void typesADateInEachFormatAndFollowsAFormatChange() throws Exception {
        assertEquals(DateTextField.MONTH_DAY_YEAR, field.getDateFormat());
        type("12252005");
        assertEquals("12/25/2005", field.getText());

        field.setDateFormat(DateTextField.DAY_MONTH_YEAR);
        assertEquals("25/12/2005", field.getText());
        // A format change rewrites the stored bounds as well: 01/02/2000 in month/day/year reads
        // back as 02/01/2000 in day/month/year.
        assertEquals("02/01/2000", field.getMinimumDate());
        type("31012006");
        assertEquals("31/01/2006", field.getText());

        field.setDateFormat(DateTextField.YEAR_MONTH_DAY);
        assertEquals("2006/01/31", field.getText());
        assertEquals("2010/12/31", field.getMaximumDate());
        type("20070315");
        assertEquals("2007/03/15", field.getText());
        // A bound with single-digit parts is accepted and stored padded, so 2008/1/5 reads back as
        // 2008/01/05.
        field.setMaximumDate("2008/1/5");
        assertEquals("2008/01/05", field.getMaximumDate());
        // An unknown format code is ignored, and year/month/day stays.
        field.setDateFormat(999);
        assertEquals(DateTextField.YEAR_MONTH_DAY, field.getDateFormat());
    }

    @Test
    public void refusesImpossibleAndOutOfRangeDatesKeepingTheLastGoodOne() throws Exception {
        // Nothing accepted yet: a refused date leaves the field blank.
        type("02302004");
        // The blank text keeps the separators and fills the digit places with spaces, ten
        // characters in all.
        assertEquals("  /  /    ", field.getText());
        type("02292004");
        assertEquals("02/29/2004", field.getText());
        // Each of these is refused and 02/29/2004 stays: 2005 is no leap year, month 13 does not
        // exist, and 01/01/2000 and 01/01/2011 fall just outside the range. Each date is passed as
        // the assertion message.
        String[] refused = { "02292005", "13012004", "01012000", "01012011" };
        for (String s : refused) {
            type(s);
            assertEquals(s, "02/29/2004", field.getText());
        }
        // Leaving the field checks it too.
        EventQueue.invokeAndWait(() -> {
            field.selectAll();
            for (char c : "0000".toCharArray())
                field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
            // FOCUS_LOST takes the place of Enter; 0000 is not a full date, so the field goes back
            // to the last good one.
            field.dispatchEvent(new FocusEvent(field, FocusEvent.FOCUS_LOST));
        });
        assertEquals("02/29/2004", field.getText());
    }

    @Test
    public void boundsMustBeDatesInTheCurrentFormatAndInOrder() {
        // Each is refused for a different reason: year-first order in a month/day/year field, an
        // impossible day, no date at all, and a minimum later than the maximum 12/31/2010.
        String[] bad = { "2000/01/01", "02/30/2001", "soon", "01/01/2011" };
        for (String s : bad) {
            try {
                field.setMinimumDate(s);
                fail(s);
            } catch (IllegalArgumentException e) {
            }
        }
        try {
            // A maximum before the minimum is refused too. The final asserts show that a refused
            // bound leaves the old one in place.
            field.setMaximumDate("01/01/2000");
            fail();
        } catch (IllegalArgumentException e) {
        }
        assertEquals("01/02/2000", field.getMinimumDate());
        assertEquals("12/31/2010", field.getMaximumDate());
    }
}
