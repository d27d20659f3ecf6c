package COM.elrorio.widgets;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.Vector;

/**
 * A blank push button drawn with a 3D border, and the base of DirectionButton and ImagedButton.
 * A click fires an ActionEvent with the button as source. In check mode each click also toggles
 * the checked state, and a checked button is drawn sunken. While notify-while-pressed is on, a held
 * button sends its own listener one event after msDelay and then one every msPause.
 */
public class ButtonBlank extends Canvas implements Serializable {

  private Color foregroundEnabledColor = Color.black;
  private Color foregroundDisabledColor = Color.gray;
  private Color backgroundEnabledColor = Color.lightGray;
  private Color backgroundDisabledColor = Color.lightGray;
  private boolean focusIndicator = true;
  private boolean checkMode = false;
  boolean buttonChecked = false;
  transient boolean pressed = false;
  private transient boolean hasFocus = false;

  // Auto-repeat: the listener is kept apart from the action listeners, so each tick reaches it once.
  private boolean notifyWhilePressed = false;
  private ActionListener notifyListener;
  private long msDelay = 400, msPause = 90;
  private int notifyEventId;
  private transient volatile Thread repeater;
  private transient boolean ticked;
  private static int runningThreads = 0;

  private boolean serializeListeners = false;
  private Vector actionListenersSerializable;
  private transient Vector actionListenersTransient;

