/*
 * Checks, for each bean in BEANS, that the Introspector finds a BeanInfo whose descriptor names
 * that bean class and the expected customizer (or none), that both colour icons load at 16 and 32
 * pixels wide, and that Beans.instantiate can create the bean by name.
 */
package COM.elrorio.example;

import static org.junit.Assert.*;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.Introspector;
import org.junit.Test;

public class BeanInfosTest {

    /** Every bean with the customizer its BeanInfo must name, or none. */
    static final String BEANS[][] = {
        {"widgets.Animator", "widgets.AnimatorCustomizer"}, {"widgets.BaseTabbedPanel", null},
        {"widgets.ButtonBlank", null}, {"widgets.DirectionButton", "widgets.DirectionButtonCustomizer"},
        {"widgets.ImageCanvas", "widgets.ImageCanvasCustomizer"},
        {"widgets.ImageListBox", "widgets.ImageListBoxCustomizer"},
        {"widgets.ImagedButton", "widgets.ImagedButtonCustomizer"},
        {"widgets.JSPopupMenu", "widgets.JSPopupMenuCustomizer"}, {"widgets.Label3D", "widgets.Label3DCustomizer"},
        {"widgets.ListSpinControl", "widgets.ListSpinControlCustomizer"},
        {"widgets.SpinControl", "widgets.SpinControlCustomizer"},
        {"widgets.TextFieldEx", "widgets.TextFieldExCustomizer"},
        {"widgetspro.Calendar", "widgetspro.CalendarCustomizer"},
        {"widgetspro.DateTextField", "widgetspro.DateTextFieldCustomizer"},
        {"widgetspro.FloatingTextField", "widgetspro.FloatingTextFieldCustomizer"},
        {"widgetspro.FormattedTextField", "widgetspro.FormattedTextFieldCustomizer"},
        {"widgetspro.GroupBoxPanel", null}, {"widgetspro.MultiColumnListBox", null},
        {"widgetspro.ProgressBar", "widgetspro.ProgressBarCustomizer"}, {"widgetspro.ScrollingPanel", null},
        {"widgetspro.SplitterPanel", null}
    };

    @Test
    public void everyBeanInfoLoadsWithItsCustomizerAndBothIcons() throws Exception {
        // The table must list as many beans as WidgetExample.BEANS, so a bean added to one list
        // but not the other fails here first.
        assertEquals(WidgetExample.BEANS.length, BEANS.length);
        for (int i = 0; i < BEANS.length; i++) {
            Class beanClass = Class.forName("COM.elrorio." + BEANS[i][0]);
            BeanInfo info = Introspector.getBeanInfo(beanClass);
            BeanDescriptor d = info.getBeanDescriptor();
            assertEquals(beanClass, d.getBeanClass());
            Class customizer = d.getCustomizerClass();
            // substring(12) drops the 12 characters of "COM.elrorio.", so
            // "COM.elrorio.widgets.SpinControlCustomizer" compares as
            // "widgets.SpinControlCustomizer"; the bean name is the failure message.
            assertEquals(BEANS[i][0], BEANS[i][1], customizer == null ? null : customizer.getName().substring(12));
            Image icon16 = info.getIcon(BeanInfo.ICON_COLOR_16x16);
            Image icon32 = info.getIcon(BeanInfo.ICON_COLOR_32x32);
            assertNotNull(BEANS[i][0], icon16);
            assertNotNull(BEANS[i][0], icon32);
            // ImageIcon waits for the image to finish loading, so the width is the real one; an
            // image that failed to load reports -1 and fails here.
            assertEquals(16, new javax.swing.ImageIcon(icon16).getIconWidth());
            assertEquals(32, new javax.swing.ImageIcon(icon32).getIconWidth());
            // This needs a public no-argument constructor on every listed bean.
            assertTrue(java.beans.Beans.instantiate(null, beanClass.getName()) != null);
        }
    }
}
