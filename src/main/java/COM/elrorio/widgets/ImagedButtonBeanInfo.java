package COM.elrorio.widgets;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

/**
 * Names the ImagedButton bean's customizer for bean builders. Both classes are looked up by name
 * when this class is initialized; a missing one makes that initialization fail.
 */
public class ImagedButtonBeanInfo extends SimpleBeanInfo
{
   private static final Class beanClass =
      ImagedButtonBeanInfo.imagedButtonClass != null ? ImagedButtonBeanInfo.imagedButtonClass :
      (ImagedButtonBeanInfo.imagedButtonClass = classForName("COM.elrorio.widgets.ImagedButton"));

   private static final Class customizerClass =
      ImagedButtonBeanInfo.imagedButtonCustomizerClass != null ? ImagedButtonBeanInfo.imagedButtonCustomizerClass :
      (ImagedButtonBeanInfo.imagedButtonCustomizerClass = classForName("COM.elrorio.widgets.ImagedButtonCustomizer"));

   public BeanDescriptor getBeanDescriptor()
   {
      return new BeanDescriptor(beanClass, customizerClass);
   }

   /**
    * Only the 16x16 and 32x32 color icons exist; any other kind gets null.
    */
   public Image getIcon(int iconKind)
   {
      if (iconKind == BeanInfo.ICON_COLOR_16x16)
         return loadImage("ImagedButtonIconColor16.gif");

      if (iconKind == BeanInfo.ICON_COLOR_32x32)
         return loadImage("ImagedButtonIconColor32.gif");
      else
         return null;
   }

   static Class imagedButtonClass;
   static Class imagedButtonCustomizerClass;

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
