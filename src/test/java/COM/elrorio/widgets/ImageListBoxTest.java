/*
 * Exercises ImageListBox as a user and a builder would. A shared fixture fills a shown frame with
 * 30 rows, and the tests drive it with synthetic mouse and key events, with direct calls, and
 * through the customizer its BeanInfo names. An item listener logs selection changes, so tests
 * check both the selected indexes and which changes raised events. The helpers turn a row number
 * into a click position, send key presses, and format the selection for string comparison.
 */
package COM.elrorio.widgets;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.List;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.Image;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Vector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ImageListBoxTest {

    Frame frame;
    ImageListBox list;
    /**
     * Entries are the item followed by "+" or "-", as written by the listener that build adds.
     */
    final Vector events = new Vector();

    @Before
    public void build() {
        frame = new Frame();
        frame.setLayout(null);
        list = new ImageListBox(null, "", 8, true);
        Image icon = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        // Rows 0, 3, 6 and so on get the icon, row 4 is the only disabled row, and row 2 alone has
        // its own text colour, blue; the tests rely on all three.
        for (int i = 0; i < 30; i++)
            list.addItem(i % 3 == 0 ? icon : null, "Item " + i, i != 4, i == 2 ? Color.blue : null);
        // ItemEvent.SELECTED is 1, so a selection logs "+" and any other state change logs "-".
        list.addItemListener(e -> events.addElement(e.getItem() + (e.getStateChange() == 1 ? "+" : "-")));
        list.setBounds(30, 40, 200, 150);
        frame.add(list);
        frame.setBounds(0, 0, 300, 250);
        frame.setVisible(true);
        frame.validate();
    }

    @After
    public void dispose() {
        frame.dispose();
    }

    void press(int row, int modifiers) {
        // Aims one pixel below the top edge of the row as currently scrolled, at x 20; for row 3
        // with the list at its top that is 3 * cellHt + yAdj + 1.
        int y = (row - list.getTopRow()) * list.cellHt + list.yAdj + 1;
        list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_PRESSED, 0, modifiers | InputEvent.BUTTON1_MASK, 20, y, 1, false));
    }

    void key(int code, int modifiers) {
        list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED));
    }

    String selected() {
        return Arrays.toString(list.getSelectedIndexes());
    }

    @Test
    public void userSelectsWithMouseAndKeysAndScrolls() {
        // The rows argument of 8 given in build makes the minimum height exactly eight rows.
        assertEquals(8, list.minimumSize().height / list.cellHt);
        press(1, 0);
        press(3, InputEvent.CTRL_MASK);
        assertEquals("[1, 3]", selected());
        // Shift selects from the anchor (3), skipping the disabled row and dropping row 1.
        press(6, InputEvent.SHIFT_MASK);
        assertEquals("[3, 5, 6]", selected());
        // Ctrl on a selected row deselects it, and a plain press on the disabled row 4 changes
        // nothing, which leaves [5, 6].
        press(3, InputEvent.CTRL_MASK);
        press(4, 0);
        assertEquals("[5, 6]", selected());
        // The log holds exactly these four entries in order; the shift press contributes only 6+.
        assertEquals("[1+, 3+, 6+, 3-]", events.toString());

        key(KeyEvent.VK_END, 0);
        assertEquals("[29]", selected());
        // Counts the whole rows that fit in the height less 4 pixels; End scrolls so row 29 is the
        // last of them, which makes the top row 30 minus that count.
        int visible = (list.getSize().height - 4) / list.cellHt;
        assertEquals(30 - visible, list.getTopRow());
        // Each Shift+Up extends the range one row upward from 29, ending at 27.
        key(KeyEvent.VK_UP, InputEvent.SHIFT_MASK);
        key(KeyEvent.VK_UP, InputEvent.SHIFT_MASK);
        assertEquals("[27, 28, 29]", selected());
        key(KeyEvent.VK_HOME, 0);
        assertEquals(0, list.getTopRow());
        // After Home, Page Down moves the selection one page of visible rows down.
        key(KeyEvent.VK_PAGE_DOWN, 0);
        assertEquals("[" + visible + "]", selected());

        assertEquals(Color.blue, list.getItemColor(2));
        // Row 1 has no colour of its own, so it takes the new default.
        list.setDefaultEnabledTextColor(Color.red);
        assertEquals(Color.red, list.getItemColor(1));
    }

    @Test
    public void selectionRules() {
        // select makes one row the only one, scrolls like makeVisible, and skips disabled rows.
        list.selectAll();
        // Row 4 is disabled, so selecting all gives 29 of the 30 rows.
        assertEquals(29, list.getSelectedIndexes().length);
        int visible = (list.getSize().height - 4) / list.cellHt;
        list.select(20);
        assertEquals("[20]", selected());
        // Row 20 is below the view, so the list scrolls just far enough to make it the bottom row:
        // top = 20 - visible + 1.
        assertEquals(20 - visible + 1, list.getTopRow());
        list.select(4);
        assertEquals("[20]", selected());
        // The list scrolls up to bring row 4 to the top, even though row 4 stays unselected.
        assertEquals(4, list.getTopRow());
        // A row past the end selects nothing but scrolls as far as a longer list would, when the
        // list is scrolled by an owner (no scroll bar of its own).
        list.setShowVerticalScroll(false);
        list.select(40);
        assertEquals("[20]", selected());
        assertEquals(40 - visible + 1, list.getTopRow());
        // Without multiple selections Ctrl and Shift are plain selects.
        list.setMultipleSelections(false);
        list.selectMultiple(7, true, true);
        list.selectMultiple(9, false, true);
        assertEquals("[9]", selected());
        // Deleting rows keeps the anchor on its row.
        list.setMultipleSelections(true);
        // Deleting row 0 shifts every row up one, so the anchor left by selecting row 9 now sits
        // on row 8, which holds "Item 9".
        list.delItem(0);
        list.selectMultiple(10, true, false);
        assertEquals("[8, 9, 10]", selected());
        list.delSelectedItems();
        assertEquals(26, list.countItems());
        // The three deleted rows held Items 9 to 11, so 29 - 3 = 26 rows remain and row 8 now
        // holds Item 12.
        assertEquals("Item 12", list.getItem(8));
    }

    @Test
    public void rowsOutOfRangeAreIgnored() {
        // -1 and 30 lie just outside rows 0 to 29; every call below must ignore them or answer
        // null or false.
        for (int bad : new int[] {-1, 30}) {
            list.changeText(bad, "x");
            list.changeImage(bad, null);
            list.enable(bad, true);
            list.setEnabledTextColor(bad, Color.red);
            list.setEdited(bad, true);
            list.deselect(bad);
            list.ctrlSelect(bad);
            list.shiftSelect(bad, false);
            list.delItem(bad);
            assertNull(list.getItem(bad));
            assertNull(list.getItemImage(bad));
            assertNull(list.getItemColor(bad));
            assertFalse(list.isEnabled(bad) || list.isSelected(bad) || list.getEdited(bad));
        }
        assertEquals(30, list.countItems());
        assertEquals(-1, list.mouseCalcIndex(0));
        list.setTopRow(25);
        // Top pixel of row 29 after scrolling. Its last pixel, cellHt - 1 lower, still maps to 29,
        // and the first pixel below it maps to no row.
        int last = list.yAdj + (29 - list.getTopRow()) * list.cellHt;
        assertEquals(29, list.mouseCalcIndex(last + list.cellHt - 1));
        assertEquals(-1, list.mouseCalcIndex(last + list.cellHt));
        // Clearing resets both the scroll position and the selection.
        list.clear();
        assertEquals(0, list.getTopRow());
        assertEquals(0, list.getSelectedIndexes().length);
    }

    /**
     * Walks depth-first and appends each descendant of the given type in component order, so an
     * index into the result is stable for a fixed layout.
     */
    static Vector all(Container c, Class type, Vector found) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child))
                found.addElement(child);
            if (child instanceof Container)
                all((Container)child, type, found);
        }
        return found;
    }

    static Component find(Container c, Class type, int n) {
        return (Component)all(c, type, new Vector()).elementAt(n);
    }

    /**
     * Sends an action event to every button with the given label, at any depth; an unknown label
     * does nothing.
     */
    static void press(Container c, String label) {
        for (Object b : all(c, Button.class, new Vector()))
            if (((Button)b).getLabel().equals(label))
                ((Button)b).dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label));
    }

    @Test
    public void customizerAddsModifiesAndDeletesItems() throws Exception {
        list.clear();
        list.addItem("Apple");
        // The customizer class is looked up from the BeanInfo, as a builder tool would find it.
        ImageListBoxCustomizer cust = (ImageListBoxCustomizer)java.beans.Introspector.getBeanInfo(ImageListBox.class)
            .getBeanDescriptor().getCustomizerClass().newInstance();
        cust.setObject(list);
        int[] told = {0};
        // Counts the property change events the customizer fires for the builder.
        cust.addPropertyChangeListener(e -> told[0]++);
        Frame f = new Frame();
        f.add(cust);
        f.pack();
        f.setVisible(true);
        try {
            List rows = (List)find(cust, List.class, 0);
            TextField text = (TextField)find(cust, TextField.class, 0);
            assertEquals("Apple", rows.getItem(0));
            for (String s : new String[] {"Banana", "Cherry"}) {
                text.setText(s);
                press(cust, "Add");
            }
            assertEquals("the builder is told of each edit", 2, told[0]);
            // List.select raises no item event, so the event the peer would send is dispatched by
            // hand; the Choice below is handled the same way.
            rows.select(1);
            rows.dispatchEvent(new ItemEvent(rows, ItemEvent.ITEM_STATE_CHANGED, new Integer(1), ItemEvent.SELECTED));
            text.setText("Blueberry");
            // Modify rewrites the chosen row, Banana, and Delete then removes Apple, which leaves
            // Blueberry and Cherry.
            press(cust, "Modify");
            rows.select(0);
            rows.dispatchEvent(new ItemEvent(rows, ItemEvent.ITEM_STATE_CHANGED, new Integer(0), ItemEvent.SELECTED));
            press(cust, "Delete");
            assertEquals(2, list.countItems());
            assertEquals("Blueberry", list.getItem(0));
            assertEquals("Cherry", list.getItem(1));

            press(cust, "Standard");
            // After Standard is pressed, the second Choice found shows the multiple-selection
            // setting.
            Choice multiple = (Choice)find(cust, Choice.class, 1);
            assertEquals("Yes", multiple.getSelectedItem());
            multiple.select("No");
            multiple.dispatchEvent(new ItemEvent(multiple, ItemEvent.ITEM_STATE_CHANGED, "No", ItemEvent.SELECTED));
            assertFalse(list.allowsMultipleSelections());
        } finally {
            f.dispose();
        }
    }
}
