package COM.elrorio.widgets;

import COM.elrorio.util.image.ImageSerializer;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * A button showing a label and an image. Display mode 0 shows both, 1 the label only, 2 the image
 * only; image location 0, 1, 2, 3 puts the image left, right, above or below the label. The image
 * follows the state (pressed, checked, disabled, else normal, falling back to normal). In toggle mode
 * each click swaps between these images and the alternate set.
 */
public class ImagedButton extends ButtonBlank {

  private String label = "";
  private int displayMode = 0;
  private int imageLocation = 0;
  private Dimension imageSize = new Dimension(16, 16);
  private boolean toggleMode = false;
  private boolean alternate = false;
  // normal, pressed, checked, disabled, then the alternate four in the same order
  private transient Image[] images = new Image[8];

  public ImagedButton() {
    setFont(new Font("Dialog", Font.PLAIN, 12));
  }

  public void setLabel(String label) {
    this.label = (label == null) ? "" : label;
    repaint();
  }

  public String getLabel() {
    return label;
  }

  public void setDisplayMode(int displayMode) {
    if (displayMode >= 0 && displayMode <= 2) {
      this.displayMode = displayMode;
      repaint();
    }
  }

  public int getDisplayMode() {
    return displayMode;
  }

  public void setImageLocation(int imageLocation) {
    if (imageLocation >= 0 && imageLocation <= 3) {
      this.imageLocation = imageLocation;
      repaint();
    }
  }

  public int getImageLocation() {
    return imageLocation;
  }

  /**
   * Images are drawn scaled to this size.
   */
  public void setImageSize(int width, int height) {
    imageSize = new Dimension(width, height);
    repaint();
  }

  public Dimension getImageSize() {
    return new Dimension(imageSize);
  }

  public void setToggleMode(boolean toggleMode) {
    this.toggleMode = toggleMode;
    repaint();
  }

  public boolean getToggleMode() {
    return toggleMode;
  }

  private void setImage(int i, Image img) {
    images[i] = img;
    repaint();
  }

  public void setNormalImage(Image img) {setImage(0, img);}
  public Image getNormalImage() {return images[0];}
  public void setPressedImage(Image img) {setImage(1, img);}
  public Image getPressedImage() {return images[1];}
  public void setCheckedImage(Image img) {setImage(2, img);}
  public Image getCheckedImage() {return images[2];}
  public void setDisabledImage(Image img) {setImage(3, img);}
  public Image getDisabledImage() {return images[3];}
  public void setAlternateImage(Image img) {setImage(4, img);}
  public Image getAlternateImage() {return images[4];}
  public void setAlternatePressedImage(Image img) {setImage(5, img);}
  public Image getAlternatePressedImage() {return images[5];}
  public void setAlternateCheckedImage(Image img) {setImage(6, img);}
  public Image getAlternateCheckedImage() {return images[6];}
  public void setAlternateDisabledImage(Image img) {setImage(7, img);}
  public Image getAlternateDisabledImage() {return images[7];}

  /**
   * In toggle mode a click flips to the other image set before the listeners hear of it.
   */
  protected void processActionEvent(ActionEvent e) {
    if (toggleMode && e.getID() == ActionEvent.ACTION_PERFORMED) {
      alternate = !alternate;
      repaint();
    }
    super.processActionEvent(e);
  }

  /**
   * The image for the current state and set; a missing one falls back to the set's normal image,
   * then to the primary set.
   */
  private Image currentImage() {
    int set = (toggleMode && alternate) ? 4 : 0;
    int state = !isEnabled() ? 3 : pressed ? 1 : buttonChecked ? 2 : 0;
    int[] order = {set + state, set, state, 0};
    for (int i = 0; i < order.length; i++)
      if (images[order[i]] != null) return images[order[i]];
    return null;
  }

  public void paint(Graphics g) {
    super.paint(g);
    Dimension d = size();
    Image img = currentImage();
    FontMetrics fm = getFontMetrics(getFont());
    int[] p = parts(fm, img);
    int lw = p[0], lh = p[1], iw = p[2], ih = p[3];
    Dimension c = contentSize(p);
    int off = (pressed || buttonChecked) ? 1 : 0;
    int x = (d.width - c.width) / 2 + off, y = (d.height - c.height) / 2 + off;
    int gap = (lw > 0 && iw > 0) ? 4 : 0;
    int ix, iy, lx, ly;
    if (imageLocation < 2) {
      // left or right of the label, both centred vertically
      iy = y + (c.height - ih) / 2;
      ly = y + (c.height - lh) / 2;
      ix = (imageLocation == 0) ? x : x + lw + gap;
      lx = (imageLocation == 0) ? x + iw + gap : x;
    } else {
      // above or below the label, both centred horizontally
      ix = x + (c.width - iw) / 2;
      lx = x + (c.width - lw) / 2;
      iy = (imageLocation == 2) ? y : y + lh + gap;
      ly = (imageLocation == 2) ? y + ih + gap : y;
    }
    if (iw > 0) g.drawImage(img, ix, iy, iw, ih, this);
    if (lw > 0) {
      g.setColor(getForegroundColor());
      g.drawString(label, lx, ly + fm.getAscent());
    }
  }

  /**
   * Label width and height, image width and height, as shown in the display mode; 0 for a part
   * not shown.
   */
  private int[] parts(FontMetrics fm, Image img) {
    int lw = (displayMode == 2) ? 0 : fm.stringWidth(label);
    int iw = (displayMode == 1 || img == null) ? 0 : imageSize.width;
    return new int[] {lw, (lw == 0) ? 0 : fm.getHeight(), iw, (iw == 0) ? 0 : imageSize.height};
  }

  private Dimension contentSize(int[] p) {
    int gap = (p[0] > 0 && p[2] > 0) ? 4 : 0;
    if (imageLocation < 2) return new Dimension(p[2] + gap + p[0], Math.max(p[3], p[1]));
    return new Dimension(Math.max(p[2], p[0]), p[3] + gap + p[1]);
  }

  public Dimension preferredSize() {
    return getPreferredSizeImpl();
  }
  public Dimension getPreferredSize() {
    return getPreferredSizeImpl();
  }
  /**
   * The label and image for the display mode plus a 6-pixel margin on each side.
   */
  private Dimension getPreferredSizeImpl() {
    Dimension c = contentSize(parts(getFontMetrics(getFont()), currentImage()));
    return new Dimension(Math.max(16, c.width + 12), Math.max(16, c.height + 12));
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
    out.defaultWriteObject();
    for (int i = 0; i < images.length; i++)
      out.writeObject(ImageSerializer.serializeImage(images[i]));
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    images = new Image[8];
    for (int i = 0; i < images.length; i++)
      images[i] = ImageSerializer.deserializeImage(in.readObject());
  }
}
