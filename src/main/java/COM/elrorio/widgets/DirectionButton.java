package COM.elrorio.widgets;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A button showing a filled arrow that points left (0), right (1), up (2) or down (3).
 */
public class DirectionButton extends ButtonBlank {

  private int arrowDirection;
  // Pixels taken off the triangle's area inside the border, on each side.
  private int shrinkLeft = 1, shrinkRight = 1, shrinkTop = 0, shrinkBottom = 0;

  public DirectionButton() {
    this(2, 0, true);
  }

  /**
   * bottomInset is the starting bottom value of shrinkTriangle; a false enabled starts the button
   * disabled.
   */
  public DirectionButton(int arrowDirection, int bottomInset, boolean enabled) {
    setArrowDirection(arrowDirection);
    shrinkBottom = bottomInset;
    setEnabled(enabled);
  }

  /**
   * A direction outside 0 to 3 is ignored.
   */
  public void setArrowDirection(int arrowDirection) {
    if (arrowDirection >= 0 && arrowDirection <= 3) {
      this.arrowDirection = arrowDirection;
      repaint();
    }
  }

  public int getArrowDirection() {
    return arrowDirection;
  }

  /**
   * Insets in pixels of the arrow's area, inside the border and focus indicator. Repaints only on a change.
   */
  public void shrinkTriangle(int left, int right, int top, int bottom) {
    if (left != shrinkLeft || right != shrinkRight || top != shrinkTop || bottom != shrinkBottom) {
      shrinkLeft = left;
      shrinkRight = right;
      shrinkTop = top;
      shrinkBottom = bottom;
      repaint();
    }
  }

  /**
   * The arrow is the largest pixel triangle that fits the area, centred, and moves one pixel down
   * and right while the button is sunken.
   */
  public void paint(Graphics g) {
    super.paint(g);
    Dimension d = size();
    int off = (pressed || buttonChecked) ? 1 : 0;
    // the border takes 2 pixels, and a focus indicator 3 more
    int m = getFocusIndicatorEnabled() ? 5 : 2;
    int x0 = m + shrinkLeft + off, y0 = m + shrinkTop + off;
    int w = d.width - 2 * m - shrinkLeft - shrinkRight, h = d.height - 2 * m - shrinkTop - shrinkBottom;
    boolean vertical = arrowDirection >= 2;
    // along: length of the arrow's axis; across: room for its base
    int along = vertical ? h : w, across = vertical ? w : h;
    int len = Math.min(along, (across + 1) / 2);
    if (len < 1) return;
    int start = (along - len) / 2, centre = (across - 1) / 2;
    g.setColor(getForegroundColor());
    for (int i = 0; i < len; i++) {
      // row i, counted from the tip, is 2i+1 pixels wide
      int pos = (arrowDirection == 0 || arrowDirection == 2) ? start + i : start + len - 1 - i;
      if (vertical) g.drawLine(x0 + centre - i, y0 + pos, x0 + centre + i, y0 + pos);
      else g.drawLine(x0 + pos, y0 + centre - i, x0 + pos, y0 + centre + i);
    }
  }
}
