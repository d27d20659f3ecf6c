/*
 * Describes FloatingTextField to a bean builder by pairing the field class with its customizer
 * class and supplying color icons in two sizes. Both classes are looked up by name once, when this
 * class is initialized, and kept in static caches.
 */
package COM.elrorio.widgetspro;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

/**
 * FloatingTextFieldBeanInfo
 * Bean descriptor with customizer, and icons, for FloatingTextField
 */

public class FloatingTextFieldBeanInfo 
	extends	SimpleBeanInfo 
{
  static Class beanClassCache;
	static Class customizerClassCache;

	/**
	 * Each class is loaded only if its cache is still null, and the assignment also fills the
	 * cache, so a later read finds the class already loaded.
	 */
	private static final Class beanClass 			  = (beanClassCache		   != null ? beanClassCache		   : (beanClassCache		  = loadClass ("COM.elrorio.widgetspro.FloatingTextField" )));
	private static final Class customizerClass 	= (customizerClassCache != null ? customizerClassCache : (customizerClassCache = loadClass ("COM.elrorio.widgetspro.FloatingTextFieldCustomizer")));
	
	public BeanDescriptor getBeanDescriptor() 
	{
		return (new BeanDescriptor(beanClass, customizerClass));
	} // getBeanDescriptor

	public Image getIcon (int iconKind)
	{
		if (iconKind == BeanInfo.ICON_COLOR_16x16) {
			return (loadImage("FloatingTextFieldIconColor16.gif"));
		}
		else if (iconKind == BeanInfo.ICON_COLOR_32x32) {
			return (loadImage("FloatingTextFieldIconColor32.gif"));
		}
		else {
			// Only the two color sizes have images, so any other kind, such as the monochrome
			// ones, gets null, which tells the builder there is no icon.
			return (null);
		}
	} // getIcon

	/**
	 * A ClassNotFoundException is turned into NoClassDefFoundError, so a missing class makes the
	 * static initializers above fail instead of leaving a null descriptor class.
	 */
	static Class loadClass (String classnameStr)
	{
		try {
			return (Class.forName(classnameStr));
		}
		catch (ClassNotFoundException errObj) {
			throw (new NoClassDefFoundError (errObj.getMessage()));
		}
	} // loadClass

} // class 

//-----------------------------------------------------------------------------*/
