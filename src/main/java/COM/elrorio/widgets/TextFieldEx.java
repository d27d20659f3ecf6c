package COM.elrorio.widgets;

import java.awt.AWTEvent;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.Serializable;
import java.util.Vector;

/**
 * A TextField that can drop typed characters that a whole number cannot hold
 * (setCharactersConsumed), or leave all editing to a subclass (setKeyStrokesConsumed), and that
 * keeps its KeyListeners in a serializable or a transient registry.
 */
public class TextFieldEx extends TextField implements Serializable {

  private boolean charactersConsumed = false;
  private boolean keyStrokesConsumed = false;
  private boolean serializeListeners = false;
  private Vector keyListenersSerializable;
  private transient Vector keyListenersTransient;

  public TextFieldEx() {
    this("");
  }

  /**
   * The text goes to the TextField constructor: subclasses override setText and getText, and their
   * fields are not set yet while this runs.
   */
  public TextFieldEx(String text) {
    super(text);
    // Subclasses handle key and mouse events in processKeyEvent and processMouseEvent without
    // registering listeners.
    enableEvents(AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK);
  }

  /**
   * When true, typed characters other than digits, '-' and control characters are not inserted.
   * KeyListeners still receive every key.
   */
  public void setCharactersConsumed(boolean consume) {
    charactersConsumed = consume;
  }

  /**
   * When true, the field itself neither inserts nor deletes: a subclass edits the text with
   * setText. Enter still fires the ActionEvent.
   */
  public void setKeyStrokesConsumed(boolean consume) {
    keyStrokesConsumed = consume;
  }

  /**
   * Pass true to keep the registered KeyListeners in a serializable Vector, false (the default)
   * for a transient one. Listeners already registered are handed over, and switching back clears
   * the serializable Vector, so the listeners are no longer written.
   */
  public void setListenersSerializable(boolean serialize) {
    if (serializeListeners != serialize) {
      serializeListeners = serialize;
      if (serializeListeners) {
        keyListenersSerializable = keyListenersTransient;
      }
      else {
        keyListenersTransient = keyListenersSerializable;
        keyListenersSerializable = null;
      }
    }
  }

  public boolean getListenersSerializable() {
    return serializeListeners;
  }

  public void addKeyListener(KeyListener l) {
    if (serializeListeners) {
      if (keyListenersSerializable == null) {
        keyListenersSerializable = new Vector();
      }
      keyListenersSerializable.addElement(l);
    }
    else {
      if (keyListenersTransient == null) {
        keyListenersTransient = new Vector();
      }
      keyListenersTransient.addElement(l);
    }
  }

  public void removeKeyListener(KeyListener l) {
    if (serializeListeners) {
      if (keyListenersSerializable != null)
        keyListenersSerializable.removeElement(l);
    }
    else {
      if (keyListenersTransient != null)
        keyListenersTransient.removeElement(l);
    }
  }

  /**
   * The listeners hear the key first; the event is consumed afterwards, which keeps it from the
   * native field.
   */
  protected void processKeyEvent(KeyEvent e) {
    notifyKeyListeners(e);
    super.processKeyEvent(e);
    if (keyStrokesConsumed) {
      if (e.getKeyChar() != '\n')
        e.consume();
    }
    else if (charactersConsumed && e.getID() == KeyEvent.KEY_TYPED) {
      char c = e.getKeyChar();
      if ((c < '0' || c > '9') && c != '-' && !Character.isISOControl(c))
        e.consume();
    }
  }

  private void notifyKeyListeners(KeyEvent e) {
    Vector listenerList = null;

    synchronized (this) {
      if (serializeListeners) {
        if (keyListenersSerializable != null)
          listenerList = (Vector)keyListenersSerializable.clone();
      }
      else {
        if (keyListenersTransient != null)
          listenerList = (Vector)keyListenersTransient.clone();
      }
    }
    if (listenerList != null) {
      for (int i = 0; i < listenerList.size(); i++) {
        KeyListener l = (KeyListener)listenerList.elementAt(i);
        switch (e.getID()) {
          case KeyEvent.KEY_TYPED:
            l.keyTyped(e);
            break;
          case KeyEvent.KEY_PRESSED:
            l.keyPressed(e);
            break;
          case KeyEvent.KEY_RELEASED:
            l.keyReleased(e);
            break;
        }
      }
    }
  }
}
