/*
 * Describes the Animator bean to builder tools: its descriptor pairs the Animator class with
 * AnimatorCustomizer, and it supplies 16 and 32 pixel color icons. Both classes are looked up by
 * name when this class is initialized.
 */
package COM.elrorio.widgets;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class AnimatorBeanInfo extends SimpleBeanInfo 
{
	static Class cachedAnimatorClass; // Cached class lookup
	static Class cachedCustomizerClass; // Cached class lookup

	/**
	 * During class initialization the cache field is still null, so the class is loaded by name
	 * and stored in it.
	 */
	private static final Class beanClass = (cachedAnimatorClass != null)
		? cachedAnimatorClass : (cachedAnimatorClass = loadClass("COM.elrorio.widgets.Animator"));

	private static final Class customizerClass = (cachedCustomizerClass != null)
		? cachedCustomizerClass : (cachedCustomizerClass = loadClass("COM.elrorio.widgets.AnimatorCustomizer"));

	public BeanDescriptor getBeanDescriptor() 
	{
		return new BeanDescriptor(beanClass, customizerClass);
	}

	/**
	Set up bean icons
	*/
	public Image getIcon(int iconType) 
	{
		// Any other icon type, including monochrome, gets null, meaning no icon.
		return (iconType == BeanInfo.ICON_COLOR_16x16) ? loadImage("AnimatorIconColor16.gif")
							       : (iconType == BeanInfo.ICON_COLOR_32x32) ? loadImage("AnimatorIconColor32.gif")
							       : null;
	}

	/**
	Put a wrapper around Class.forName
	*/
	static Class loadClass(String name) 
	{
		try 
		{
			return Class.forName(name);
		} catch (ClassNotFoundException exc) 
		{
			// A missing class becomes an Error, so the static initializers need no try block;
			// initialization of this class then fails.
			throw new NoClassDefFoundError(exc.getMessage());
		}
	}

}
