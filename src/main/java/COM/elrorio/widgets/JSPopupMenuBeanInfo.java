/*
 * Describes the JSPopupMenu bean to builder tools. The bean descriptor pairs the bean class with
 * its customizer class, and getIcon serves color icons. Both classes are resolved by name once,
 * during static initialization, through loadClass.
 */
package COM.elrorio.widgets;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class JSPopupMenuBeanInfo extends SimpleBeanInfo
{
/**
 * The cache field is still null when this initializer runs, so the lookup always happens here and
 * the result is stored in the cache too.
 */
private static final Class beanClass = (JSPopupMenuBeanInfo.jsPopupMenuClass != null) ? JSPopupMenuBeanInfo.jsPopupMenuClass 
                                    : (JSPopupMenuBeanInfo.jsPopupMenuClass = loadClass("COM.elrorio.widgets.JSPopupMenu"));
private static final Class customizerClass = (JSPopupMenuBeanInfo.jsPopupMenuCustomizerClass != null) ? JSPopupMenuBeanInfo.jsPopupMenuCustomizerClass 
                                    : (JSPopupMenuBeanInfo.jsPopupMenuCustomizerClass = loadClass("COM.elrorio.widgets.JSPopupMenuCustomizer"));

       // cached class lookups
       static Class jsPopupMenuClass;     
       static Class jsPopupMenuCustomizerClass;     

public JSPopupMenuBeanInfo()
{
    super();
}

public BeanDescriptor getBeanDescriptor()
{
    return new BeanDescriptor(beanClass, customizerClass);
}

public Image getIcon(int iconKind)
{
    // Only the two color sizes have images, so monochrome kinds get null.
    if (iconKind == BeanInfo.ICON_COLOR_16x16)
    {
        return loadImage("JSPopupMenuIconColor16.gif");
    }
    else if (iconKind == BeanInfo.ICON_COLOR_32x32)
    {
        return loadImage("JSPopupMenuIconColor32.gif");
    }
    else
    {
        return null;
    }
}

/**
 * A missing class surfaces as NoClassDefFoundError, which aborts initialization of this BeanInfo.
 */
static Class loadClass(String name)
{
try { return Class.forName(name); }
catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
}

}


//class JSPopupMenuBeanInfo
