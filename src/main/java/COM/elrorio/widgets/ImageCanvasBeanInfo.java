/*
 * Describes the ImageCanvas bean to builder tools with a descriptor that links the bean class to
 * its customizer class, and with 16 and 32 pixel color icons. Both classes are found by name
 * during static initialization and cached in package fields.
 */
package COM.elrorio.widgets;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class ImageCanvasBeanInfo extends SimpleBeanInfo
{
	//COM.elrorio.widgets.ImageCanvas.class
	private static final Class beanClass = ImageCanvasBeanInfo.imageCanvasClass != null ? ImageCanvasBeanInfo.imageCanvasClass : (ImageCanvasBeanInfo.imageCanvasClass = classForName("COM.elrorio.widgets.ImageCanvas"));

	//COM.elrorio.widgets.ImageCanvasCustomizer.class
	private static final Class customizerClass = ImageCanvasBeanInfo.imageCanvasCustomizerClass != null ? ImageCanvasBeanInfo.imageCanvasCustomizerClass : (ImageCanvasBeanInfo.imageCanvasCustomizerClass = classForName("COM.elrorio.widgets.ImageCanvasCustomizer"));


	public BeanDescriptor getBeanDescriptor()
   	{
		return new BeanDescriptor(beanClass, customizerClass);
    }

	public Image getIcon(int iconKind) {
		if (iconKind == BeanInfo.ICON_COLOR_16x16) {
			return loadImage("ImageCanvasIconColor16.gif");
		}
		if (iconKind == BeanInfo.ICON_COLOR_32x32) {
			return loadImage("ImageCanvasIconColor32.gif");
		}
		// Monochrome kinds and any other value give no icon.
		return null;
	}
	
   /**
    * Has no initializer, so the class stored by the earlier beanClass initializer stays.
    */
   static Class imageCanvasClass;
   static Class imageCanvasCustomizerClass;

   static Class classForName(String className)
   {
      try
      {
         return Class.forName(className);
      }
      catch (ClassNotFoundException ex)
      {
         throw new NoClassDefFoundError(ex.getMessage());
      }
   }
}
