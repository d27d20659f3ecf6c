/*
 * Describes ListSpinControl to bean builder tools. It supplies a bean descriptor that pairs the
 * control class with its customizer class, both resolved by name when this class is initialized,
 * and 16- and 32-pixel color icons.
 */
package COM.elrorio.widgets;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class ListSpinControlBeanInfo extends SimpleBeanInfo
{
  static Class listSpinControlClass;
  static Class listSpinControlCustomizerClass;

  /**
   * The cache field has no initializer, so it is still null when this runs and the class is always
   * looked up by name.
   */
  private static final Class beanClass      = (listSpinControlClass != null)
                                                 ? listSpinControlClass
                                         : (listSpinControlClass = classForName(
                                              "COM.elrorio.widgets.ListSpinControl"));

  private static final Class customizerClass  = (listSpinControlCustomizerClass != null)
                            ? listSpinControlCustomizerClass : (listSpinControlCustomizerClass = classForName(
                              "COM.elrorio.widgets.ListSpinControlCustomizer"));

  public BeanDescriptor getBeanDescriptor()
  {
    return(new BeanDescriptor(beanClass, customizerClass));
  }
  
  /**
   * Only the two color icon sizes are supplied; any other iconType, such as the monochrome ones,
   * returns null.
   */
  public Image getIcon(int iconType)
  {
    if (iconType == BeanInfo.ICON_COLOR_16x16)
    {
      return loadImage("ListSpinControlIconColor16.gif");
    }
    if (iconType == BeanInfo.ICON_COLOR_32x32)
    {
      return loadImage("ListSpinControlIconColor32.gif");
    }

    return(null);
  }
  
  /**
   * Converts the checked ClassNotFoundException into NoClassDefFoundError, so a missing class
   * fails while this class is being initialized.
   */
  static Class classForName(String name){
    try{
        return Class.forName(name);
    }
    catch (ClassNotFoundException e){
        throw new NoClassDefFoundError (e.getMessage());
    }
  }
}