  public ButtonBlank() {
    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK | AWTEvent.ACTION_EVENT_MASK);
  }

  /**
   * True while any button's auto-repeat runs, from the press until it stops. It is false again
   * before the release's click is fired.
   */
  public static synchronized boolean threadRunning() {
    return runningThreads > 0;
  }

  public void setListenersSerializable(boolean serializeListeners) {
    // The active Vector is handed over, so listeners added before the switch stay registered;
    // switching back clears the serializable field, so the listeners are no longer written.
    if (this.serializeListeners != serializeListeners) {
      this.serializeListeners = serializeListeners;
      if (this.serializeListeners) {
        actionListenersSerializable = actionListenersTransient;
      }
      else {
        actionListenersTransient = actionListenersSerializable;
        actionListenersSerializable = null;
      }
    }
  }

  public boolean getListenersSerializable() {
    return serializeListeners;
  }

  public void addActionListener(ActionListener listener) {
    if (serializeListeners) {
      if (actionListenersSerializable == null) {
        actionListenersSerializable = new Vector();
      }
      actionListenersSerializable.addElement(listener);
    }
    else {
      if (actionListenersTransient == null) {
        actionListenersTransient = new Vector();
      }
      actionListenersTransient.addElement(listener);
    }
  }

  public void removeActionListener(ActionListener listener) {
    if (serializeListeners) {
      if (actionListenersSerializable != null) {
        actionListenersSerializable.removeElement(listener);
      }
    }
    else {
      if (actionListenersTransient != null) {
        actionListenersTransient.removeElement(listener);
      }
    }
  }

  /**
   * While on and held, the button waits msDelay, sends listener an ActionEvent with id eventId,
   * then one every msPause until it is released or disabled. A release after at least one such
   * event fires no click.
   */
  public void setNotifyWhilePressed(boolean on, ActionListener listener, long msDelay, long msPause, int eventId) {
    notifyWhilePressed = on;
    notifyListener = listener;
    notifyEventId = eventId;
    setDelayValues(msDelay, msPause);
    if (!on) stopRepeat();
  }

  /**
   * Takes effect from the next wait; values below 1 are used as 1.
   */
  public void setDelayValues(long msDelay, long msPause) {
    this.msDelay = msDelay;
    this.msPause = msPause;
  }

  public void setForegroundEnabledColor(Color color) {
    foregroundEnabledColor = color;
    repaint();
  }

  public Color getForegroundEnabledColor() {
    return foregroundEnabledColor;
  }

  public void setForegroundDisabledColor(Color color) {
    foregroundDisabledColor = color;
    repaint();
  }

  public Color getForegroundDisabledColor() {
    return foregroundDisabledColor;
  }

  public void setBackgroundEnabledColor(Color color) {
    backgroundEnabledColor = color;
    repaint();
  }

  public Color getBackgroundEnabledColor() {
    return backgroundEnabledColor;
  }

  public void setBackgroundDisabledColor(Color color) {
    backgroundDisabledColor = color;
    repaint();
  }

  public Color getBackgroundDisabledColor() {
    return backgroundDisabledColor;
  }

  public void enableFocusIndicator(boolean on) {
    setFocusIndicatorEnabled(on);
  }

  public void setFocusIndicatorEnabled(boolean on) {
    focusIndicator = on;
    repaint();
  }

  public boolean getFocusIndicatorEnabled() {
    return focusIndicator;
  }

  public void setCheckMode(boolean on) {
    checkMode = on;
  }

  public boolean getCheckMode() {
    return checkMode;
  }

  public void setButtonChecked(boolean checked) {
    buttonChecked = checked;
    repaint();
  }

  public boolean getButtonChecked() {
    return buttonChecked;
  }

  public boolean getEnabled() {
    return isEnabled();
  }

  // setEnabled ends here too. A button disabled while held gets no release, so the press ends now.
  public void enable() {
    super.enable();
    repaint();
  }

  public void disable() {
    super.disable();
    pressed = false;
    stopRepeat();
    repaint();
  }

  public void removeNotify() {
    pressed = false;
    stopRepeat();
    super.removeNotify();
  }

  protected void processEvent(AWTEvent e) {
    if (e instanceof ActionEvent) {
      processActionEvent((ActionEvent) e);
      return;
    }
    super.processEvent(e);
  }

  /**
   * The listener list is cloned before it is traversed; listeners run while this object's lock is
   * held.
   */
  protected void processActionEvent(ActionEvent e) {
    Vector targets = null;
    synchronized (this) {
      if (serializeListeners) {
        if (actionListenersSerializable != null) {
          targets = (Vector) actionListenersSerializable.clone();
        }
      }
      else {
        if (actionListenersTransient != null) {
          targets = (Vector) actionListenersTransient.clone();
        }
      }
      if (targets != null) {
        for (int i = 0; i < targets.size(); i++) {
          ((ActionListener) targets.elementAt(i)).actionPerformed(e);
        }
      }
    }
  }

  /**
   * A left press draws the button sunken and starts the auto-repeat. A release inside the button
   * stops it first, then toggles the checked state in check mode and fires the click, unless a
   * repeat event was sent during this press. A release outside fires nothing.
   */
  protected void processMouseEvent(MouseEvent me) {
    if (me.getID() == MouseEvent.MOUSE_PRESSED && me.getButton() == MouseEvent.BUTTON1 && isEnabled()) {
      pressed = true;
      ticked = false;
      repaint();
      if (notifyWhilePressed && notifyListener != null) startRepeat();
    }
    else if (me.getID() == MouseEvent.MOUSE_RELEASED && pressed) {
      pressed = false;
      stopRepeat();
      repaint();
      if (contains(me.getX(), me.getY())) {
        if (checkMode) buttonChecked = !buttonChecked;
        if (!ticked) dispatchEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
      }
    }
    super.processMouseEvent(me);
  }

  protected void processFocusEvent(FocusEvent e) {
    hasFocus = (e.getID() == FocusEvent.FOCUS_GAINED);
    repaint();
    super.processFocusEvent(e);
  }

  private void startRepeat() {
    stopRepeat();
    synchronized (ButtonBlank.class) {
      runningThreads++;
      repeater = new Repeater();
      repeater.setDaemon(true);
      repeater.start();
    }
  }

  private void stopRepeat() {
    synchronized (ButtonBlank.class) {
      if (repeater != null) {
        repeater.interrupt();
        repeater = null;
        runningThreads--;
      }
    }
  }

  /**
   * Sleeps msDelay, then msPause between ticks. Each tick runs on the event thread and is sent only
   * if this thread is still the button's repeater, so none arrives after a release or disable.
   */
  private class Repeater extends Thread {
    public void run() {
      long wait = msDelay;
      try {
        while (repeater == this) {
          Thread.sleep(Math.max(1, wait));
          EventQueue.invokeAndWait(new Runnable() {
            public void run() {
              if (repeater == Repeater.this && pressed && isEnabled()) {
                ticked = true;
                notifyListener.actionPerformed(new ActionEvent(ButtonBlank.this, notifyEventId, null));
              }
            }
          });
          wait = msPause;
        }
      } catch (Exception e) {
        // interrupted by stopRepeat
      }
    }
  }

  public void update(Graphics g) {
    paint(g);
  }

  /**
   * Fills the face in the colour for the enabled state and draws a raised border, sunken while
   * pressed or checked. The focus indicator is a rectangle inside the border.
   */
  public void paint(Graphics g) {
    Dimension d = size();
    g.setColor(isEnabled() ? backgroundEnabledColor : backgroundDisabledColor);
    g.fillRect(0, 0, d.width, d.height);
    g.draw3DRect(0, 0, d.width - 1, d.height - 1, !(pressed || buttonChecked));
    if (focusIndicator && hasFocus) {
      g.setColor(getForegroundColor());
      g.drawRect(3, 3, d.width - 7, d.height - 7);
    }
  }

  Color getForegroundColor() {
    return isEnabled() ? foregroundEnabledColor : foregroundDisabledColor;
  }

  public Dimension preferredSize() {
    return getPreferredSizeImpl();
  }
  public Dimension getPreferredSize() {
    return getPreferredSizeImpl();
  }
  private Dimension getPreferredSizeImpl() {
    return new Dimension(24, 24);
  }
}
