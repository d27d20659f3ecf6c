/*
 * Describes the progress bar to bean builders by pairing the bean class with its customizer class
 * in one descriptor and offering colour icons by resource name.
 */
package COM.elrorio.widgetspro;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class ProgressBarBeanInfo extends SimpleBeanInfo {

    static Class cachedProgressBarClass;
    static Class cachedCustomizerClass;

    /**
     * Both classes are resolved once, while this class initialises; a missing class surfaces as
     * NoClassDefFoundError at that point rather than on a later descriptor request.
     */
    private static final Class beanClass = cachedProgressBarClass != null ? cachedProgressBarClass : (cachedProgressBarClass = classForName("COM.elrorio.widgetspro.ProgressBar"));
    private static final Class customizerClass = cachedCustomizerClass != null ? cachedCustomizerClass : (cachedCustomizerClass = classForName("COM.elrorio.widgetspro.ProgressBarCustomizer"));

    public BeanDescriptor getBeanDescriptor() {
        return new BeanDescriptor(beanClass, customizerClass);
    }

    /**
     * Only the 16 and 32 pixel colour icons exist; monochrome requests get null.
     */
    public Image getIcon(int type) {
        if(type == BeanInfo.ICON_COLOR_16x16) return loadImage("ProgressBarIconColor16.gif");
        if(type == BeanInfo.ICON_COLOR_32x32) return loadImage("ProgressBarIconcolor32.gif");
        return null;
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
