/*
 * Exercises the customizer editors and CustomizerTabbedPanel inside real AWT frames. The first
 * test drives each editor's inner AWT control and records the PropertyChangeEvents the editors
 * fire. The second lays out tabbed panels with and without a layout manager and checks which page
 * shows and what size it gets.
 */
package COM.elrorio.util.customizer;

import static org.junit.Assert.*;

import COM.elrorio.util.customizer.editor.*;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;
import org.junit.Test;

public class CustomizerFrameworkTest {

    /**
     * Holds every event the recorder hears, in arrival order; the assertions read its size and
     * last element.
     */
    Vector events = new Vector();
    PropertyChangeListener recorder = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent e) {
            events.addElement(e);
        }
    };

    /**
     * Choice.select alone fires no ItemEvent, so the event is dispatched by hand to stand for a
     * user's click.
     */
    static void pick(Choice ch, int i) {
        ch.select(i);
        ch.dispatchEvent(new ItemEvent(ch, ItemEvent.ITEM_STATE_CHANGED, ch.getItem(i), ItemEvent.SELECTED));
    }

    /** Setters called by code fire nothing; the user's pick fires the object the code passed in. */
    @Test
    public void editorsFireOnlyOnUserAction() {
        JSChoiceEditor choice = new JSChoiceEditor();
        JSStringEditor string = new JSStringEditor();
        JSColorEditor color = new JSColorEditor();
        JSFontEditor font = new JSFontEditor();
        Frame page = new Frame();
        page.setLayout(new java.awt.FlowLayout());
        page.setFont(new Font("Dialog", Font.PLAIN, 12));
        Component[] editors = {choice, string, color, font};
        for (int i = 0; i < editors.length; i++) {
            editors[i].addPropertyChangeListener(recorder);
            page.add(editors[i]);
        }
        page.pack();
        page.setVisible(true);
        // Distinct String objects let assertSame below prove the editor hands back the very object
        // that was added, not an equal copy.
        String yes = new String("Yes"), no = new String("No");
        choice.addItem(yes);
        choice.addItem(no);
        choice.select(1);
        choice.select(2);                 // out of range: ignored
        string.setText(null);
        color.setColor(null);
        color.setColor(new Color(1, 2, 3));
        font.setFont(new Font("Serif", Font.BOLD, 40));
        // None of the setters above may fire, including the null text and null colour.
        assertEquals(0, events.size());
        // The component's own font stays the Dialog 12 it inherits from the page; the Serif font
        // goes only to the editor's controls, as the size edit below shows.
        assertEquals(new Font("Dialog", Font.PLAIN, 12), font.getFont());

        // The test relies on each editor's Choice or TextField being its child 0.
        Choice c = (Choice)choice.getComponent(0);
        assertEquals(1, c.getSelectedIndex());
        pick(c, 0);
        PropertyChangeEvent e = (PropertyChangeEvent)events.lastElement();
        assertSame(choice, e.getSource());
        assertSame(yes, e.getNewValue());

        TextField tf = (TextField)string.getComponent(0);
        // The string editor publishes on the Enter key's release; after setText(null) its text is
        // the empty string.
        tf.dispatchEvent(new KeyEvent(tf, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        assertEquals("", ((PropertyChangeEvent)events.lastElement()).getNewValue());

        Choice colors = (Choice)color.getComponent(0);
        // A colour without a name is listed as its "r,g,b" components.
        assertEquals("1,2,3", colors.getSelectedItem());
        pick(colors, 1);
        assertEquals(Color.blue, ((PropertyChangeEvent)events.lastElement()).getNewValue());

        // The size field: Enter publishes the font the controls show; a bad size publishes nothing.
        TextField size = (TextField)font.getComponent(2);
        size.setText("x");
        size.dispatchEvent(new KeyEvent(size, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        // The choice, string and colour picks made three events; a size of "x" adds none.
        assertEquals(3, events.size());
        size.setText("20");
        size.dispatchEvent(new KeyEvent(size, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        // Family and style come from the earlier setFont, the size from the field: Serif bold 20.
        assertEquals(new Font("Serif", Font.BOLD, 20), ((PropertyChangeEvent)events.lastElement()).getNewValue());
        page.dispose();
    }

    /** Three customizers drop the layout manager; the tabbed panel still lays out its first tab. */
    @Test
    public void tabsLaidOutWithoutLayoutManager() {
        // A null layout, as SpinControlCustomizer's constructor sets.
        CustomizerTabbedPanel tabs = new CustomizerTabbedPanel();
        tabs.setLayout(null);
        Panel one = new Panel(), two = new Panel();
        tabs.addTabPanel("One", true, one);
        tabs.addTabPanel("Two", true, two);
        // The page is made visible by hand, as SpinControlCustomizer does for every tab, yet it
        // must still not show, since only the selected tab does.
        two.setVisible(true);
        Frame f = new Frame();
        f.setLayout(null);
        f.add(tabs);
        tabs.setBounds(0, 0, 350, 300);
        f.setSize(400, 400);
        f.setVisible(true);
        f.validate();
        assertTrue(one.isShowing());
        assertFalse(two.isShowing());
        // The first page takes the panel's full 350-pixel width and most of its 300-pixel height,
        // leaving room for the tab strip.
        assertTrue(one.getWidth() == 350 && one.getHeight() > 200);

        // Packed in a FlowLayout holder, the panel is its strip above its tallest page.
        CustomizerTabbedPanel packed = new CustomizerTabbedPanel();
        Panel page = new Panel();
        page.add(new java.awt.Button("Page"));
        packed.addTabPanel("A", true, page);
        packed.addTabPanel("B", true, new Panel());
        f.setLayout(new java.awt.FlowLayout());
        f.add(packed);
        f.pack();
        // Page A, holding a button, is the taller page, so it gets exactly its preferred height.
        assertEquals(page.getPreferredSize().height, page.getHeight());
        f.dispose();
    }
}
