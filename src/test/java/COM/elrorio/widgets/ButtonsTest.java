/*
 * Drives DirectionButton, ButtonBlank, ImagedButton, SpinControl and ListSpinControl with mouse
 * and key events dispatched on the event thread, mostly in a shown Frame with a null layout. It
 * checks clicks, check and toggle modes, and that a held button repeats until release, disable or
 * a bound is reached. It also checks where an ImagedButton paints its image and label, found by
 * counting pixels of one colour. Events heard by listeners are collected in one shared vector, and
 * the frame is disposed after each test.
 */
package COM.elrorio.widgets;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;
import org.junit.After;
import org.junit.Test;

/** The buttons and spin controls as a user drives them: presses, holds and keys in a shown Frame. */
public class ButtonsTest {

  /**
   * Shared by listeners in each test; it holds ActionEvents, event IDs, strings or item values,
   * depending on the test.
   */
  final Vector<Object> events = new Vector<Object>();
  final Frame frame = new Frame();

  @After
  public void dispose() {
    frame.dispose();
  }

  <T extends Component> T show(T c, int w, int h) {
    // With a null layout the bounds set below are kept as given.
    frame.setLayout(null);
    frame.add(c);
    c.setBounds(10, 10, w, h);
    frame.setBounds(0, 0, 300, 200);
    frame.setVisible(true);
    // SpinControl and ListSpinControl place their buttons in paint
    c.paint(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB).getGraphics());
    return c;
  }

  static void mouse(final Component c, final int id, final int x, final int y) throws Exception {
    EventQueue.invokeAndWait(new Runnable() {
      public void run() {
        // Button 1 press with its mask set, at (x, y) relative to the component; invokeAndWait
        // returns after the event has been handled.
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1));
      }
    });
  }

  static void click(Component c) throws Exception {
    // Press and release at the same point inside the component make a click.
    mouse(c, MouseEvent.MOUSE_PRESSED, 5, 5);
    mouse(c, MouseEvent.MOUSE_RELEASED, 5, 5);
  }

  static void key(final Component c, final int code) throws Exception {
    EventQueue.invokeAndWait(new Runnable() {
      public void run() {
        // The controls act on the key code at release; no key character is sent.
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED));
      }
    });
  }

  @Test
  public void clickFiresOneActionEventCheckModeTogglesDisabledFiresNothing() throws Exception {
    DirectionButton b = show(new DirectionButton(1, 0, true), 30, 30);
    b.addActionListener(e -> events.add(e));
    click(b);
    assertEquals(1, events.size());
    assertSame(b, ((ActionEvent) events.get(0)).getSource());
    mouse(b, MouseEvent.MOUSE_PRESSED, 5, 5);
    mouse(b, MouseEvent.MOUSE_RELEASED, 50, 5);   // released outside: no click
    assertEquals(1, events.size());
    b.setCheckMode(true);
    click(b);
    assertTrue(b.getButtonChecked());
    click(b);
    assertFalse(b.getButtonChecked());
    // Three clicks were heard: the first one and the two in check mode; the press released outside
    // added none.
    assertEquals(3, events.size());
    b.setEnabled(false);
    click(b);
    // A disabled button fires nothing and does not toggle.
    assertEquals(3, events.size());
  }

  @Test
  public void heldButtonRepeatsAndStopsOnReleaseAndOnDisable() throws Exception {
    ButtonBlank b = show(new ButtonBlank(), 30, 30);
    // The listener records each event ID, and the first ID is asserted to be 9991 below.
    b.setNotifyWhilePressed(true, e -> events.add(e.getID()), 40, 20, 9991);
    b.addActionListener(e -> events.add("click"));
    mouse(b, MouseEvent.MOUSE_PRESSED, 5, 5);
    // A 250 ms hold is expected to give at least 3 repeat ticks.
    Thread.sleep(250);
    assertTrue(ButtonBlank.threadRunning());
    mouse(b, MouseEvent.MOUSE_RELEASED, 5, 5);
    // The repeat thread has ended by the time the release has been handled.
    assertFalse(ButtonBlank.threadRunning());
    int n = events.size();
    assertTrue("ticks " + n, n >= 3);
    assertFalse("a held press adds no click", events.contains("click"));
    assertEquals(9991, events.get(0));
    Thread.sleep(100);
    // No further ticks arrive 100 ms after release.
    assertEquals(n, events.size());
    mouse(b, MouseEvent.MOUSE_PRESSED, 5, 5);
    Thread.sleep(150);
    // Disabling the button while it is held also ends the repeat.
    b.setEnabled(false);
    assertFalse(ButtonBlank.threadRunning());
    n = events.size();
    Thread.sleep(100);
    assertEquals(n, events.size());
  }

  /** Counts the pixels of one colour and averages their position. */
  static int[] find(ImagedButton b, Color c) {
    // 80x50 matches the bounds the ImagedButton is shown with.
    BufferedImage img = new BufferedImage(80, 50, BufferedImage.TYPE_INT_RGB);
    Graphics g = img.getGraphics();
    b.paint(g);
    int n = 0, sx = 0, sy = 0;
    for (int x = 0; x < 80; x++)
      for (int y = 0; y < 50; y++)
        if (img.getRGB(x, y) == c.getRGB()) { n++; sx += x; sy += y; }
    // Returns {count, mean x, mean y}, with -1 means when there is none; a whole 16x16 image gives
    // a count of 256.
    return n == 0 ? new int[] {0, -1, -1} : new int[] {n, sx / n, sy / n};
  }

  static BufferedImage solid(Color c) {
    BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
    Graphics g = img.getGraphics();
    g.setColor(c);
    g.fillRect(0, 0, 16, 16);
    return img;
  }

  @Test
  public void imagedButtonDrawsByModeAndLocationAndTogglesImages() throws Exception {
    ImagedButton b = show(new ImagedButton(), 80, 50);
    b.setLabel("Go");
    b.setForegroundEnabledColor(Color.magenta);
    b.setNormalImage(solid(Color.red));
    b.setAlternateImage(solid(Color.blue));
    int[] image = find(b, Color.red), label = find(b, Color.magenta);
    assertEquals(256, image[0]);
    assertTrue("image left of label", image[1] < label[1]);
    // Location 3 is expected to draw the image below the label.
    b.setImageLocation(3);
    image = find(b, Color.red);
    label = find(b, Color.magenta);
    assertTrue("image below label", image[2] > label[2]);
    // Mode 1 draws no image, and mode 2 draws the image but no label.
    b.setDisplayMode(1);
    assertEquals(0, find(b, Color.red)[0]);
    b.setDisplayMode(2);
    assertEquals(0, find(b, Color.magenta)[0]);
    assertEquals(256, find(b, Color.red)[0]);
    b.setToggleMode(true);
    // The listener counts blue pixels at the moment the click is heard.
    b.addActionListener(e -> events.add(find(b, Color.blue)[0]));
    click(b);
    assertEquals("alternate image shown when the click is heard", 256, events.get(0));
    click(b);
    // A second toggle click brings back the normal red image.
    assertEquals(256, find(b, Color.red)[0]);
  }

  @Test
  public void spinControlStepsWithinBoundsRepeatsAndTakesKeys() throws Exception {
    // This control runs from min 0 to max 3 and starts at 0.
    SpinControl sc = show(new SpinControl(0, 3, 0, true), 80, 25);
    sc.addItemListener(e -> events.add(e.getItem()));
    // Children are the text field, the up button and the down button, in that order.
    Component up = sc.getComponent(1), down = sc.getComponent(2);
    assertFalse("down is disabled at min", down.isEnabled());
    click(up);
    click(up);
    assertEquals(2, sc.getValue());
    assertTrue(down.isEnabled());
    sc.setDelayValues(40, 20);
    mouse(up, MouseEvent.MOUSE_PRESSED, 5, 5);
    // Held from 2 with repeat delays set, up reaches 3 within 250 ms and then stops, since up is
    // disabled at max.
    Thread.sleep(250);
    // the hold stops at max, where up is disabled and the repeat ends
    assertEquals(3, sc.getValue());
    assertFalse(up.isEnabled());
    assertFalse(ButtonBlank.threadRunning());
    mouse(up, MouseEvent.MOUSE_RELEASED, 5, 5);
    assertEquals(3, sc.getValue());
    // One item event is fired per step: two clicks and one repeat.
    assertEquals(java.util.Arrays.asList(1, 2, 3), events);
    sc.setMaximumValue(100);
    sc.setMinimumValue(-5);
    mouse(down, MouseEvent.MOUSE_PRESSED, 5, 5);
    Thread.sleep(200);
    mouse(down, MouseEvent.MOUSE_RELEASED, 5, 5);
    int held = sc.getValue();
    // Held for 200 ms from 3 with min now -5, a value below 2 means at least two repeat steps.
    assertTrue("held down repeats: " + held, held < 2);
    Thread.sleep(100);
    assertEquals("no step after release", held, sc.getValue());
    Component field = sc.getComponent(0);
    ((java.awt.TextField) field).setText("7");
    // The up key steps from the typed text, so 7 becomes 8.
    key(field, KeyEvent.VK_UP);
    assertEquals(8, sc.getValue());
    key(field, KeyEvent.VK_HOME);
    assertEquals(-5, sc.getValue());
    key(field, KeyEvent.VK_END);
    assertEquals(100, sc.getValue());
    // The last item event carries the value set by End.
    assertEquals(100, events.lastElement());
  }

  @Test
  public void changedBoundsSetTheButtonStates() {
    // Not shown or painted; the button states follow bound and value changes anyway.
    SpinControl sc = new SpinControl(0, 10, 0, false);
    Component up = sc.getComponent(1), down = sc.getComponent(2);
    sc.setMinimumValue(-5);
    assertTrue("down enabled once the value is above min", down.isEnabled());
    sc.setMaximumValue(0);
    assertFalse("up disabled once max reaches the value", up.isEnabled());
    sc.setMinimumValue(3);
    // A min of 3 above the max of 0 is clamped to 0, and setValue(7) outside 0..0 leaves the value
    // unchanged.
    assertEquals("min above max is clamped to max", 0, sc.getMinimumValue());
    sc.setValue(7);
    assertEquals("out of range is refused", 0, sc.getValue());
  }

  @Test
  public void listSpinControlStepsThroughItsItems() throws Exception {
    ListSpinControl ls = show(new ListSpinControl(new String[] {"a", "b", "c"}), 80, 25);
    ls.addItemListener(e -> events.add(e.getItem()));
    Component field = ls.getComponent(0), up = ls.getComponent(1), down = ls.getComponent(2);
    // Up moves to an earlier item, so it is disabled on the first item.
    assertFalse("up is disabled at the first item", up.isEnabled());
    click(down);
    assertEquals("b", ls.getValue());
    key(field, KeyEvent.VK_END);
    assertEquals("c", ((java.awt.TextField) field).getText());
    assertFalse(down.isEnabled());
    click(up);
    key(field, KeyEvent.VK_HOME);
    // Each step fires one event: down to b, End to c, up to b, Home to a.
    assertEquals(java.util.Arrays.asList("b", "c", "b", "a"), events);
    ls.insertItem(1, "x");
    ls.setItemText(3, "z");
    ls.deleteItem(0);
    ls.addItem("w");
    // Trace: a,b,c; insert x at 1 gives a,x,b,c; row 3 becomes z, giving a,x,b,z; deleting row 0
    // gives x,b,z; adding w gives x,b,z,w.
    assertArrayEquals(new String[] {"x", "b", "z", "w"}, ls.getItemText());
    // deleting the current last item leaves no current item until the next step
    key(field, KeyEvent.VK_END);
    ls.deleteItem(3);
    assertNull(ls.getValue());
    click(up);
    // From no current item, one step up lands on the new last item, z.
    assertEquals("z", ls.getValue());
    // items added to an empty control: none is current until one is chosen
    ListSpinControl empty = new ListSpinControl();
    empty.addItem("a");
    key(empty.getComponent(0), KeyEvent.VK_UP);
    // An item added to an empty control does not become current, and a key step does not choose
    // one either.
    assertNull(empty.getValue());
  }
}
