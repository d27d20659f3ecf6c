package COM.elrorio.widgets;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * A panel that shows one of several tab panels at a time. Each tab is a button in a strip along
 * the top, wrapping to a further row when the buttons do not fit the width; the shown panel fills
 * the rest. The panel lays out its children itself, whatever layout manager is set, and only the
 * shown tab panel is a child, so the tab panels' own visibility does not matter. The first tab
 * added is shown first.
 */
public class BaseTabbedPanel extends Panel implements ActionListener {

    private Vector tabButtons = new Vector();
    private Vector tabPanels = new Vector();
    private int currentTab = -1;

    /**
     * Adds a tab. A tab that is not enabled shows a greyed button and cannot be selected.
     */
    public void addTabPanel(String title, boolean enabled, Component panel) {
        Button b = new Button(title);
        b.setEnabled(enabled);
        b.addActionListener(this);
        tabButtons.addElement(b);
        tabPanels.addElement(panel);
        add(b);
        if (currentTab < 0) {
            showTab(0);
        }
    }

    /**
     * A click on a tab button shows that tab; events from any other source are ignored.
     */
    public void actionPerformed(ActionEvent e) {
        int i = tabButtons.indexOf(e.getSource());
        if (i >= 0) {
            showTab(i);
        }
    }

    private void showTab(int i) {
        if (currentTab >= 0) {
            remove((Component)tabPanels.elementAt(currentTab));
            ((Component)tabButtons.elementAt(currentTab)).setBackground(null);
        }
        currentTab = i;
        // The shown tab's button is white; the others take the panel's background.
        ((Component)tabButtons.elementAt(i)).setBackground(Color.white);
        add((Component)tabPanels.elementAt(i));
        validate();
        repaint();
    }

    /**
     * The strip's buttons in one row above the tallest tab panel, as wide as the wider of the two.
     */
    public Dimension getPreferredSize() {
        return layoutSize(true);
    }

    public Dimension getMinimumSize() {
        return layoutSize(false);
    }

    private Dimension layoutSize(boolean preferred) {
        int w = 0, h = 0, pw = 0, ph = 0;
        for (int i = 0; i < tabButtons.size(); i++) {
            Dimension b = ((Component)tabButtons.elementAt(i)).getPreferredSize();
            Component panel = (Component)tabPanels.elementAt(i);
            Dimension p = preferred ? panel.getPreferredSize() : panel.getMinimumSize();
            w += b.width;
            h = Math.max(h, b.height);
            pw = Math.max(pw, p.width);
            ph = Math.max(ph, p.height);
        }
        return new Dimension(Math.max(w, pw), h + ph);
    }

    public void doLayout() {
        Dimension d = getSize();
        int x = 0, y = 0, h = 0;
        for (int i = 0; i < tabButtons.size(); i++) {
            Component b = (Component)tabButtons.elementAt(i);
            Dimension p = b.getPreferredSize();
            if (x > 0 && x + p.width > d.width) {
                x = 0;
                y += h;
            }
            b.setBounds(x, y, p.width, p.height);
            x += p.width;
            h = Math.max(h, p.height);
        }
        y += h;
        if (currentTab >= 0) {
            ((Component)tabPanels.elementAt(currentTab)).setBounds(0, y, d.width, d.height - y);
        }
    }
}
