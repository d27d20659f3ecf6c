package COM.elrorio.widgets;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import org.junit.Test;

public class Label3DTest
{
    static final int W = 150, H = 24;
    static final int BG = Color.lightGray.getRGB(), RED = Color.red.getRGB(), BLUE = Color.blue.getRGB(),
                     BLACK = Color.black.getRGB(), WHITE = Color.white.getRGB();

    static BufferedImage paint(Label3D l)
    {
        l.setSize(W, H);
        l.setBackground(Color.lightGray);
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
            Robot robot = new Robot();
            robot.waitForIdle();
            robot.delay(500);
            Point p = plain.getLocationOnScreen();
            BufferedImage a = robot.createScreenCapture(new java.awt.Rectangle(p.x, p.y, W, H));
            p = coloured.getLocationOnScreen();
            BufferedImage b = robot.createScreenCapture(new java.awt.Rectangle(p.x, p.y, W, H));

            assertEquals(WHITE, a.getRGB(0, 0));                     // raised
            assertEquals(BLACK, a.getRGB(W - 1, H - 1));
            assertTrue(span(a, RED)[0] > W / 2);                     // red text on the right

            assertEquals(Color.yellow.getRGB(), b.getRGB(1, 1));     // indent 2: background outside
            assertEquals(RED, b.getRGB(2, 2));                       // the red border
            assertEquals(RED, b.getRGB(W - 3, H - 3));
            int[] s = span(b, BLUE);                                 // blue text centred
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
        assertTrue(l[0] >= 8 && l[0] <= 10);
        assertEquals(c[1] - c[0], l[1] - l[0]);
        assertTrue(Math.abs(c[0] + c[1] - W) < 4);
        assertTrue(r[1] < W - 10 && r[1] >= W - 13);
        // without a border the text sits closer to the edges
        assertTrue(span(paint(new Label3D("Text", 3, Color.red, 0)), RED)[0] < l[0]);
    }

    /** Style 0 sunken, 1 raised, 2 one line, 3 none, 4 right and bottom lines, all inset by the indent. */
    @Test
    public void styleChoosesBorder()
    {
        int[][] topLeftBottomRight = {{BLACK, WHITE}, {WHITE, BLACK}, {BLUE, BLUE}, {BG, BG}, {BG, BLUE}};
        for (int style = 0; style < 5; style++)
        {
            Label3D l = new Label3D("", style, Color.black, 1);
            l.setBorderedColor(Color.blue);
            BufferedImage img = paint(l);
            assertEquals("style " + style, BG, img.getRGB(0, 0));
            assertEquals("style " + style, topLeftBottomRight[style][0], img.getRGB(W / 2, 1));
            assertEquals("style " + style, topLeftBottomRight[style][0], img.getRGB(1, H / 2));
            assertEquals("style " + style, topLeftBottomRight[style][1], img.getRGB(W / 2, H - 2));
            assertEquals("style " + style, topLeftBottomRight[style][1], img.getRGB(W - 2, H / 2));
        }
    }
}
