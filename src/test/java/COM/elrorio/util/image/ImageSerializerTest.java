/*
 * Checks that image-holding beans come back from Java serialization with the same size and pixels,
 * and that null images stay null. It also plays an Animator in a shown Frame and samples the
 * colour it paints, to check that it advances, suspends and resumes, and stops on its last frame
 * when not looping. Another test switches listener serialization on and back off for several
 * beans; beans holding lambda listeners must then still serialize, and presses must still reach
 * those listeners. The helpers build frame strips, read pixels as default ARGB ints, paint on the
 * event thread and round-trip a bean through an in-memory stream.
 */
package COM.elrorio.util.image;

import static org.junit.Assert.*;

import COM.elrorio.widgets.Animator;
import COM.elrorio.widgets.ButtonBlank;
import COM.elrorio.widgets.ComboBox;
import COM.elrorio.widgets.ImageCanvas;
import COM.elrorio.widgets.ImageListBox;
import COM.elrorio.widgets.TextFieldEx;
import COM.elrorio.widgetspro.Calendar;
import java.awt.*;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.*;
import java.io.*;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;
import org.junit.Test;

public class ImageSerializerTest {

    /** A strip of frames w x h side by side, frame i filled with colours[i]. */
    static BufferedImage strip(int w, int h, int... colours) {
        // Frames sit side by side; for example, strip(3, 4, red, blue) gives a 6x4 image with
        // columns 0-2 red and 3-5 blue.
        BufferedImage img = new BufferedImage(w * colours.length, h, BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < colours.length; i++)
            for (int x = 0; x < w; x++)
                for (int y = 0; y < h; y++) img.setRGB(i * w + x, y, colours[i]);
        return img;
    }

    static int[] pixels(Image img) throws Exception {
        // Width and height of -1 grab the whole image, and true forces the default RGB model, so
        // images of different types compare as equal int arrays.
        PixelGrabber pg = new PixelGrabber(img, 0, 0, -1, -1, true);
        // grabPixels returns false if the grab was aborted or failed.
        assertTrue(pg.grabPixels());
        return (int[]) pg.getPixels();
    }

