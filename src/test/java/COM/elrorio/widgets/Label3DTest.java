/*
 * Checks how Label3D draws its text, colours and borders by reading pixels, either from a frame on
 * screen captured with Robot or from paint called into an offscreen image. It also checks the
 * customizer a builder opens from the BeanInfo. In the four-argument constructor, the second
 * argument adds an alignment of 0, 10 or 20 to a border style of 0 to 4, so 1 + 20 is raised and
 * right-aligned. Pixel checks compare exact RGB values, so the colours used must stay distinct
 * from the light gray background.
 */
package COM.elrorio.widgets;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Robot;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class Label3DTest
{
    /**
     * Every label gets this size before it is painted or captured, so pixel positions such as W -
     * 2 and H / 2 are fixed.
     */
    static final int W = 150, H = 24;
    /**
     * Packed RGB ints, compared directly with getRGB results.
     */
    static final int BG = Color.lightGray.getRGB(), RED = Color.red.getRGB(), BLUE = Color.blue.getRGB(),
                     BLACK = Color.black.getRGB(), WHITE = Color.white.getRGB();

    static BufferedImage paint(Label3D l)
    {
        // Size and background are set first so that each paint has the same bounds and fill.
        l.setSize(W, H);
        l.setBackground(Color.lightGray);
        // TYPE_INT_RGB has no alpha, so getRGB returns opaque values that equal the constants
        // above.
        BufferedImage img = new BufferedImage(W, H, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        l.paint(g);
        g.dispose();
        return img;
    }

    /** {first, last} x of pixels of the colour inside the border, or {-1,-1}. */
    static int[] span(BufferedImage img, int rgb)
    {
        int first = -1, last = -1;
        // Skips three pixels on every side so that border lines never count as text.
        for (int x = 3; x < img.getWidth() - 3; x++)
            for (int y = 3; y < img.getHeight() - 3; y++)
                if (img.getRGB(x, y) == rgb)
                {
                    if (first < 0) first = x;
                    last = x;
                }
        return new int[] {first, last};
    }

    /** Job: a program shows labels in a frame; the screen shows their text, colours and borders. */
    @Test
    public void programShowsLabels() throws Exception
    {
        Frame f = new Frame();
        f.setLayout(null);
        Label3D plain = new Label3D("Name", 1 + 20, Color.red, 0);   // out, right
        Label3D coloured = new Label3D();
        coloured.setText("Total");
        coloured.setBorderStyle(2);
        coloured.setBorderIndent(2);
        coloured.setTextAlignment(10);
        coloured.setTextColor(Color.blue);
        coloured.setBorderedColor(Color.red);
        coloured.setBackground(Color.yellow);
        plain.setBackground(Color.lightGray);
        plain.setBounds(20, 40, W, H);
        coloured.setBounds(20, 80, W, H);
        f.add(plain);
        f.add(coloured);
        f.setBounds(0, 0, 220, 140);
        f.setVisible(true);
        try
        {
            // Waits for the frame to go idle and then half a second more, so the captures show the
            // painted labels.
            Robot robot = new Robot();
            robot.waitForIdle();
            robot.delay(500);
            Point p = plain.getLocationOnScreen();
            BufferedImage a = robot.createScreenCapture(new java.awt.Rectangle(p.x, p.y, W, H));
            p = coloured.getLocationOnScreen();
            BufferedImage b = robot.createScreenCapture(new java.awt.Rectangle(p.x, p.y, W, H));

            assertEquals(WHITE, a.getRGB(0, 0));                     // raised
            assertEquals(BLACK, a.getRGB(W - 1, H - 1));
            // The first red column lies past x 75, so the text sits in the right half.
            assertTrue(span(a, RED)[0] > W / 2);                     // red text on the right

            // Indent 2 leaves pixels 0 and 1 in the background colour, and the one-line border
            // starts at pixel 2 from the top left and at W - 3 from the right.
            assertEquals(Color.yellow.getRGB(), b.getRGB(1, 1));     // indent 2: background outside
            assertEquals(RED, b.getRGB(2, 2));                       // the red border
            assertEquals(RED, b.getRGB(W - 3, H - 3));
            int[] s = span(b, BLUE);                                 // blue text centred
            // Centred text has first and last blue columns about equally far from the two edges,
            // so their sum is close to W, 150.
            assertTrue(s[0] > 0 && Math.abs(s[0] + s[1] - W) < 6);
        }
        finally
        {
            f.dispose();
        }
    }

    /** Alignment 0/10/20 puts the text 8 px from the left, centred, or 10 px from the right. */
    @Test
    public void alignmentPlacesText()
    {
        int[] l = span(paint(new Label3D("Text", 2, Color.red, 0)), RED);
        int[] c = span(paint(new Label3D("Text", 12, Color.red, 0)), RED);
        int[] r = span(paint(new Label3D("Text", 22, Color.red, 0)), RED);
        // Left alignment starts the text between 8 and 10 pixels in.
        assertTrue(l[0] >= 8 && l[0] <= 10);
        // The same text must be the same width whatever the alignment.
        assertEquals(c[1] - c[0], l[1] - l[0]);
        // The sum differs from 150 by less than 4, so the text's midpoint is within 2 pixels of
        // the middle.
        assertTrue(Math.abs(c[0] + c[1] - W) < 4);
        // Right alignment ends the text between x 137 and 139, 10 to 13 pixels from the right
        // edge.
        assertTrue(r[1] < W - 10 && r[1] >= W - 13);
        // without a border the text sits closer to the edges
        assertTrue(span(paint(new Label3D("Text", 3, Color.red, 0)), RED)[0] < l[0]);
    }

    /** Style 0 sunken, 1 raised, 2 one line, 3 none, 4 right and bottom lines, all inset by the indent. */
    @Test
    public void styleChoosesBorder()
    {
        // Gives, for each style in order, the expected {top and left, bottom and right} colours;
        // BG means that side has no line.
        int[][] topLeftBottomRight = {{BLACK, WHITE}, {WHITE, BLACK}, {BLUE, BLUE}, {BG, BG}, {BG, BLUE}};
        for (int style = 0; style < 5; style++)
        {
            Label3D l = new Label3D("", style, Color.black, 1);
            l.setBorderedColor(Color.blue);
            BufferedImage img = paint(l);
            // The corner pixel stays background, so each border is expected one pixel in: at row
            // and column 1, and at H - 2 and W - 2.
            assertEquals("style " + style, BG, img.getRGB(0, 0));
            assertEquals("style " + style, topLeftBottomRight[style][0], img.getRGB(W / 2, 1));
            assertEquals("style " + style, topLeftBottomRight[style][0], img.getRGB(1, H / 2));
            assertEquals("style " + style, topLeftBottomRight[style][1], img.getRGB(W / 2, H - 2));
            assertEquals("style " + style, topLeftBottomRight[style][1], img.getRGB(W - 2, H / 2));
        }
    }

    static List<Component> all(Container p, Class c, List<Component> out)
    {
        for (Component k : p.getComponents())
        {
            if (c.isInstance(k)) out.add(k);
            if (k instanceof Container) all((Container)k, c, out);
        }
        return out;
    }

    /** Job: a builder opens the customizer from the BeanInfo; the editors show and change the label. */
    @Test
    public void customizerEditsTheLabel() throws Exception
    {
        // Beans.instantiate builds the label as a builder tool would, with its default settings.
        Label3D l = (Label3D)java.beans.Beans.instantiate(null, "COM.elrorio.widgets.Label3D");
        l.setBounds(0, 0, 90, 20);
        l.setTextAlignment(10);
        l.setBorderIndent(1);
        Label3DCustomizer cust = (Label3DCustomizer)java.beans.Introspector.getBeanInfo(Label3D.class)
            .getBeanDescriptor().getCustomizerClass().newInstance();
        Frame f = new Frame();
        f.add(cust);
        cust.setObject(l);
        int[] told = {0};
        cust.addPropertyChangeListener(e -> told[0]++);
        f.pack();
        f.setVisible(true);
        try
        {
            // per tab: the choices shown and picked, the fields shown and typed
            String[][][] tabs = {
                {{"In", "Centered", "1", "Dialog", "Plain"}, {"Grid", "Right", "2", null, "Bold"},
                 {"Label", "12"}, {"Total", "20"}},
                {{"Yes"}, {"No"}, {"90", "20"}, {"120", "30"}},
                {{"black", null, "black"}, {"red", "blue", "green"}, {}, {}}};
            // For each of the three tabs, the tabs table gives the expected Choice selections, the
            // items to pick (null keeps the current one), the expected text field contents and the
            // text to type; a null expected selection is not checked.
            for (int t = 0; t < 3; t++)
            {
                tab(cust, t);
                List<Component> ch = all(cust, Choice.class, new ArrayList<Component>());
                List<Component> tf = all(cust, TextField.class, new ArrayList<Component>());
                for (int i = 0; i < tabs[t][0].length; i++)
                {
                    Choice c = (Choice)ch.get(i);
                    assertTrue(c.isShowing());
                    if (tabs[t][0][i] != null) assertEquals(tabs[t][0][i], c.getSelectedItem());
                    if (tabs[t][1][i] == null) continue;
                    c.select(tabs[t][1][i]);
                    // Choice.select raises no item event, so the event the peer would send is
                    // dispatched by hand.
                    c.dispatchEvent(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, tabs[t][1][i], ItemEvent.SELECTED));
                }
                for (int i = 0; i < tabs[t][2].length; i++)
                {
                    assertEquals(tabs[t][2][i], ((TextField)tf.get(i)).getText());
                    type((TextField)tf.get(i), tabs[t][3][i]);
                }
            }
            // There are six edits on the first tab (four picks and two fields), three on the
            // second (one pick and two fields) and three picks on the third, each firing one
            // change: 12 in all.
            assertEquals("the builder is told of each edit", 12, told[0]);
            assertEquals(4, l.getBorderStyle());
            assertEquals(20, l.getTextAlignment());
            assertEquals(2, l.getBorderIndent());
            assertEquals("Total", l.getText());
            // The font name was kept as Dialog while the style and size changed to Bold and 20.
            assertEquals(new Font("Dialog", Font.BOLD, 20), l.getFont());
            assertFalse(l.isVisible());
            assertEquals(Color.red, l.getTextColor());
            assertEquals(Color.blue, l.getBackground());
            assertEquals(Color.green, l.getBorderedColor());
            assertEquals(new java.awt.Dimension(120, 30), l.getSize());

            tab(cust, 1);
            ByteArrayOutputStream err = new ByteArrayOutputStream();
            PrintStream old = System.err;
            // Captures what the customizer prints on System.err; the old stream is restored even
            // if typing throws.
            System.setErr(new PrintStream(err, true));
            try
            {
                type((TextField)all(cust, TextField.class, new ArrayList<Component>()).get(0), "wide");
            }
            finally
            {
                System.setErr(old);
            }
            // Text that is not a whole number is reported on System.err, and the width stays 120.
            assertEquals("Width must be a whole number", err.toString().trim());
            assertEquals(120, l.getSize().width);
        }
        finally
        {
            f.dispose();
        }
    }

    static void tab(Container cust, int t)
    {
        // Takes the t-th button of the customizer in depth-first order and clicks it; the first
        // three buttons are used as the tab buttons.
        Button b = (Button)all(cust, Button.class, new ArrayList<Component>()).get(t);
        b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
    }

    static void type(TextField t, String s)
    {
        t.setText(s);
        // Follows setText with an Enter key release, the event the customizer's fields act on.
        t.dispatchEvent(new KeyEvent(t, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
    }
}
