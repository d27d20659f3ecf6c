/*
 * Opens the customizer that each bean's BeanInfo names inside one frame, and edits the bean by
 * typing into text fields, picking from Choices and pressing tab buttons, each looked up by its
 * index in component order. Every property change the customizer fires adds one to told, so tests
 * count which edits reach the builder. Rejected input is checked through the message it prints on
 * System.err.
 */
package COM.elrorio.widgetspro;

import static COM.elrorio.widgetspro.ProgressBarCustomizerTest.find;
import static COM.elrorio.widgetspro.ProgressBarCustomizerTest.pick;
import static COM.elrorio.widgetspro.ProgressBarCustomizerTest.type;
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
import java.beans.Customizer;
import java.beans.Introspector;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Date;
import org.junit.After;
import org.junit.Test;

/** A builder edits a Calendar and a DateTextField through the customizers of their BeanInfos. */
public class DateCustomizersTest {

    Frame frame = new Frame();
    /**
     * JUnit makes a new instance for each test method, so each test starts counting from 0.
     */
    int told;

    Container open(Object bean) throws Exception {
        Customizer c = (Customizer)Introspector.getBeanInfo(bean.getClass())
            .getBeanDescriptor().getCustomizerClass().newInstance();
        // The listener is added after setObject, so any change that setObject fires itself is not
        // counted.
        frame.add((Component)c);
        c.setObject(bean);
        c.addPropertyChangeListener(e -> told++);
        frame.pack();
        frame.setVisible(true);
        return (Container)c;
    }

    @After
    public void close() {
        frame.dispose();
    }

    static void tab(Container cust, int i) {
        // The i-th button found is taken as the i-th tab.
        Button b = (Button)find(cust, Button.class, i);
        b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
    }

    /** What typing s into the n-th text field prints on System.err. */
    static String typeErr(Container cust, int n, String s) {
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream old = System.err;
        // An autoflushing stream replaces System.err while typing; it is restored in finally so a
        // failure cannot leave it redirected.
        System.setErr(new PrintStream(err, true));
        try {
            type((TextField)find(cust, TextField.class, n), s);
        } finally {
            System.setErr(old);
        }
        return err.toString().trim();
    }

    @Test
    public void calendarCustomizerSetsDateColoursAndSize() throws Exception {
        Calendar cal = new Calendar();
        Container cust = open(cal);
        type((TextField)find(cust, TextField.class, 0), "06/15/2101");
        // Date counts years from 1900 and months from 0, so this is 15 June 2101.
        assertEquals(new Date(201, 5, 15), cal.getDate());
        assertEquals("the builder is told of the edit", 1, told);
        assertEquals("Invalid value", typeErr(cust, 0, "someday"));
        // The rejected text leaves the date as it was.
        assertEquals(new Date(201, 5, 15), cal.getDate());

        tab(cust, 1);
        // On the second tab, field 0 sets the width and field 1 the height.
        type((TextField)find(cust, TextField.class, 0), "300");
        type((TextField)find(cust, TextField.class, 1), "240");
        assertEquals(300, cal.getWidth());
        assertEquals(240, cal.getHeight());
        pick((Choice)find(cust, Choice.class, 1), "red");
        assertEquals(Color.red, cal.getSelectedColor());
        pick((Choice)find(cust, Choice.class, 2), "pink");
        assertEquals(Color.pink, cal.getBackground());
        pick((Choice)find(cust, Choice.class, 0), "No");
        assertFalse(cal.isVisible());
        // One date, two sizes and three picks make 6; the rejected date fired nothing.
        assertEquals("a bad date is no change", 6, told);
    }

    @Test
    public void dateTextFieldCustomizerSetsFormatBoundsFontColoursAndState() throws Exception {
        DateTextField field = new DateTextField();
        Container cust = open(field);
        // Field 0 holds the minimum date, shown in the default format.
        assertEquals("01/01/1900", ((TextField)find(cust, TextField.class, 0)).getText());
        pick((Choice)find(cust, Choice.class, 0), "YYYY/MM/DD");
        assertEquals(DateTextField.YEAR_MONTH_DAY, field.getDateFormat());
        type((TextField)find(cust, TextField.class, 0), "2000/01/02");
        assertEquals("2000/01/02", field.getMinimumDate());
        // Field 1 holds the maximum; this date is refused with a message, and the maximum keeps
        // 9999/12/31.
        assertEquals("Invalid date", typeErr(cust, 1, "1999/12/31"));
        assertEquals("9999/12/31", field.getMaximumDate());
        pick((Choice)find(cust, Choice.class, 2), "Bold");
        assertEquals(Font.BOLD, field.getFont().getStyle());

        tab(cust, 1);
        type((TextField)find(cust, TextField.class, 0), "150");
        assertEquals(150, field.getWidth());
        pick((Choice)find(cust, Choice.class, 1), "No");
        // On this tab, Choice 1 sets the enabled state and Choice 0 the visibility.
        assertFalse(field.isEnabled());
        pick((Choice)find(cust, Choice.class, 0), "No");
        assertFalse(field.isVisible());

        tab(cust, 2);
        pick((Choice)find(cust, Choice.class, 0), "red");
        pick((Choice)find(cust, Choice.class, 1), "yellow");
        // On the colour tab, the first Choice sets the foreground and the second the background.
        assertEquals(Color.red, field.getForeground());
        assertEquals(Color.yellow, field.getBackground());
    }
}
