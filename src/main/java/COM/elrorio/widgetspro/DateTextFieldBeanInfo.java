/*
 * Supplies builder metadata for the DateTextField bean: a descriptor that pairs the bean class
 * with its customizer class, plus color icons at two sizes. Both classes are loaded by name once,
 * during static initialization, and kept in static cache fields.
 */
package COM.elrorio.widgetspro;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

/**
 * Bean description information for the DateTextField bean.
 *
 */
public class DateTextFieldBeanInfo extends SimpleBeanInfo
{
	/**
	 * Each class is taken from its cache field if set, otherwise loaded by name and stored there.
	 */
	private static final Class
		beanClass = DateTextFieldBeanInfo.dateTextFieldClassCache != null
								? DateTextFieldBeanInfo.dateTextFieldClassCache
								: (DateTextFieldBeanInfo.dateTextFieldClassCache = DateTextFieldBeanInfo.classForName("COM.elrorio.widgetspro.DateTextField")),
		customizerClass = DateTextFieldBeanInfo.dateTextFieldCustomizerClassCache != null
								? DateTextFieldBeanInfo.dateTextFieldCustomizerClassCache
								: (DateTextFieldBeanInfo.dateTextFieldCustomizerClassCache = DateTextFieldBeanInfo.classForName("COM.elrorio.widgetspro.DateTextFieldCustomizer"));
	
	static Class
		dateTextFieldClassCache,
		dateTextFieldCustomizerClassCache;
											  
	/**
	 * Constructs the bean descriptor.
	 */
	public BeanDescriptor getBeanDescriptor()
	{
		return new BeanDescriptor(beanClass, customizerClass);
	}

	/**
	 * Get the custom icons.
	 */
	public Image getIcon(int iconType)
	{
		if (iconType == BeanInfo.ICON_COLOR_16x16)
		{
			return loadImage("DateTextFieldIconColor16.gif");
		}
		
		if (iconType == BeanInfo.ICON_COLOR_32x32)
		{
			return loadImage("DateTextFieldIconcolor32.gif");
		}

		// Monochrome and any other icon types get null, meaning no icon.
		return null;
	}

	/**
	 * Rethrows as NoClassDefFoundError because a static field initializer cannot throw a checked
	 * exception.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
