package COM.elrorio.widgets;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;

// Popup Menu
// Delegates to a window-based menu or, on S* and IRIX systems, to a frame-based menu.


public class JSPopupMenu {

   /**
    * Once construct has run, exactly one of pmw and pmf is set, and bWindows decides which.
    */
   protected PopupMenuFrame pmw;
   protected PopupMenuFrame pmf;
   /**
    * Set by checkOs in every constructor. Every method below dispatches on it.
    */
   boolean bWindows;


   /**
    *
    * Creates a popup menu without constructing the underlying
    * window or frame menu.
    */

   public JSPopupMenu() {

      // Both delegates stay null here. Each method below dereferences whichever delegate bWindows
      // selects.
      checkOs();

   }



   /** Creates a new popup menu for the component specified.
    *
    *
    */

   public JSPopupMenu(Component _ctrl, Frame _frm, String s, int _eventId) {

      checkOs();

      // checkOs must run first, because construct reads bWindows to pick the delegate.
      construct(_ctrl, _frm, s, _eventId);

   }


   public JSPopupMenu(JSPopupMenu jspop, Frame _frm, String s, int _eventId) {

      checkOs();
      
      // The other menu's delegate becomes this menu's control. It is of the kind bWindows selects,
      // because both menus read the same os.name.
      if (bWindows)
         construct(jspop.pmw, _frm, s, _eventId);
      else 
         construct(jspop.pmf, _frm, s, _eventId);
      
   }

   private void construct(Component _ctrl, Frame _frm, String s, int _eventId) {

      if (bWindows) {

         pmw = new PopupMenuFrame(_ctrl, _frm, s, _eventId);

         pmf = null;

         return;

      }

      pmw = null;

      pmf = new PopupMenuFrame(_ctrl, _frm, s, _eventId);

   }

   private void checkOs() {

      // Any name starting with "S", such as "SunOS", and any starting with "IRIX" get the
      // frame-based menu. Every other system gets the window-based one.
      if (System.getProperty("os.name").startsWith("S") || System.getProperty("os.name").startsWith("IRIX"))

         bWindows = false;
      else

         bWindows = true;

   }



   /** Counts the items on this menu.
    *
    *
    */

   public int countItems() {

      if (bWindows)
         return pmw.countItems();

      return pmf.countItems();

   }


   /**
    * Synchronized methods lock this wrapper object, not the delegate.
    */
   public synchronized void addSeparator() {

      if (bWindows)
         pmw.addSeparator();
      else
         pmf.addSeparator();

   }


   /** creates a new menu item

    *
    */

   public synchronized void addItem(String s, int _id, boolean bEnabled) {

      if (bWindows)
         pmw.addItem(s, _id, bEnabled);
      else
         pmf.addItem(s, _id, bEnabled);

   }


   public synchronized void addItem(String s, JSPopupMenu mnu, boolean bEnabled) {

      // The submenu is mnu's delegate of the same kind, so mnu must have been constructed with a
      // control.
      if (bWindows)
         pmw.addItem(s, mnu.pmw, bEnabled);
      else
         pmf.addItem(s, mnu.pmf, bEnabled);

   }




   public Component getParentComponent() {

      if (bWindows)
         return pmw.getParentComponent();

      return pmf.getParentComponent();

   }

   public void setParentComponent(Component _ctrl) {

      if (bWindows)
         pmw.setParentComponent(_ctrl);
      else
         pmf.setParentComponent(_ctrl);


   }



   public Frame getParentFrame() {

      if (bWindows)
         return pmw.getParentFrame();

      return pmf.getParentFrame();

   }

   public void setParentFrame(Frame _frm) {

      if (bWindows)
         pmw.setParentFrame(_frm);
      else
         pmf.setParentFrame(_frm);

   }


   /** Returns the label of this menu

    *
    */

   public synchronized String getLabel() {

      if (bWindows)
         return pmw.getLabel();

      return pmf.getLabel();

   }


   /** Sets the label of this menu

    *
    */

   public synchronized void setLabel(String s) {

      if (bWindows)
         pmw.setLabel(s);
      else
         pmf.setLabel(s);

   }



   /** Returns the event ID of this menu

    *
    */

   public int getEventId() {

      if (bWindows)
         return pmw.getEventId();

      return pmf.getEventId();

   }


   /** Sets the event ID of this menu

    *
    */

   public void setEventId(int _id) {

      if (bWindows)
         pmw.setEventId(_id);
      else
         pmf.setEventId(_id);

   }


   /** Enables or disables an item in this context menu
    *
    * @param   i   item
    * @param   b   true to enable the item, false to disable
    */

   public void enableItem(int i, boolean b) {

      if (bWindows)
         pmw.enableItem(i, b);
      else
         pmf.enableItem(i, b);

   }


   /** deletes all items on this menu
    *
    *
    */

   public synchronized void clear() {

      if (bWindows)
         pmw.clear();
      else
         pmf.clear();

   }


   /** deletes the given menu item
   *
   *
   */

   public synchronized void delItem(int v) {

      if (bWindows)
         pmw.delItems(v, v);
      else
        pmf.delItems(v, v);

   }


   /** deletes menu items by range
   *
   *
   */

   public synchronized void delItems(int f, int t) {

      if (bWindows)
         pmw.delItems(f, t);
      else
        pmf.delItems(f, t);

   }


   /** shows this popupmenu

    *
    */

   public void show() {

      if (bWindows)
         pmw.show();
      else
         pmf.show();

   }

   public void show(boolean flag) {

      if (bWindows)
         pmw.show(flag);
      else
         pmf.show(flag);

   }

   public int getXPos() {

      if (bWindows)
         return pmw.getXPos();

      return pmf.getXPos();

   }



   /** shows this popupmenu at x/y position
   *
   */

   public void show(int x, int y) {

      // For example, show(100, 200) places the frame-based menu at (100, 130), while the
      // window-based one opens at (100, 200).
      if (bWindows)
         pmw.show(x, y);
      else
         pmf.show(x, (y - 70));      // frame-based menu is shifted up 70 pixels

   }

   /** hides this popupmenu

    *
    */

   public void hide() {

      if (bWindows)
         pmw.hide();
      else
         pmf.hide();

   }


   /** Returns the preferred size of this menu
    *
    */

   public Dimension preferredSize() {

      if (bWindows)
         return pmw.preferredSize();

      return pmf.preferredSize();

   }


   /** Returns the minimum size of this menu
    *
    *
    */

   public Dimension minimumSize(){

      if (bWindows)
         return pmw.minimumSize();

      return pmf.minimumSize();

   }



   /** Determines if this menu is visible.

    *
    */

   public boolean isVisible() {

      if (bWindows)
         return pmw.isVisible();

      return pmf.isVisible();

   }

}
