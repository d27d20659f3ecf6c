/*
 * Describes the Label3D bean to builder tools. The bean descriptor pairs the bean class with its
 * customizer class, and getIcon serves 16- and 32-pixel color images. Both classes are looked up
 * by name once, during static initialization.
 */
package COM.elrorio.widgets;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class Label3DBeanInfo extends SimpleBeanInfo
{
/**
 * label3DClass is still null when this runs, so loadClass is always called and its result is
 * cached.
 */
private static final Class beanClass = (Label3DBeanInfo.label3DClass != null) ? Label3DBeanInfo.label3DClass
                                    : (Label3DBeanInfo.label3DClass = loadClass("COM.elrorio.widgets.Label3D"));
private static final Class customizerClass = (Label3DBeanInfo.label3DCustomizerClass != null) ? Label3DBeanInfo.label3DCustomizerClass 
                                    : (Label3DBeanInfo.label3DCustomizerClass = loadClass("COM.elrorio.widgets.Label3DCustomizer"));

       // cached class lookups
       static Class label3DClass;     
       static Class label3DCustomizerClass;     

public Label3DBeanInfo()
{
    super();
}

public BeanDescriptor getBeanDescriptor()
{
    return new BeanDescriptor(beanClass, customizerClass);
}

public Image getIcon(int iconKind)
{
    // Any other icon kind, including monochrome, returns null.
    if (iconKind == BeanInfo.ICON_COLOR_16x16)
    {
        return loadImage("Label3DIconColor16.gif");
    }
    else if (iconKind == BeanInfo.ICON_COLOR_32x32)
    {
        return loadImage("Label3DIconColor32.gif");
    }
    else
    {
        return null;
    }
}

/**
 * Converting ClassNotFoundException to NoClassDefFoundError makes class initialization fail if
 * either class is absent.
 */
static Class loadClass(String name)
{
try { return Class.forName(name); }
catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
}

}


//class Label3DBeanInfo
