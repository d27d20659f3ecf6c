/*
 * Drives a Calendar shown on screen. Its first child is the month drop-down and its second the
 * year spinner, and grid cells are clicked at positions worked out from the calendar's size. Every
 * change is made on the event dispatch thread and followed by settle, so checks read the calendar
 * after repainting. highlightedCell finds the selected day by averaging the red pixels on screen.
 * Dates go through java.util.Date, whose years count from 1900 and months from 0.
 */
package COM.elrorio.widgetspro;

import static org.junit.Assert.*;

import COM.elrorio.widgets.ComboBox;
import COM.elrorio.widgets.SpinControl;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Robot;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Date;
import java.util.Vector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** A user reads the month, picks a month and a year, and clicks a day on a Calendar. */
public class CalendarTest {

    Frame frame;
    Calendar cal;
    ComboBox combo;
    SpinControl sc;
    Vector events = new Vector();

    @Before
    public void open() throws Exception {
        cal = (Calendar)java.beans.Beans.instantiate(null, "COM.elrorio.widgetspro.Calendar");
        cal.addItemListener(e -> events.addElement(e));
        cal.setSelectedColor(Color.red);
        combo = (ComboBox)cal.getComponent(0);
        sc = (SpinControl)cal.getComponent(1);
        frame = new Frame();
        frame.setLayout(null);
        frame.add(cal);
        cal.setBounds(20, 40, 260, 200);
        frame.setBounds(0, 0, 300, 260);
        frame.setVisible(true);
        settle();
    }

    @After
    public void close() {
        frame.dispose();
    }

    /**
     * Waits for the event queue to drain, pauses 100 ms for repaints, then waits again.
     */
    static void settle() throws Exception {
        Robot r = new Robot();
        r.waitForIdle();
        Thread.sleep(100);
        r.waitForIdle();
    }

    static void click(Component c, int x, int y) throws Exception {
        // Sends a press and then a release at one spot on the event dispatch thread, as a real
        // click arrives.
        EventQueue.invokeAndWait(() -> {
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
        });
        settle();
    }

    /** Clicks the grid cell n (0 = top left of the week rows), as laid out by Calendar.paint. */
    void clickCell(int n) throws Exception {
        // Each cell is a seventh of the width less 30 and of the height less 60; y skips the
        // 45-pixel top strip and one extra row above the week rows. At 260 by 200, bw is 32 and bh
        // is 20, so cell 0 is clicked at (32, 75).
        int bw = (cal.getWidth() - 30) / 7, bh = (cal.getHeight() - 45 - 15) / 7;
        click(cal, 16 + (n % 7) * bw + bw / 2, 45 + bh * (n / 7 + 1) + bh / 2);
    }

    /** The grid cell on screen that shows the selected day (drawn on a red box). */
    int highlightedCell() throws Exception {
        BufferedImage img = new Robot().createScreenCapture(new java.awt.Rectangle(cal.getLocationOnScreen(), cal.getSize()));
        int n = 0, sx = 0, sy = 0;
        for (int y = 45; y < img.getHeight(); y++)
            for (int x = 0; x < img.getWidth(); x++)
                if (img.getRGB(x, y) == Color.red.getRGB()) { n++; sx += x; sy += y; }
        assertTrue(n > 0);
        int bw = (cal.getWidth() - 30) / 7, bh = (cal.getHeight() - 45 - 15) / 7;
        // Inverts the click formula on the average red position: a centre at (32, 75) in a 260 by
        // 200 calendar gives column 0 of row 0, which is cell 0.
        return (sx / n - 16) / bw + 7 * ((sy / n - 45) / bh - 1);
    }

    void setDate(int y, int m, int d) throws Exception {
        // Date takes the year less 1900 and a month counted from 0.
        EventQueue.invokeAndWait(() -> cal.setDate(new Date(y - 1900, m, d)));
        settle();
    }

