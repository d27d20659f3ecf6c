/*
 * Describes the DirectionButton bean to builder tools. getBeanDescriptor pairs the bean class with
 * the customizer class that edits it, and getIcon supplies 16 and 32 pixel color icons. Both
 * classes are looked up by name once, while this class is initialized, and cached in package
 * fields.
 */
package COM.elrorio.widgets;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class DirectionButtonBeanInfo extends SimpleBeanInfo
{
   //COM.elrorio.widgets.DirectionButton.class
   private static final Class beanClass =
      DirectionButtonBeanInfo.directionButtonClass != null ? DirectionButtonBeanInfo.directionButtonClass :
      (DirectionButtonBeanInfo.directionButtonClass = classForName("COM.elrorio.widgets.DirectionButton"));

   //COM.elrorio.widgets.DirectionButtonCustomizer.class
   private static final Class customizerClass =
      DirectionButtonBeanInfo.directionButtonCustomizerClass != null ? DirectionButtonBeanInfo.directionButtonCustomizerClass :
      (DirectionButtonBeanInfo.directionButtonCustomizerClass = classForName("COM.elrorio.widgets.DirectionButtonCustomizer"));


   public BeanDescriptor getBeanDescriptor()
   {
      return new BeanDescriptor(beanClass, customizerClass);
   }

   public Image getIcon(int iconKind)
   {
      if (iconKind == BeanInfo.ICON_COLOR_16x16)
         return loadImage("DirectionButtonIconColor16.gif");

      if (iconKind == BeanInfo.ICON_COLOR_32x32)
         return loadImage("DirectionButtonIconColor32.gif");
      else
         return null;
   }

      /**
       * Has no initializer, so the value stored by the beanClass initializer, which runs first, is
       * kept rather than reset.
       */
      static Class directionButtonClass;
      static Class directionButtonCustomizerClass;

      static Class classForName(String className)
      {
         try
         {
            return Class.forName(className);
         }
         catch (ClassNotFoundException ex)
         {
            // Being an Error, this leaves the static field initializers unwrapped, so a missing
            // class stops this BeanInfo from initializing.
            throw new NoClassDefFoundError(ex.getMessage());
         }
      }
}
