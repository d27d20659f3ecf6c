/*
 * Describes a bean to builder tools. Its bean descriptor pairs the field class with its customizer
 * class, and its icons come from GIF resources. Both classes are loaded by name once, when this
 * class is initialized, and kept in static fields.
 */
package COM.elrorio.widgetspro;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class FormattedTextFieldBeanInfo extends SimpleBeanInfo {
  /**
   * This runs before the cache fields below get any value, so the cache is still null here and the
   * class is always loaded by name.
   */
  private static final Class beanClass = (
    FormattedTextFieldBeanInfo.formattedTextFieldClassCache != null
      ? FormattedTextFieldBeanInfo.formattedTextFieldClassCache
      : (FormattedTextFieldBeanInfo.formattedTextFieldClassCache = loadClass("COM.elrorio.widgetspro.FormattedTextField"))
  );

  private static final Class customizerClass = (
    FormattedTextFieldBeanInfo.formattedTextFieldCustomizerClassCache != null
      ? FormattedTextFieldBeanInfo.formattedTextFieldCustomizerClassCache
      : (FormattedTextFieldBeanInfo.formattedTextFieldCustomizerClassCache = loadClass("COM.elrorio.widgetspro.FormattedTextFieldCustomizer"))
  );

  public BeanDescriptor getBeanDescriptor() {
    return new BeanDescriptor(beanClass, customizerClass);
  }

  /**
   * Only the two color sizes have images; monochrome icon requests get null.
   */
  public Image getIcon(int iconType) {
    if (iconType == BeanInfo.ICON_COLOR_16x16) {
      return loadImage("FormattedTextFieldIconColor16.gif");
    } else if  (iconType == BeanInfo.ICON_COLOR_32x32) {
      return loadImage("FormattedTextFieldIconcolor32.gif");
    }
    return null;
  }
  
  /**
   * A missing class surfaces as NoClassDefFoundError, which makes initialization of this BeanInfo
   * fail.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  static Class formattedTextFieldClassCache;
  static Class formattedTextFieldCustomizerClassCache;
}
