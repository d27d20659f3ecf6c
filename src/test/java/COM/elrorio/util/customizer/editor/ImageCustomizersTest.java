/*
 * Drives ImageCanvasCustomizer and AnimatorCustomizer through their AWT controls as a builder's
 * user would, then checks the bean. Helpers find editors by class and position in the component
 * tree, switch tabs by dispatching button actions, and pick choices or type text ending with
 * Enter. GIF strips written to a temporary folder feed the image and animation editors, and
 * PixelGrabber reads back which frame colour the bean holds. The field told counts the events the
 * customizer sends to the builder.
 */
package COM.elrorio.util.customizer.editor;

import static org.junit.Assert.*;

import COM.elrorio.widgets.Animator;
import COM.elrorio.widgets.AnimatorCustomizer;
import COM.elrorio.widgets.ImageCanvas;
import COM.elrorio.widgets.ImageCanvasCustomizer;
import java.awt.*;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A builder opens the ImageCanvas and Animator customizers and edits the beans through them. */
public class ImageCustomizersTest {
    /**
     * The folder and the GIFs in it are deleted after each test.
     */
    @Rule public TemporaryFolder dir = new TemporaryFolder();
    /**
     * JUnit makes a new instance for each test, so each test gets its own frame and told starts at
     * 0.
     */
    Frame frame = new Frame();
    int told;

    @After
    public void close() {
        // Runs after every test, even a failing one, so no window is left open.
        frame.dispose();
    }

    /** Opens the customizer on a bean placed in the frame, as a bean builder does. */
    Container open(Component bean, Container cust) {
        // The listener is added only after setObject, so events fired while the customizer builds
        // itself are not counted; the "told == 1" checks depend on this order.
        frame.setLayout(new FlowLayout());
        frame.add(bean);
        frame.add(cust);
        ((java.beans.Customizer)cust).setObject(bean);
        ((java.beans.Customizer)cust).addPropertyChangeListener(e -> told++);
        // Packing and showing give the components peers and sizes, which the getSize assertions
        // need.
        frame.pack();
        frame.setVisible(true);
        return cust;
    }

    /** The n-th component of class c showing below p. */
    static <T> T find(Container p, Class<T> c, int n) {
        // Index n counts matches depth-first, a parent before its children, so reordering the
        // controls in a customizer changes which editor an index finds; too few matches throws
        // IndexOutOfBoundsException.
        return c.cast(all(p, c, new ArrayList<Component>()).get(n));
    }

    static ArrayList<Component> all(Container p, Class<?> c, ArrayList<Component> out) {
        for (Component k : p.getComponents()) {
            if (c.isInstance(k)) out.add(k);
            // A matching container is still searched, so nested matches are found too.
            if (k instanceof Container) all((Container)k, c, out);
        }
        return out;
    }

    /**
     * Only direct children are searched, and a title with no matching button does nothing.
     */
    static void tab(Container cust, String title) {
        for (Component k : cust.getComponents())
            if (k instanceof Button && ((Button)k).getLabel().equals(title))
                k.dispatchEvent(new ActionEvent(k, ActionEvent.ACTION_PERFORMED, title));
    }

