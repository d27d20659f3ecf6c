/*
 * Tests JSPopupMenu by showing a menu with a submenu over a frame and feeding synthetic mouse
 * events to the menu's PopupMenuFrame. The owner frame records every old-style event whose id is
 * 3000, the id given to both menus, so tests can see which item actions reach it. Rows count from
 * 0 and include the separator: 0 Cut, 1 Copy, 2 separator, 3 Paste, 4 More.
 */
package COM.elrorio.widgets;

import static org.junit.Assert.*;

import java.awt.Event;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.util.Vector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class JSPopupMenuTest {

    final Vector posted = new Vector();
    Frame owner;
    JSPopupMenu menu, sub;

    @Before
    public void build() {
        owner = new Frame() {
            // Uses the old Event model; recorded events still pass on to the frame's normal
            // handling.
            public boolean handleEvent(Event evt) {
                if (evt.id == 3000)
                    posted.addElement(evt);
                return super.handleEvent(evt);
            }
        };
        owner.setBounds(0, 0, 300, 300);
        owner.setVisible(true);
        menu = new JSPopupMenu(owner, owner, "Edit", 3000);
        menu.addItem("Cut", 11, true);
        menu.addItem("Copy", 12, true);
        menu.addSeparator();
        menu.addItem("Paste", 13, true);
        sub = new JSPopupMenu(menu, owner, "More", 3000);
        sub.addItem("Other", 14, true);
        menu.addItem("More", sub, true);
        // Disables row 3, Paste, because the separator takes row 2.
        menu.enableItem(3, false);
        menu.show(50, 50);
    }

    @After
    public void dispose() {
        menu.hide();
        owner.dispose();
    }

    /** Moves the mouse onto a row of the shown menu and releases the button there. */
    void clickRow(int row) {
        PopupMenuFrame pm = menu.pmw;
        int fontHeight = pm.getFontMetrics(pm.getFont()).getHeight();
        // Middle of the row: each row is fontHeight + 1 pixels tall, below a 3-pixel margin inside
        // the insets.
        int y = pm.insets().top + 3 + row * (fontHeight + 1) + fontHeight / 2;
        long now = System.currentTimeMillis();
        // Both events use the same position, so the pointer is over the row when the release
        // arrives there.
        pm.dispatchEvent(new MouseEvent(pm, MouseEvent.MOUSE_MOVED, now, 0, 20, y, 0, false));
        pm.dispatchEvent(new MouseEvent(pm, MouseEvent.MOUSE_RELEASED, now, 0, 20, y, 1, false));
    }

    @Test
    public void clickingAnItemPostsItsActionToTheOwnerAndHides() {
        assertTrue(menu.isVisible());
        assertEquals(5, menu.countItems());
        clickRow(1);
        assertEquals(1, posted.size());
        Event e = (Event)posted.elementAt(0);
        assertEquals(3000, e.id);
        // The action carries the item's number as its argument, 12 for Copy.
        assertEquals(new Integer(12), e.arg);
        assertFalse(menu.isVisible());
    }

    @Test
    public void aSubmenuOpensWithItsFirstRowLevelWithItsOwnRow() throws Exception {
        clickRow(4);
        PopupMenuFrame pm = menu.pmw, spm = sub.pmw;
        int fontHeight = pm.getFontMetrics(pm.getFont()).getHeight();
        // the window system reports the shown submenu's place a moment later
        int row = 0, subRow = -1;
        // Polls every 10 ms for up to about two seconds until the submenu's first row lines up on
        // screen with row 4 of the menu.
        for (int i = 0; i < 200 && subRow != row; i++) {
            Thread.sleep(10);
            row = pm.getBounds().y + pm.insets().top + 3 + 4 * (fontHeight + 1);
            subRow = spm.getBounds().y + spm.insets().top + 3;
        }
        assertEquals(row, subRow);
    }

    @Test
    public void disabledItemsAndSeparatorsPostNothing() {
        clickRow(3);
        clickRow(2);
        // Row 3 is disabled and row 2 is the separator, so neither posts an action and the menu
        // stays open.
        assertEquals(0, posted.size());
        assertTrue(menu.isVisible());
    }

    @Test
    public void customizerAddsItemsAndTellsTheBuilder() {
        JSPopupMenuCustomizer cust = new JSPopupMenuCustomizer();
        cust.setObject(menu);
        int[] told = {0};
        cust.addPropertyChangeListener(e -> told[0]++);
        cust.tf.setText("Delete");
        cust.handleEvent(new Event(cust.button1, Event.ACTION_EVENT, "Add item"));
        cust.handleEvent(new Event(cust.button2, Event.ACTION_EVENT, "Add separator"));
        // The 5 rows become 7, one item and one separator, and each addition is told to the
        // builder.
        assertEquals(7, menu.countItems());
        assertEquals(2, told[0]);
    }
}
