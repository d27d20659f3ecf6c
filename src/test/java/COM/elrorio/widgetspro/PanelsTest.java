package COM.elrorio.widgetspro;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.Vector;
import org.junit.After;
import org.junit.Test;

public class PanelsTest {

    Frame frame = new Frame();

    @After
    public void dispose() {
        frame.dispose();
    }

    static BufferedImage paint(java.awt.Component c) {
        BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setFont(c.getFont());
        c.paint(g);
        g.dispose();
        return img;
    }

    @Test
    public void groupBoxHoldsComponentsBelowItsTitle() {
        GroupBoxPanel box = new GroupBoxPanel("Options");
        box.setTextColor(Color.red);
        Button b = new Button("inside");
        box.add(b);
        frame.add(box);
        frame.pack();
        frame.validate();
        assertTrue(b.getY() >= box.insets().top && box.insets().top > 5);
        assertTrue(b.getX() >= 5);
        assertTrue(box.getHeight() > b.getY() + b.getHeight());
        BufferedImage img = paint(box);
        int red = 0;
        for (int x = 0; x < img.getWidth(); x++)
            for (int y = 0; y < box.insets().top; y++)
                if (img.getRGB(x, y) == Color.red.getRGB()) red++;
        assertTrue("title drawn in its colour", red > 0);
    }

    @Test
    public void progressBarShowsItsPercentageAndFiresOnceAtTheEnd() {
        ProgressBar bar = new ProgressBar(ProgressBar.NOTBORDERED);
        bar.setProgressBarColor(Color.blue);
        bar.setBackground(Color.white);
        bar.setShowProgress(false);
        bar.setSize(200, 20);
        final Vector events = new Vector();
        bar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                events.addElement(e);
            }
        });
        bar.updateProgress(40);
        BufferedImage img = paint(bar);
        assertEquals(Color.blue.getRGB(), img.getRGB(70, 10));
        assertEquals(Color.white.getRGB(), img.getRGB(90, 10));
        bar.setDefaultIncrement(30);
        bar.updateProgress();
        bar.updateProgress();
        bar.updateProgress();
        assertEquals(1, events.size());
        assertEquals(10700, ((ActionEvent)events.elementAt(0)).getID());
        assertEquals(Color.blue.getRGB(), paint(bar).getRGB(195, 10));
        bar.reset();
        bar.updateProgress(100);
        assertEquals(2, events.size());
    }

    @Test
    public void splitterPanelSplitsTwoComponentsAndMovesTheDivider() {
        Button left = new Button("left");
        Button right = new Button("right");
        SplitterPanel sp = new SplitterPanel(400, 300);
        sp.split(SplitterPanel.SPLIT_VERTICAL, left, right);
        frame.add(sp);
        frame.pack();
        frame.setSize(400, 300);
        frame.validate();
        int leftWidth = left.getWidth();
        int rightWidth = right.getWidth();
        assertTrue(leftWidth > 50 && rightWidth > 50);
        sp.moveSplit(40, 0);
        assertEquals(leftWidth + 40, left.getWidth());
        assertEquals(rightWidth - 40, right.getWidth());
        sp.moveSplit(-1000, 0);
        assertTrue("a panel keeps a minimum size", left.getWidth() >= 0 && right.getWidth() > rightWidth);
    }
}
