/*
 * Opens each customizer on a bean in a Frame and acts as a user would. The test chooses items in
 * Choice editors, types into TextFields and presses Enter, switches tabs with buttons, and uses
 * the item list's Add, Delete and Modify. Editors are private fields found by name through
 * reflection, and their first child shows the current value. Property changes fired by the
 * customizer are counted in told. Messages about bad numbers go to System.err, which is captured
 * in err for each test and restored afterwards.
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
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.beans.Customizer;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Each customizer shows the bean's values, and a user's edit in an editor changes the bean. */
public class ButtonCustomizersTest {

  /**
   * Collects what the customizers print to System.err, such as "Width must be a whole number".
   */
  final ByteArrayOutputStream err = new ByteArrayOutputStream();
  final Frame frame = new Frame();
  PrintStream oldErr;
  /**
   * Counts property changes fired by the customizer after it was opened.
   */
  int told;

  @Before
  public void catchErr() {
    oldErr = System.err;
    // Autoflush makes each printed message visible in err at once.
    System.setErr(new PrintStream(err, true));
  }

  @After
  public void restoreErr() {
    System.setErr(oldErr);
    frame.dispose();
  }

  /** Opens the customizer on the bean in a Frame, as a builder does. */
  <T extends Customizer> T open(T c, Object bean) {
    frame.add((Component) c);
    c.setObject(bean);
    // The listener is added after setObject, so any change fired while the bean is loaded is not
    // counted.
    c.addPropertyChangeListener(e -> told++);
    frame.pack();
    frame.setVisible(true);
    return c;
  }

  static Container editor(Object customizer, String name) throws Exception {
    // getDeclaredField finds only fields declared on the customizer's own class, and setAccessible
    // allows reading private ones.
    Field f = customizer.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return (Container) f.get(customizer);
  }

  static <T> T child(Container c, Class<T> type, String label) {
    for (Component k : c.getComponents())
      if (type.isInstance(k) && (label == null || label.equals(((Button) k).getLabel()))) return type.cast(k);
    throw new AssertionError("no " + type.getName());
  }

  static String shown(Container ed) {
    Component[] k = ed.getComponents();
    // An editor's first child is either a TextField or a Choice, and its text or selection is the
    // value shown.
    return k[0] instanceof TextField ? ((TextField) k[0]).getText() : ((Choice) k[0]).getSelectedItem();
  }

