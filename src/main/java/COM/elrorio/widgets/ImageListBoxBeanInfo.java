package COM.elrorio.widgets;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

/**
 * This is the BeanInfo class for the ImageListBox Bean. It provides the Bean icons and tells
 * the builder where to find the customizer class.  
 *
 */
public class ImageListBoxBeanInfo extends SimpleBeanInfo {
    /**
     * The cached fields are declared below but have no initializers, so the values assigned here
     * during static initialization are not overwritten.
     */
    private static final Class  beanClass = (ImageListBoxBeanInfo.cachedImageListBoxClass != null) ?
        ImageListBoxBeanInfo.cachedImageListBoxClass :
        (cachedImageListBoxClass =
        findClass("COM.elrorio.widgets.ImageListBox"));
    private static final Class  customizerClass = 
        (ImageListBoxBeanInfo.cachedImageListBoxCustomizerClass != null) ? 
        ImageListBoxBeanInfo.cachedImageListBoxCustomizerClass :
        (cachedImageListBoxCustomizerClass = 
        findClass("COM.elrorio.widgets.ImageListBoxCustomizer"));
    
    static Class                        cachedImageListBoxClass;
    static Class                        cachedImageListBoxCustomizerClass;
    
    /**
     * Getter for the ImageListBox Bean descriptor saying where to find the customizer class.
     * 
     * @return              The newly created ImageListBox Bean descriptor.
     */
    public BeanDescriptor getBeanDescriptor() {
        // Pairing the bean class with the customizer class is what lets a builder tool open
        // ImageListBoxCustomizer.
        return new BeanDescriptor(beanClass, customizerClass);
    }
    
    /**
     * Getter for the ImageListBox Beans small and large icons.
     * 
     * @param iconKind      Indicates the size and depth of the icon (16x16, 32x32, mono or color).
     * @return              The corresponding component icon.
     */
    public Image getIcon(int iconKind) {
        // Only colour icons are supplied; the mono kinds fall through to null. loadImage resolves
        // the file name relative to this class.
        if (iconKind == BeanInfo.ICON_COLOR_16x16)
            return loadImage("ImageListBoxIconColor16.gif");
        else if (iconKind == BeanInfo.ICON_COLOR_32x32)
            return loadImage("ImageListBoxIconColor32.gif");
        return null;
    }

    /**
     * Gets the class for the specified name.
     * 
     * @param name          The fully-qualified name of the desired class.
     * @return              The desired class.
     */
    static Class findClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // Converting the exception to an Error means a missing class makes initialization of
            // this BeanInfo fail, rather than leaving a null class.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
