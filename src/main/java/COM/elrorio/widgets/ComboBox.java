package COM.elrorio.widgets;

import java.awt.AWTEvent;
import java.awt.Choice;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.Serializable;
import java.util.Vector;

/**
 * A drop-down list of strings. The native Choice draws the list and reports the user's pick as an
 * ItemEvent whose source is this ComboBox, sent to the listeners added here.
 */
public class ComboBox extends Choice implements Serializable {

    private boolean serializeListeners = false;
    private Vector itemListenersSerializable;
    private transient Vector itemListenersTransient;

    public ComboBox() {
        // Without the mask the peer's ItemEvents would not reach processEvent, because no
        // listener is registered with Choice itself.
        enableEvents(AWTEvent.ITEM_EVENT_MASK);
    }

    /**
     * True on systems whose name starts with "S" (such as SunOS) or "IRIX"; these get smaller
     * fonts and other layout constants from the widgets that use a ComboBox.
     */
    public static boolean needsPlatformHelp() {
        String os = System.getProperty("os.name");
        return os != null && (os.startsWith("S") || os.startsWith("IRIX"));
    }

    /**
     * Choose whether item listeners are kept in the serializable list.
     */
    public void setListenersSerializable(boolean ls) {
        if (serializeListeners != ls) {
            serializeListeners = ls;
            if (serializeListeners) {
                itemListenersSerializable = itemListenersTransient;
            } else {
                // Switching back clears the serializable field, so the listeners are no longer
                // written.
                itemListenersTransient = itemListenersSerializable;
                itemListenersSerializable = null;
            }
        }
    }

    public boolean getListenersSerializable() {
        return serializeListeners;
    }

    public void addItemListener(ItemListener l) {
        if (serializeListeners) {
            if (itemListenersSerializable == null) {
                itemListenersSerializable = new Vector();
            }
            itemListenersSerializable.addElement(l);
        } else {
            if (itemListenersTransient == null) {
                itemListenersTransient = new Vector();
            }
            itemListenersTransient.addElement(l);
        }
    }

    public void removeItemListener(ItemListener l) {
        if (serializeListeners) {
            if (itemListenersSerializable != null) {
                itemListenersSerializable.removeElement(l);
            }
        } else {
            if (itemListenersTransient != null) {
                itemListenersTransient.removeElement(l);
            }
        }
    }

    /**
     * Send item events to the registered item listeners. A pick made by code with select fires
     * nothing, as with Choice.
     */
    protected void processItemEvent(ItemEvent event) {
        Vector vlisteners = null;
        synchronized (this) {
            if (serializeListeners) {
                if (itemListenersSerializable != null) {
                    vlisteners = (Vector)itemListenersSerializable.clone();
                }
            } else {
                if (itemListenersTransient != null) {
                    vlisteners = (Vector)itemListenersTransient.clone();
                }
            }
            if (vlisteners != null) {
                for (int i = 0; i < vlisteners.size(); i++) {
                    ((ItemListener)vlisteners.elementAt(i)).itemStateChanged(event);
                }
            }
        }
    }
}