  /** Types into the editor's field and presses Enter; the field must be on the tab shown. */
  static void enter(Container ed, String text) {
    TextField tf = child(ed, TextField.class, null);
    tf.setText(text);
    // The editor acts on the Enter key's release, so only KEY_RELEASED is sent.
    tf.dispatchEvent(new KeyEvent(tf, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
  }

  /** Picks an item of the editor's choice. */
  static void choose(Container ed, String item) {
    Choice c = child(ed, Choice.class, null);
    c.select(item);
    // Choice.select posts no ItemEvent by itself, so one is dispatched for the editor to act on.
    c.dispatchEvent(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
  }

  static void press(Container ed, String label) {
    Button b = child(ed, Button.class, label);
    b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, label));
  }

  @Test
  public void directionButtonCustomizer() throws Exception {
    DirectionButton b = new DirectionButton(3, 2, true);
    b.setSize(30, 30);
    DirectionButtonCustomizer c = open(new DirectionButtonCustomizer(), b);
    // The button made with direction 3 shows as "Down", and choosing "Left" sets direction 0.
    assertEquals("Down", shown(editor(c, "tab1Direction")));
    choose(editor(c, "tab1Direction"), "Left");
    assertEquals(0, b.getArrowDirection());
    choose(editor(c, "tab1CheckMode"), "Yes");
    choose(editor(c, "tab1ButtonChecked"), "Yes");
    assertTrue(b.getCheckMode() && b.getButtonChecked());
    choose(editor(c, "tab1CheckMode"), "No");
    // Turning check mode off also clears the checked state.
    assertFalse(b.getCheckMode() || b.getButtonChecked());
    choose(editor(c, "tab3ForegroundEnabledColor"), "blue");
    assertEquals(Color.blue, b.getForegroundEnabledColor());
    choose(editor(c, "tab2EnabledMode"), "No");
    assertFalse(b.isEnabled());
    // Buttons such as "Standard" switch tabs so that the width field is on the tab shown before
    // typing.
    press(c, "Standard");
    enter(editor(c, "tab2Width"), "wide");
    // A bad width leaves the size at 30 and prints the message; a whole number is then applied.
    assertEquals(30, b.getWidth());
    assertTrue(err.toString().contains("Width must be a whole number"));
    enter(editor(c, "tab2Width"), "50");
    assertEquals(50, b.getWidth());
  }

  @Test
  public void imagedButtonCustomizer() throws Exception {
    ImagedButton b = new ImagedButton();
    b.setLabel("Stop");
    ImagedButtonCustomizer c = open(new ImagedButtonCustomizer(), b);
    assertEquals("Stop", shown(editor(c, "tab1Label")));
    enter(editor(c, "tab1Label"), "Go");
    assertEquals("Go", b.getLabel());
    assertEquals("the builder is told of the edit", 1, told);
    choose(editor(c, "tab1DisplayMode"), "Image only");
    assertEquals(2, b.getDisplayMode());
    choose(editor(c, "tab1ToggleMode"), "Yes");
    assertTrue(b.getToggleMode());
    choose(editor(c, "tab2ImageLocation"), "Top");
    assertEquals(2, b.getImageLocation());
    press(c, "Layout");
    enter(editor(c, "tab2ImageWidth"), "x");
    assertTrue(err.toString().contains("Width must be a whole number"));
    enter(editor(c, "tab2ImageWidth"), "20");
    assertEquals(20, b.getImageSize().width);
    assertEquals(16, b.getImageSize().height);
    // The edits that changed the bean are label, display mode, toggle mode, image location and
    // width 20, which makes 5; the bad "x" fired nothing, and the height stays 16.
    assertEquals("a bad width is no change", 5, told);
  }

  @Test
  public void spinControlCustomizer() throws Exception {
    SpinControl s = new SpinControl(0, 10, 4, false);
    SpinControlCustomizer c = open(new SpinControlCustomizer(), s);
    assertEquals("4", shown(editor(c, "tab1Value")));
    assertEquals("No", shown(editor(c, "tab1Editable")));
    enter(editor(c, "tab1Maximum"), "3");
    assertEquals(3, s.getMaximumValue());
    assertEquals("the builder is told of the edit", 1, told);
    // Lowering the maximum to 3, below the value 4, clamps the value to 3, and the value field is
    // refreshed.
    assertEquals("the value field shows the clamped value", "3", shown(editor(c, "tab1Value")));
    enter(editor(c, "tab1Value"), "two");
    assertTrue(err.toString().contains("Value must be a whole number"));
    // A bad value is refused and the field still shows 3.
    assertEquals("3", shown(editor(c, "tab1Value")));
    enter(editor(c, "tab1Value"), "1");
    enter(editor(c, "tab1Increment"), "2");
    press(c, "Repeat");
    enter(editor(c, "tab2Pause"), "50");
    assertEquals(1, s.getValue());
    assertEquals(2, s.getIncrement());
    assertEquals(50, s.getPause());
    choose(editor(c, "tab1Editable"), "Yes");
    assertTrue(s.getEditable());
    choose(editor(c, "tab4ButtonBackground"), "orange");
    assertEquals(Color.orange, s.getButtonBackground());
    press(c, "Standard");
    enter(editor(c, "tab3Height"), "tall");
    assertTrue(err.toString().contains("Height must be a whole number"));
  }

  @Test
  public void listSpinControlCustomizerEditsTheItems() throws Exception {
    ListSpinControl l = new ListSpinControl(new String[] {"a", "b"});
    ListSpinControlCustomizer c = open(new ListSpinControlCustomizer(), l);
    // tab1Items is read directly; its List shows the control's items.
    List list = child(c.tab1Items, List.class, null);
    assertArrayEquals(new String[] {"a", "b"}, list.getItems());
    list.select(0);
    // The posted ItemEvent lets the editor copy row 0 into its field before Delete.
    list.dispatchEvent(new ItemEvent(list, ItemEvent.ITEM_STATE_CHANGED, 0, ItemEvent.SELECTED));
    press(c.tab1Items, "Delete");
    assertArrayEquals(new String[] {"b"}, l.getItemText());
    assertEquals("the builder is told of the edit", 1, told);
    // The control shows its current item in its first child, a TextField.
    assertEquals("deleting the current item shows the new first item", "b", ((TextField) l.getComponent(0)).getText());
    child(c.tab1Items, TextField.class, null).setText("c");
    press(c.tab1Items, "Add");
    // After "c" is added, the items are b and c, and the control's value is "c".
    assertEquals("c", l.getValue());
    list.select(0);
    child(c.tab1Items, TextField.class, null).setText("B");
    press(c.tab1Items, "Modify");
    assertEquals("B", l.getValue());
    // Modifying row 0 turns "b" into "B", giving B and c.
    assertArrayEquals(new String[] {"B", "c"}, l.getItemText());
    // deleting an item before the current one leaves a valid current item
    l.setValue(1);
    list.select(0);
    press(c.tab1Items, "Delete");
    // "c" was current at index 1; deleting row 0 moves it to index 0 and it stays current.
    assertEquals("c", l.getValue());
    // modifying the current item shows its new text
    list.select(0);
    child(c.tab1Items, TextField.class, null).setText("C");
    press(c.tab1Items, "Modify");
    assertEquals("C", ((TextField) l.getComponent(0)).getText());
  }
}
