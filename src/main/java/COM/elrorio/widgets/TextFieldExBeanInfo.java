/*
 * Describes TextFieldEx to bean builders: getBeanDescriptor pairs the bean class with a customizer
 * class, both looked up by name once at class initialization, and getIcon supplies 16- and
 * 32-pixel color icons.
 */
package COM.elrorio.widgets;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class TextFieldExBeanInfo extends SimpleBeanInfo
{
/**
 * Runs at class initialization and stores into the cache field declared below; that declaration
 * has no initializer, so it does not reset the stored class.
 */
private static final Class beanClass = (TextFieldExBeanInfo.textFieldExClass != null) ? TextFieldExBeanInfo.textFieldExClass
                                    : (TextFieldExBeanInfo.textFieldExClass = loadClass("COM.elrorio.widgets.TextFieldEx"));
private static final Class customizerClass = (TextFieldExBeanInfo.textFieldExCustomizerClass != null) ? TextFieldExBeanInfo.textFieldExCustomizerClass 
                                    : (TextFieldExBeanInfo.textFieldExCustomizerClass = loadClass("COM.elrorio.widgets.TextFieldExCustomizer"));

       // cached class lookups
       static Class textFieldExClass;     
       static Class textFieldExCustomizerClass;     

public TextFieldExBeanInfo()
{
    super();
}

public BeanDescriptor getBeanDescriptor()
{
    return new BeanDescriptor(beanClass, customizerClass);
}

public Image getIcon(int iconKind)
{
    if (iconKind == BeanInfo.ICON_COLOR_16x16)
    {
        return loadImage("TextFieldExIconColor16.gif");
    }
    else if (iconKind == BeanInfo.ICON_COLOR_32x32)
    {
        return loadImage("TextFieldExIconColor32.gif");
    }
    else
    {
        // Monochrome icon kinds get null, meaning no icon.
        return null;
    }
}

static Class loadClass(String name)
{
// The checked ClassNotFoundException becomes an Error, so a missing class makes the static field
// initializers fail.
try { return Class.forName(name); }
catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
}

}


//class TextFieldExBeanInfo