    String date() {
        Date d = cal.getDate();
        // Formats with a month counted from 1 and no zero padding, for example 2027-3-31.
        return (d.getYear() + 1900) + "-" + (d.getMonth() + 1) + "-" + d.getDate();
    }

    @Test
    public void showsTodayPicksMonthStepsYearAndSelectsADay() throws Exception {
        Date today = new Date();
        assertEquals(today.getMonth(), combo.getSelectedIndex());
        assertEquals(today.getYear() + 1900, sc.getValue());
        // getDay gives 0 for Sunday, so today's cell is the weekday of the 1st plus the day less
        // 1.
        assertEquals(new Date(today.getYear(), today.getMonth(), 1).getDay() + today.getDate() - 1, highlightedCell());

        setDate(2027, 0, 31);
        // The peer reports a user's pick of March in the drop-down.
        EventQueue.invokeAndWait(() -> {
            combo.select(2);
            combo.dispatchEvent(new ItemEvent(combo, ItemEvent.ITEM_STATE_CHANGED, "March", ItemEvent.SELECTED));
        });
        settle();
        // Changing the month keeps the day, so 31 January becomes 31 March.
        assertEquals("2027-3-31", date());

        Component up = sc.getComponent(1);
        // Clicking the spinner's second child steps the year up by one.
        click(up, up.getWidth() / 2, up.getHeight() / 2);
        assertEquals(2028, sc.getValue());
        assertEquals("2028-3-31", date());

        // March 2028 starts on a Wednesday: cell 3 is the 1st, cell 2 is blank.
        events.clear();
        // The 1st is in cell 3, so cell 17 is two weeks later, the 15th.
        clickCell(3 + 14);
        assertEquals("2028-3-15", date());
        ItemEvent e = (ItemEvent)events.lastElement();
        assertSame(cal, e.getSource());
        // The item event carries the calendar as its source and the new date as its item.
        assertEquals(cal.getDate(), e.getItem());

        setDate(2030, 6, 4);
        // setDate also moves the drop-down and the spinner.
        assertEquals(6, combo.getSelectedIndex());
        assertEquals(2030, sc.getValue());
    }

    @Test
    public void firstWeekdayFollowsEveryDateChange() throws Exception {
        // August 2027 starts on a Sunday, August 2029 on a Wednesday; only the year changes.
        setDate(2027, 7, 20);
        clickCell(9);
        assertEquals("2027-8-10", date());
        // With the 1st in cell 0, cell 9 is the 10th, and the red box is drawn there.
        assertEquals(9, highlightedCell());
        setDate(2029, 7, 20);
        // Day 20 with the 1st now in cell 3 lands in cell 22, so the grid follows a change of year
        // alone.
        assertEquals(3 + 19, highlightedCell());
        clickCell(2);
        // Cell 2 comes before the 1st, so clicking it leaves the 20th selected.
        assertEquals("2029-8-20", date());
        clickCell(3);
        assertEquals("2029-8-1", date());
    }

    @Test
    public void februaryHas29DaysOnlyInLeapYears() throws Exception {
        // Each case is {year, days in February}: 2100 and 1900 are centuries not divisible by 400,
        // 2000 is divisible by 400, and 2028 is divisible by 4.
        int[][] cases = { {2100, 28}, {2028, 29}, {2027, 28}, {2000, 29}, {1900, 28} };
        for (int[] c : cases) {
            setDate(c[0], 1, 10);
            int first = new Date(c[0] - 1900, 1, 1).getDay();
            clickCell(first + c[1] - 1);
            assertEquals(c[0] + "-2-" + c[1], date());
            // The cell after the last day is not a day.
            clickCell(first + c[1]);
            assertEquals(c[0] + "-2-" + c[1], date());
        }
        setDate(2027, 3, 10);
        // April has 30 days, so the cell for a 31st is empty and the 10th stays selected.
        clickCell(new Date(127, 3, 1).getDay() + 30);
        assertEquals("2027-4-10", date());
    }
}