    /** The colour the animator paints in the middle of its frame, painted on the event thread as AWT does. */
    static int shown(final Animator a) throws Exception {
        // The 5x5 canvas matches the 5x5 frames used below, so pixel (2, 2) is the frame's centre.
        final BufferedImage screen = new BufferedImage(5, 5, BufferedImage.TYPE_INT_ARGB);
        // invokeAndWait blocks until painting is done, so getRGB reads the finished picture.
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                Graphics g = screen.getGraphics();
                a.paint(g);
                g.dispose();
            }
        });
        return screen.getRGB(2, 2);
    }

    @SuppressWarnings("unchecked")
    static <T> T roundTrip(T bean) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(bean);
        out.close();
        // The cast is unchecked, hence the suppressed warning; the result is a fresh deserialized
        // object, not the bean passed in.
        return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    @Test
    public void imageCanvasReadsBackTheSamePicture() throws Exception {
        BufferedImage img = strip(3, 4, 0xffff0000, 0xff0000ff);
        ImageCanvas canvas = new ImageCanvas();
        canvas.setImage(img, 6, 4);

        ImageCanvas back = roundTrip(canvas);
        // Both the size given to setImage and the image's width must come back from the stream.
        assertEquals(new Dimension(6, 4), back.getSize());
        assertEquals(6, back.getImage().getWidth(null));
        assertArrayEquals(pixels(img), pixels(back.getImage()));
    }

    @Test
    public void animatorRunsAndReadsBackItsStrip() throws Exception {
        int[] colours = {0xffff0000, 0xff00ff00, 0xff0000ff};
        BufferedImage img = strip(5, 5, colours);
        // The round trip below expects 3 frames and a frame delay of 20 to come back from these
        // arguments.
        Animator a = new Animator(img, null, 3, 5, 5, 20, 1, false);
        Frame f = new Frame();
        f.add(a);
        f.pack();
        f.setVisible(true);
        try {
            a.run();
            // Frames advance: the painted frame takes every colour of the strip.
            HashSet<Integer> seen = new HashSet<Integer>();
            // At most 500 polls 10 ms apart, about 5 seconds, stopping early once all three
            // colours have been seen.
            for (int i = 0; i < 500 && seen.size() < 3; i++) {
                seen.add(shown(a));
                Thread.sleep(10);
            }
            assertEquals(3, seen.size());

            // Suspended, it reports stopped; run() plays it on.
            a.suspend();
            assertFalse(a.getAnimationRunning());
            a.run();
            assertTrue(a.getAnimationRunning());
            seen.clear();
            for (int i = 0; i < 500 && seen.size() < 3; i++) {
                seen.add(shown(a));
                Thread.sleep(10);
            }
            assertEquals(3, seen.size());

            a.stop();
            Animator back = roundTrip(a);
            assertEquals(3, back.getNumberOfFrames());
            assertEquals(20, back.getFrameDelay());
            // The strip comes back from the stream pixel for pixel.
            assertArrayEquals(pixels(img), pixels(back.getAnimatorImage()));

            // Without looping the strip plays once and halts on its last frame, and plays again
            // after a reset.
            a.setAnimationLooping(false);
            for (int run = 0; run < 2; run++) {
                a.reset(0);
                assertEquals(colours[0], shown(a));
                a.run();
                assertTrue(a.getAnimationRunning());
                // Waits up to about 5 seconds for a single non-looping play to end by itself.
                for (int i = 0; i < 500 && a.getAnimationRunning(); i++) Thread.sleep(10);
                assertFalse(a.getAnimationRunning());
                // Stopping on colours[2] shows the play ended on the last frame; the second pass
                // shows that reset(0) lets it play again.
                assertEquals(colours[2], shown(a));
            }
        } finally {
            a.stop();
            f.dispose();
        }
    }

    @Test
    public void pressesReachListenersThatAreNotWrittenOnceSwitchedBackToTransient() throws Exception {
        final Animator a = new Animator();
        final ImageCanvas c = new ImageCanvas();
        final Vector<Object> heard = new Vector<Object>();
        a.addActionListener(e -> heard.add(e.getSource()));
        c.addActionListener(e -> heard.add(e.getSource()));
        // Switched on and back off, the listeners (lambdas, not serializable) are left out of the
        // stream again.
        a.setListenersSerializable(true);
        a.setListenersSerializable(false);
        c.setListenersSerializable(true);
        c.setListenersSerializable(false);
        // Presses are dispatched on the event thread and waited for, so heard is complete before
        // the assertion.
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                a.dispatchEvent(new MouseEvent(a, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
                c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
            }
        });
        // Each bean's listener heard exactly one press, in dispatch order.
        assertEquals(Arrays.asList(a, c), heard);
        // Lambda ActionListeners are not Serializable, so writing them would throw
        // NotSerializableException; a non-null copy shows they were left out.
        assertNotNull(roundTrip(a));
        assertNotNull(roundTrip(c));

        // So are those of the other beans that keep their listeners either way.
        ButtonBlank b = new ButtonBlank();
        b.addActionListener(e -> heard.add(e));
        ComboBox box = new ComboBox();
        box.addItemListener(e -> heard.add(e));
        TextFieldEx t = new TextFieldEx();
        t.addKeyListener(new KeyAdapter() {});
        ImageListBox l = new ImageListBox();
        l.addItemListener(e -> heard.add(e));
        Calendar cal = new Calendar();
        cal.addItemListener(e -> heard.add(e));
        for (Component k : new Component[] {b, box, t, l, cal}) {
            for (boolean on : new boolean[] {true, false})
                k.getClass().getMethod("setListenersSerializable", boolean.class).invoke(k, on);
            assertNotNull(roundTrip(k));
        }
    }

    @Test
    public void noImageStaysNull() throws Exception {
        // Null maps to null in both directions, and a bean with no image reads back with no image.
        assertNull(ImageSerializer.serializeImage(null));
        assertNull(ImageSerializer.deserializeImage(null));
        assertNull(roundTrip(new ImageCanvas()).getImage());
        assertNull(roundTrip(new Animator()).getAnimatorImage());
    }
}
