/*
 * Supplies colour icons to bean builders, loading a GIF resource chosen by the requested size.
 */
package COM.elrorio.widgets;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class BaseTabbedPanelBeanInfo extends SimpleBeanInfo {
    
    public Image getIcon(int type) {
    	if (type == BeanInfo.ICON_COLOR_16x16) {
			return loadImage("BaseTabbedPanelIconColor16.gif");
    	} else if (type == BeanInfo.ICON_COLOR_32x32) {
			return loadImage("BaseTabbedPanelIconColor32.gif");
    	}
    	// Monochrome or unknown icon types get no icon.
    	return null;
    }
    
}
