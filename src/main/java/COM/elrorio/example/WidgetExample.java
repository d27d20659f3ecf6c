package COM.elrorio.example;

import COM.elrorio.widgets.JSPopupMenu;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.BeanInfo;
import java.beans.Beans;
import java.beans.Customizer;
import java.beans.EventSetDescriptor;
import java.beans.Introspector;

/**
    <p>The WidgetExample class does a bean builder's part: it creates each bean named on the
    command line (every bean of the library in the build when none is named), places it in one
    Frame, opens its customizer beside the frame and prints the action and item events the beans
    fire.</p>
*/
public class WidgetExample implements ActionListener, ItemListener {

    /**
     * Every bean of the library. Those not in the build are passed over.
     */
    static final String BEANS[] = {
        "COM.elrorio.widgets.Animator", "COM.elrorio.widgets.BaseTabbedPanel",
        "COM.elrorio.widgets.ButtonBlank", "COM.elrorio.widgets.DirectionButton",
        "COM.elrorio.widgets.ImageCanvas", "COM.elrorio.widgets.ImageListBox",
        "COM.elrorio.widgets.ImagedButton", "COM.elrorio.widgets.JSPopupMenu",
        "COM.elrorio.widgets.Label3D", "COM.elrorio.widgets.ListSpinControl",
        "COM.elrorio.widgets.SpinControl", "COM.elrorio.widgets.TextFieldEx",
        "COM.elrorio.widgetspro.Calendar", "COM.elrorio.widgetspro.DateTextField",
        "COM.elrorio.widgetspro.FloatingTextField", "COM.elrorio.widgetspro.FormattedTextField",
        "COM.elrorio.widgetspro.GroupBoxPanel", "COM.elrorio.widgetspro.MultiColumnListBox",
        "COM.elrorio.widgetspro.ProgressBar", "COM.elrorio.widgetspro.ScrollingPanel",
        "COM.elrorio.widgetspro.SplitterPanel"
    };

    /** Event id of the example's popup menu. */
    static final int POPUP_EVENT = 2001;

    Frame frame;
    int dialogY;

    public static void main(String args[]) throws Exception {
        new WidgetExample().start(args.length > 0 ? args : BEANS);
    }

    public void start(String names[]) throws Exception {
        frame = new Frame("Beans") {
            // The popup menu posts its choice to the frame as an old-style event.
            public boolean handleEvent(Event evt) {
                if (evt.id == POPUP_EVENT) {
                    System.out.println("menu event " + evt.id + " item " + evt.arg);
                    return true;
                }
                return super.handleEvent(evt);
            }
        };
        frame.setLayout(new FlowLayout());
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        frame.setBounds(0, 0, 600, 500);
        frame.setVisible(true);
        for (int i = 0; i < names.length; i++) {
            try {
                add(Class.forName(names[i]));
            } catch(ClassNotFoundException | LinkageError e) {
                // not in the build yet, or its customizer is not
            }
        }
        frame.validate();
    }

    /**
     * Creates one bean, places it, hooks its events and opens its customizer.
     */
    public Object add(Class beanClass) throws Exception {
        // The BeanInfo is read first: a bean whose customizer is missing is not placed at all.
        BeanInfo info = Introspector.getBeanInfo(beanClass);
        Object bean;
        if (beanClass == JSPopupMenu.class) {
            final JSPopupMenu menu = new JSPopupMenu(frame, frame, "Menu", POPUP_EVENT);
            menu.addItem("First", 1, true);
            menu.addItem("Second", 2, true);
            frame.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mousePressed(java.awt.event.MouseEvent e) {
                    Component c = e.getComponent();
                    menu.show(c.getLocationOnScreen().x + e.getX(), c.getLocationOnScreen().y + e.getY());
                }
            });
            bean = menu;
        } else {
            bean = Beans.instantiate(getClass().getClassLoader(), beanClass.getName());
        }
        if (bean instanceof ScrollPane) {
            // a scrolling bean gets a child larger than itself, as a builder would drop one in
            Button child = new Button("A child larger than its scrolling panel");
            child.setPreferredSize(new Dimension(400, 300));
            ((ScrollPane)bean).add(child);
        }
        if (bean instanceof Component) {
            frame.add((Component)bean);
            frame.validate();
        }
        EventSetDescriptor events[] = info.getEventSetDescriptors();
        for (int i = 0; i < events.length; i++) {
            Class type = events[i].getListenerType();
            if ((type == ActionListener.class || type == ItemListener.class) && events[i].getAddListenerMethod() != null) {
                events[i].getAddListenerMethod().invoke(bean, new Object[] {this});
            }
        }
        Class customizerClass = info.getBeanDescriptor().getCustomizerClass();
        if (customizerClass != null) {
            Customizer customizer = (Customizer)customizerClass.newInstance();
            customizer.setObject(bean);
            Dialog dialog = new Dialog(frame, beanClass.getName());
            dialog.add((Component)customizer);
            dialog.pack();
            dialog.setLocation(610, dialogY);
            dialogY = (dialogY + 40) % 400;
            dialog.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    e.getWindow().dispose();
                }
            });
            dialog.setVisible(true);
        }
        return bean;
    }

    public void actionPerformed(ActionEvent e) {
        System.out.println("action " + e.getActionCommand() + " from " + e.getSource().getClass().getName());
    }

    public void itemStateChanged(ItemEvent e) {
        System.out.println("item " + e.getItem() + " from " + e.getSource().getClass().getName());
    }
}
