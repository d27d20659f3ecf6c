package COM.elrorio.widgetspro;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

/**
 * Simple Java Bean descriptor for the Calendar JavaBean.
 *
 */
public class CalendarBeanInfo extends SimpleBeanInfo {

    /**
     * Static fields are initialized in textual order, and the cache fields declared below are
     * still null here, so classForName always runs and fills the cache.
     */
    private static final Class beanClass  = ( CalendarBeanInfo.calendarClassCache != null ) ? CalendarBeanInfo.calendarClassCache : (CalendarBeanInfo.calendarClassCache = classForName("COM.elrorio.widgetspro.Calendar"));

    private static final Class customizerClass  = ( CalendarBeanInfo.calendarCustomizerClassCache != null ) ? CalendarBeanInfo.calendarCustomizerClassCache : (CalendarBeanInfo.calendarCustomizerClassCache = classForName("COM.elrorio.widgetspro.CalendarCustomizer"));

    static Class calendarClassCache;
    static Class calendarCustomizerClassCache;

    /**
     * Describes the Calendar bean and its customizer.
     */
    public BeanDescriptor getBeanDescriptor() {
        return new BeanDescriptor(beanClass, customizerClass);
    }

    /**
     * Loads the icon images of the Calendar bean.
     *
     * @param iconType image type
     * @return image
     */
    public Image getIcon(int iconType) {
        if (iconType == BeanInfo.ICON_COLOR_16x16) {
             return loadImage("CalendarIconColor16.gif");
        } else if (iconType == BeanInfo.ICON_COLOR_32x32) {
             return loadImage("CalendarIconcolor32.gif");
        }

        // Any other icon type, such as monochrome, gets null, meaning no icon.
        return null;
    }

    /**
     * Loads a class by name, turning a missing class into a NoClassDefFoundError.
     *
     */
    static Class classForName(String className) {

       try {

            return Class.forName(className);

        } catch (ClassNotFoundException e) {
            // An Error needs no declaration, so this can run inside the static field initializers.
            // A missing class makes initialization of this BeanInfo fail.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
