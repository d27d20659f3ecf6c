/*
 * Drives the string-list editor as a user would: a row is picked by selecting it and posting an
 * ItemEvent, text is set in the field, and a button is pressed with an ActionEvent. For each of
 * add, delete and modify, the test checks two things. With no text or no picked row, the operation
 * fires nothing. A valid one fires exactly one property change whose old value is the operation
 * code and whose new value carries the data, and the list shows the edit.
 */
package COM.elrorio.util.customizer.editor;

import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.util.Vector;
import org.junit.Before;
import org.junit.Test;

/** The three operations fire what ListSpinControlCustomizer reads: the op code as old value. */
public class JSIndexedStringEditorTest {
    JSIndexedStringEditor ed;
    /**
     * Filled by the listener added in setUp; JUnit makes a new instance per test, so it starts
     * empty each time.
     */
    Vector<PropertyChangeEvent> events = new Vector<PropertyChangeEvent>();

    @Before
    public void setUp() {
        ed = new JSIndexedStringEditor(false, false);
        ed.addPropertyChangeListener(e -> events.add(e));
        ed.addItems("one");
        ed.addItems("two");
        ed.addItems("three");
    }

    /** As a user: picks a row (the list posts an ItemEvent), types, presses a button. */
    void pick(int row) {
        // List.select alone posts no ItemEvent, so the event is dispatched by hand; the editor's
        // item listener then copies the row's text into the field, as modifyFiresIndexAndText
        // checks.
        ed.list.select(row);
        ed.list.dispatchEvent(new ItemEvent(ed.list, ItemEvent.ITEM_STATE_CHANGED, row, ItemEvent.SELECTED));
    }

    void press(java.awt.Button b) {
        b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
    }

    /**
     * Asserts that exactly one event fired, that its source is the editor, and that its old value
     * is the boxed operation code.
     */
    PropertyChangeEvent only(int op) {
        assertEquals(1, events.size());
        PropertyChangeEvent e = events.get(0);
        assertSame(ed, e.getSource());
        assertEquals(Integer.valueOf(op), e.getOldValue());
        return e;
    }

    @Test
    public void addAppendsAndFiresTheText() {
        ed.tf.setText("");
        press(ed.add);
        assertTrue(events.isEmpty());
        ed.tf.setText("four");
        press(ed.add);
        assertArrayEquals(new Object[] {"four"}, (Object[]) only(JSIndexedStringEditor.ADD).getNewValue());
        // The new text goes after the three rows added in setUp, so it lands at index 3.
        assertEquals("four", ed.list.getItem(3));
    }

    @Test
    public void deleteFiresTheRowIndex() {
        // No row is picked yet, so delete has nothing to remove and fires nothing.
        press(ed.delete);
        assertTrue(events.isEmpty());
        pick(1);
        press(ed.delete);
        assertEquals(Integer.valueOf(1), only(JSIndexedStringEditor.DELETE).getNewValue());
        assertArrayEquals(new String[] {"one", "three"}, ed.list.getItems());
    }

    @Test
    public void modifyFiresIndexAndText() {
        press(ed.modify);
        assertTrue(events.isEmpty());
        pick(2);
        assertEquals("three", ed.tf.getText());
        ed.tf.setText("3");
        press(ed.modify);
        // For modify the new value is the picked row index followed by the new text.
        assertArrayEquals(new Object[] {2, "3"}, (Object[]) only(JSIndexedStringEditor.MODIFY).getNewValue());
        assertArrayEquals(new String[] {"one", "two", "3"}, ed.list.getItems());
    }
}
