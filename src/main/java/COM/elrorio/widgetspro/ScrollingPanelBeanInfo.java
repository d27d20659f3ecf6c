/*
 * Supplies the 16x16 and 32x32 color bean icons from GIF resources beside this class, and null for
 * any other icon type, such as monochrome.
 */
package COM.elrorio.widgetspro;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class ScrollingPanelBeanInfo extends SimpleBeanInfo {
  public Image getIcon(int iconType) {
    if (iconType == BeanInfo.ICON_COLOR_16x16) {
      return loadImage("ScrollingPanelIconColor16.gif");
    }
    if (iconType == BeanInfo.ICON_COLOR_32x32) {
      return loadImage("ScrollingPanelIconcolor32.gif");
    }
    return null;
  }
}
