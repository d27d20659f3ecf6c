package COM.elrorio.widgets;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

/**
 * Provides the bean info for the SpinControl bean.
 */
public class SpinControlBeanInfo extends SimpleBeanInfo {

  // Bean and customizer classes, resolved by name.
  private final static Class beanClass = 
    SpinControlBeanInfo.spinControlClass!=null?
      SpinControlBeanInfo.spinControlClass:(SpinControlBeanInfo.spinControlClass =
                                              loadClass("COM.elrorio.widgets.SpinControl"));
      
  /**
   * Resolved by name when the class is initialised; a missing customizer class makes that
   * initialisation fail with NoClassDefFoundError.
   */
  private final static Class customizerClass = 
    SpinControlBeanInfo.spinControlCustomizerClass!=null?
    SpinControlBeanInfo.spinControlCustomizerClass:(SpinControlBeanInfo.spinControlCustomizerClass =
                                                    loadClass("COM.elrorio.widgets.SpinControlCustomizer"));
  
  static Class spinControlClass;
  
  static Class spinControlCustomizerClass;
  
  /**
   * Returns a bean descriptor for the SpinControl class. 
   */
  public BeanDescriptor getBeanDescriptor() {
    return new BeanDescriptor(beanClass, customizerClass);
  }
  
  /**
   * Returns an icon of specified type for the SpinControl component.
   */
  public Image getIcon(int iconType) {
    // Only the color 16x16 and 32x32 icons are provided; monochrome requests return null.
    if(iconType == BeanInfo.ICON_COLOR_16x16) {
      return loadImage("SpinControlIconColor16.gif");
    }
    else if(iconType == BeanInfo.ICON_COLOR_32x32) {
      return loadImage("SpinControlIconColor32.gif");
    }
    return null;
  }
  
  /**
   * Turns the checked ClassNotFoundException into an Error so it can be thrown from a static field
   * initializer.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch(ClassNotFoundException cnf) {
      throw new NoClassDefFoundError(cnf.getMessage());
    }
  }
}