    static void pick(Choice ch, String item) {
        ch.select(item);
        ch.dispatchEvent(new ItemEvent(ch, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
    }

    static void type(TextField tf, String s) {
        tf.setText(s);
        // Released Enter is the key the editors publish on.
        tf.dispatchEvent(new KeyEvent(tf, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
    }

    /** A GIF of frames w x h side by side, frame i in colours[i], written where the dialog would find it. */
    File gif(String name, int w, int h, Color... colours) throws Exception {
        // Frame i covers x from i*w to (i+1)*w - 1; with w = 20 and red, blue the image is 40 x
        // 10, blue at x 20 to 39.
        BufferedImage img = new BufferedImage(w * colours.length, h, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        for (int i = 0; i < colours.length; i++) {
            g.setColor(colours[i]);
            g.fillRect(i * w, 0, w, h);
        }
        File f = dir.newFile(name);
        ImageIO.write(img, "gif", f);
        return f;
    }

    static int pixel(Image img, int x, int y) throws Exception {
        int[] p = new int[1];
        // grabPixels returns false if the pixel could not be read; the value is packed ARGB, as
        // getRGB gives.
        assertTrue(new PixelGrabber(img, x, y, 1, 1, p, 0, 1).grabPixels());
        return p[0];
    }

    @Test
    public void imageCanvasTakesPresetsFilesAndStandardProperties() throws Exception {
        ImageCanvas bean = new ImageCanvas();
        Container cust = open(bean, new ImageCanvasCustomizer());
        JSChoiceEditor preset = find(cust, JSChoiceEditor.class, 0);

        pick(preset.choice, "Stop");
        assertEquals(32, bean.getImage().getWidth(null));
        // Exactly one edit reached the builder.
        assertEquals("the builder is told of the edit", 1, told);

        File f = gif("pic.gif", 20, 10, Color.red, Color.blue);
        // load takes a directory ending in a separator and a file name.
        find(cust, JSImageEditor.class, 0).load(f.getParent() + File.separator, f.getName());
        // The bean takes the image's 40 x 10 size; x = 30 lies in the blue second frame.
        assertEquals(new Dimension(40, 10), bean.getSize());
        assertEquals(Color.blue.getRGB(), pixel(bean.getImage(), 30, 5));
        // Loading a file sets the preset choice back to its first item.
        assertEquals(0, preset.choice.getSelectedIndex());
        assertEquals(f.getPath(), ((ImageCanvasCustomizer)cust).getImageTag());

        tab(cust, "Standard");
        type(find(cust, JSStringEditor.class, 0).tf, "70");
        // "x" is refused, so the height stays 10 while the width becomes 70.
        type(find(cust, JSStringEditor.class, 1).tf, "x");
        assertEquals(new Dimension(70, 10), bean.getSize());
        pick(find(cust, JSColorEditor.class, 0).choice, "yellow");
        assertEquals(Color.yellow, bean.getBackground());
        // The test relies on find seeing only the current tab: index 0, the preset picker earlier,
        // is now the visibility choice.
        pick(find(cust, JSChoiceEditor.class, 0).choice, "No");
        assertFalse(bean.isVisible());
    }

    @Test
    public void animatorTakesPresetsStripsSpeedLoopRunAndStandardProperties() throws Exception {
        Animator bean = new Animator();
        Container cust = open(bean, new AnimatorCustomizer());
        JSChoiceEditor preset = find(cust, JSChoiceEditor.class, 0);
        JSChoiceEditor loop = find(cust, JSChoiceEditor.class, 1);
        JSChoiceEditor run = find(cust, JSChoiceEditor.class, 2);
        TextField speed = find(cust, JSStringEditor.class, 0).tf;

        pick(preset.choice, "Alarm");
        assertEquals(4, bean.getNumberOfFrames());
        assertEquals("the builder is told of the edit", 1, told);
        // The speed and delay pairs asserted here fit delay = (100 - speed) * 10: 94 gives 60, 80
        // gives 200, 1 gives 990.
        assertEquals(60, bean.getFrameDelay());
        // A 132-pixel strip is 4 frames of 33, matching the 33 x 33 bean size.
        assertEquals(132, bean.getAnimatorImage().getWidth(null));
        assertEquals(new Dimension(33, 33), bean.getSize());
        assertEquals("94", speed.getText());

        JSAnimationEditor anim = find(cust, JSAnimationEditor.class, 0);
        File f = gif("strip.gif", 10, 8, Color.red, Color.green, Color.blue);
        // The frame count is set before loading, so the 30-pixel strip is cut into three 10 x 8
        // frames; x = 25 lies in the third, blue one.
        anim.tf.setText("3");
        anim.load(f.getParent() + File.separator, f.getName());
        assertEquals(3, bean.getNumberOfFrames());
        assertEquals(new Dimension(10, 8), bean.getSize());
        assertEquals(Color.blue.getRGB(), pixel(bean.getAnimatorImage(), 25, 4));
        assertEquals(0, preset.choice.getSelectedIndex());

        type(speed, "80");
        assertEquals(200, bean.getFrameDelay());
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is captured to catch the printed error and restored in finally even if typing
        // throws.
        System.setOut(new PrintStream(printed, true));
        try {
            type(speed, "fast");
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("Speed must be a number"));
        // Text that is not a number falls back to speed 1, a delay of 990, and the field shows
        // "1".
        assertEquals(990, bean.getFrameDelay());
        assertEquals("1", speed.getText());

        pick(loop.choice, "No");
        assertFalse(bean.getAnimationLooping());
        pick(loop.choice, "Yes");
        // Speed 99 gives a 10 ms delay, so frames change well within the sampling window of
        // advances.
        type(speed, "99");
        pick(run.choice, "Yes");
        assertTrue(advances(bean));
        pick(run.choice, "No");
        assertFalse(advances(bean));

        tab(cust, "Standard");
        type(find(cust, JSStringEditor.class, 0).tf, "50");
        type(find(cust, JSStringEditor.class, 1).tf, "20");
        assertEquals(new Dimension(50, 20), bean.getSize());
        pick(find(cust, JSColorEditor.class, 0).choice, "pink");
        assertEquals(Color.pink, bean.getBackground());
        // On the Standard tab, choice 1 is the enable choice.
        pick(find(cust, JSChoiceEditor.class, 1).choice, "No");
        assertFalse(bean.isEnabled());
    }

    /** Whether the frame the bean paints changes within a third of a second. */
    static boolean advances(Animator a) throws InterruptedException {
        BufferedImage shown = new BufferedImage(a.getWidth(), a.getHeight(), BufferedImage.TYPE_INT_RGB);
        java.util.HashSet<Integer> seen = new java.util.HashSet<Integer>();
        // Samples pixel (2, 2) up to 30 times, 10 ms apart, stopping as soon as two colours have
        // been seen.
        for (int i = 0; i < 30 && seen.size() < 2; i++) {
            Graphics g = shown.getGraphics();
            a.paint(g);
            g.dispose();
            seen.add(shown.getRGB(2, 2));
            Thread.sleep(10);
        }
        return seen.size() > 1;
    }
}
