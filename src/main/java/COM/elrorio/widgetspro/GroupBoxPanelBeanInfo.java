/*
 * Gives builder tools 16 and 32 pixel color icons for the group box panel, loaded as GIF
 * resources; any other icon type gets null.
 */
package COM.elrorio.widgetspro;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class GroupBoxPanelBeanInfo extends SimpleBeanInfo {
  public Image getIcon(int iconType) {
    if (iconType == BeanInfo.ICON_COLOR_16x16) {
      return loadImage("GroupBoxPanelIconColor16.gif");
    } else if (iconType == BeanInfo.ICON_COLOR_32x32) {
      return loadImage("GroupBoxPanelIconcolor32.gif");
    }
    return null;
  }
}
