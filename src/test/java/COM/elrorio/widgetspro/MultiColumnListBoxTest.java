/*
 * Exercises MultiColumnListBox through the events a user sends: a box of three columns and forty
 * rows, with an icon on every fourth row of the first column, shown in a Frame with no layout. The
 * box holds one mclImageListBox per column and mclLabel3D headers as children. The helpers find
 * these by columnId or id, locate a row by asking its column which row a press at a given y hits,
 * and send mouse and key events straight to them. Item events are recorded as id:item text, and
 * the box is painted after each layout change because painting places its columns.
 */
package COM.elrorio.widgetspro;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Vector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MultiColumnListBoxTest {

    Frame frame = new Frame();
    MultiColumnListBox box = new MultiColumnListBox(3, 10, 100, true);
    /**
     * Holds each item event as id:item text, in the order fired.
     */
    final Vector events = new Vector();
    Image icon = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);

    @Before
    public void build() {
        ((BufferedImage)icon).setRGB(3, 4, 0xff00ff00);
        box.addColumn("Name");
        // Size and Kind are 80 and 120 wide. The resize test shows that Name starts at 100.
        box.addColumn("Size", 80);
        box.addColumn("Kind", 120);
        for (int i = 0; i < 40; i++) {
            // The icon goes on rows 0, 4, 8 and so on; each row is filled one column at a time.
            box.addItem(0, i % 4 == 0 ? icon : null, "Row " + i);
            box.addItem(1, "" + i * 10);
            box.addItem(2, "k" + i);
        }
        box.addItemListener(e -> events.addElement(e.getID() + ":" + e.getItem()));
        frame.setLayout(null);
        box.setBounds(10, 10, 380, 250);
        frame.add(box);
        frame.setBounds(0, 0, 420, 300);
        frame.setVisible(true);
        frame.validate();
        // Columns are placed on the first paint, so row positions exist only after this call.
        paint();
    }

    @After
    public void dispose() {
        frame.dispose();
    }

    /** Paints the box as AWT does, which places its columns. */
    void paint() {
        try {
            EventQueue.invokeAndWait(() -> {
                // An off-screen image of the box's size with the box's font, so row heights come
                // out as they would on screen.
                Graphics g = new BufferedImage(box.getWidth(), box.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics();
                g.setFont(box.getFont());
                box.paint(g);
                g.dispose();
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    mclImageListBox list(int column) {
        for (Component c : box.getComponents())
            if (c instanceof mclImageListBox && ((mclImageListBox)c).columnId == column)
                return (mclImageListBox)c;
        // Null when no column has that id.
        return null;
    }

    mclLabel3D header(int column) {
        for (Component c : box.getComponents())
            if (c instanceof mclLabel3D && ((mclLabel3D)c).id == column)
                return (mclLabel3D)c;
        return null;
    }

    /** y of the top of a visible row, found as a user finds it: where a press hits that row. */
    int rowY(mclImageListBox l, int row) {
        // Scans down from the top until mouseCalcIndex maps a y to the row. The result is -1 when
        // the row is not visible, for example a row above the top row.
        for (int y = 0; y < l.getHeight(); y++)
            if (l.mouseCalcIndex(y) == row)
                return y;
        return -1;
    }

    int rowHeight(mclImageListBox l) {
        // Needs the top row and the one below it to be visible.
        return rowY(l, l.getTopRow() + 1) - rowY(l, l.getTopRow());
    }

    void mouse(Component c, int id, int x, int y, int modifiers, int clicks) {
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), modifiers, x, y, clicks, false));
    }

    /** Presses and releases button 1 on a row of a column. */
    void click(int column, int row, int modifiers, int clicks) {
        mclImageListBox l = list(column);
        // Two pixels below the row's top, so the press lands inside the row.
        int y = rowY(l, row) + 2;
        mouse(l, MouseEvent.MOUSE_PRESSED, 10, y, modifiers | InputEvent.BUTTON1_MASK, clicks);
        mouse(l, MouseEvent.MOUSE_RELEASED, 10, y, modifiers | InputEvent.BUTTON1_MASK, clicks);
    }

    void key(Component c, int code, int modifiers) {
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED));
        c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED));
    }

    String selected() {
        return Arrays.toString(box.getSelectedIndexes());
    }

    /** Every column shows the same top row with the same row height. */
    void assertInStep() {
        for (int c = 1; c < 3; c++) {
            assertEquals(list(0).getTopRow(), list(c).getTopRow());
            assertEquals(rowHeight(list(0)), rowHeight(list(c)));
        }
    }

    @Test
    public void classicModeSelectsRowsByMouseAndKeys() {
        int fontHeight = box.getFontMetrics(box.getFont()).getHeight();
        // In classic mode a row is one pixel taller than the font height.
        assertEquals(fontHeight + 1, rowHeight(list(0)));
        // A plain click on row 3 selects that row from any column, Ctrl adds row 5, and Shift from
        // 5 to 8 replaces the selection with the range 5 to 8. Three events are recorded: the
        // first carries row 3, and the other two carry -1 as their item.
        click(2, 3, 0, 1);
        click(1, 5, InputEvent.CTRL_MASK, 1);
        assertEquals("[3, 5]", selected());
        assertTrue(box.isSelected(5));
        click(0, 8, InputEvent.SHIFT_MASK, 1);
        assertEquals("[5, 6, 7, 8]", selected());
        assertEquals("[18560:3, 18560:-1, 18560:-1]", events.toString());

        // The keys move on from the clicked row; Shift extends, other keys do nothing.
        click(0, 3, 0, 1);
        // Down goes to row 4, Shift+Down extends the selection to 5, and Shift or A pressed alone
        // changes nothing, giving [4, 5].
        key(list(0), KeyEvent.VK_DOWN, 0);
        key(list(0), KeyEvent.VK_DOWN, InputEvent.SHIFT_MASK);
        key(list(0), KeyEvent.VK_SHIFT, 0);
        key(list(0), KeyEvent.VK_A, 0);
        assertEquals("[4, 5]", selected());
        // End selects only the last row, 39, and scrolls every column so its top row is past 20.
        key(list(0), KeyEvent.VK_END, 0);
        assertEquals("[39]", selected());
        assertTrue(list(2).getTopRow() > 20);
        assertInStep();
        key(list(0), KeyEvent.VK_HOME, 0);
        assertEquals(0, list(1).getTopRow());
        key(list(0), KeyEvent.VK_PAGE_DOWN, 0);
        paint();
        // Page Down from row 0 moves by the number of whole rows that fit: the column height less
        // four pixels, divided by the row height.
        int visible = (list(0).getHeight() - 4) / rowHeight(list(0));
        assertEquals("[" + visible + "]", selected());

        click(1, 2, 0, 1);
        click(1, 2, 0, 2);
        // A double click on row 2 fires an event with a different id that carries the row number.
        assertEquals("18530:2", events.lastElement());
        // Dragging with the button held selects from the pressed row on.
        mclImageListBox l = list(1);
        mouse(l, MouseEvent.MOUSE_PRESSED, 10, rowY(l, 1) + 2, InputEvent.BUTTON1_MASK, 1);
        mouse(l, MouseEvent.MOUSE_DRAGGED, 10, rowY(l, 2) + 2, InputEvent.BUTTON1_MASK, 1);
        mouse(l, MouseEvent.MOUSE_DRAGGED, 10, rowY(l, 3) + 2, InputEvent.BUTTON1_MASK, 1);
        mouse(l, MouseEvent.MOUSE_RELEASED, 10, rowY(l, 3) + 2, InputEvent.BUTTON1_MASK, 1);
        assertEquals("[1, 2, 3]", selected());
        // Rows 2 to 4 are selected and deleted, which leaves 37 rows. Row 5's cells move up to
        // index 2, and nothing stays selected.
        click(1, 2, 0, 1);
        click(1, 4, InputEvent.SHIFT_MASK, 1);
        box.delSelectedItems();
        assertEquals(37, box.countRows());
        assertEquals("Row 5", box.getCellText(0, 2));
        assertEquals("50", box.getCellText(1, 2));
        assertEquals(0, box.getSelectedIndexes().length);
    }

    @Test
    public void gridModeSelectsAndEditsCells() {
        // Grid mode, with column 2 made read-only.
        box.setGridMode(true, true);
        box.setColumnEditable(2, false);
        paint();
        int height = rowHeight(list(0));
        // In grid mode a row is five pixels taller than the font height.
        assertEquals(list(0).getFontMetrics(box.getFont()).getHeight() + 5, height);
        // Row headers stand level with the rows of the columns.
        int row0 = list(0).getY() + rowY(list(0), 0);
        int headers = 0;
        for (Component c : box.getComponents())
            if (c instanceof mclLabel3D && c.isVisible() && ((mclLabel3D)c).id <= -2) {
                // Row header ids run from -2 down: -2 heads row 0 and -3 heads row 1. Each header
                // must therefore sit at the first row's y plus its row number times the row
                // height.
                int row = -2 - ((mclLabel3D)c).id;
                assertEquals(row0 + row * height, c.getY());
                headers++;
            }
        assertTrue(headers > 5);

        click(1, 2, 0, 1);
        // A grid click selects one cell, and the event carries a CellItem naming its column, row
        // and text (20 at row 2 of column 1).
        assertEquals("18550:connect.widgetspro.CellItem [column=1, row=2, sItem=20]", events.lastElement());
        // Tab moves one cell right and wraps from the last column to column 0 of the next row: (1,
        // 2) to (2, 2) to (0, 3). Shift+Tab walks back the same way.
        key(list(1), KeyEvent.VK_TAB, 0);
        key(list(2), KeyEvent.VK_TAB, 0);
        assertEquals(0, box.getSelectedColumn());
        assertEquals(3, box.getSelectedIndex());
        assertTrue(list(0).isSelected(3) && !list(2).isSelected(2));
        key(list(0), KeyEvent.VK_TAB, InputEvent.SHIFT_MASK);
        assertEquals(2, box.getSelectedColumn());
        assertEquals(2, box.getSelectedIndex());
        key(list(2), KeyEvent.VK_TAB, InputEvent.SHIFT_MASK);
        assertTrue(list(1).isSelected(2) && !list(2).isSelected(2));

        // Double-click opens the edit field over the cell; Enter commits, Escape cancels.
        click(1, 3, 0, 2);
        // The edit field is the column's second child, and it is placed at the top of the clicked
        // row.
        mclTextField tf = (mclTextField)list(1).getComponent(1);
        assertTrue(tf.isVisible());
        assertEquals(rowY(list(1), 3), tf.getY());
        tf.setText("new");
        key(tf, KeyEvent.VK_ENTER, 0);
        assertFalse(tf.isVisible());
        assertEquals("new", box.getCellText(1, 3));
        CellItem cell = box.getCellItem(1, 3);
        // Committing sets the cell's edited flag as well as its text.
        assertTrue(cell.bEdited);
        assertEquals("new", cell.sItem);
        click(0, 5, 0, 2);
        tf = (mclTextField)list(0).getComponent(1);
        tf.setText("gone");
        key(tf, KeyEvent.VK_ESCAPE, 0);
        // Escape leaves both the text and the edited flag untouched.
        assertEquals("Row 5", box.getCellText(0, 5));
        assertFalse(box.getCellEdited(0, 5));
        // Tab commits too: the field keeps Tab from the focus manager.
        click(0, 6, 0, 2);
        // The field opened for row 6 is the one already held in tf, since column 0 keeps a single
        // edit field.
        tf.setText("tabbed");
        key(tf, KeyEvent.VK_TAB, 0);
        assertEquals("tabbed", box.getCellText(0, 6));
        // Neither a read-only column nor a disabled cell opens the field.
        click(2, 6, 0, 2);
        // disable marks only the cell (1, 7), which isEnabled then reports.
        box.disable(1, 7);
        click(1, 7, 0, 2);
        assertFalse(list(2).getComponent(1).isVisible() || list(1).getComponent(1).isVisible());
        assertFalse(box.isEnabled(1, 7));
        // With single selection too, a double click on a cell opens the field.
        box.setMultipleSelections(false);
        click(0, 8, 0, 1);
        click(0, 8, 0, 2);
        assertTrue(list(0).getComponent(1).isVisible());

        box.setCellEnabledTextColor(0, 1, Color.red);
        assertEquals(Color.red, box.getCellEnabledColor(0, 1));
        // Cells without a colour of their own report the column's item colour.
        assertEquals(list(0).getItemColor(0), box.getCellEnabledColor(0, 0));
    }

    @Test
    public void scrollingAndShortColumnsKeepColumnsInStep() {
        box.setGridMode(true, false);
        // Column 0 now has 41 rows and the others 40.
        box.addItem(0, "Row 40");
        paint();
        // select(1, 40) leaves row 40 of column 0 unselected, yet every column scrolls in step
        // towards the end.
        box.select(1, 40);
        assertInStep();
        assertTrue(list(0).isSelected(40) == false && list(1).getTopRow() > 20);
        // select(0, 40) reaches the extra row that only the longer column has.
        box.select(0, 40);
        assertTrue(list(0).isSelected(40));
        // makeVisible(0) scrolls all columns back to the top.
        box.makeVisible(0);
        assertInStep();
        assertEquals(0, list(1).getTopRow());
        box.setGridMode(false);
        box.setTopRow(12);
        assertInStep();
        assertEquals(12, list(2).getTopRow());
        // Rows out of range are ignored by every column.
        box.enable(55, false);
        box.select(55);
        box.deselect(-1);
        box.changeText(1, 99, "x");
        assertNull(box.getCellText(1, 99));
        assertFalse(box.isSelected(99));
        // The right arrow of the bar moves the grid one column right.
        box.setGridMode(true, false);
        // At 200 pixels wide the horizontal bar is needed. Its unit increment is sent straight to
        // the box's listener.
        box.setSize(200, 250);
        paint();
        for (Component c : box.getComponents())
            if (c instanceof Scrollbar && ((Scrollbar)c).getOrientation() == Scrollbar.HORIZONTAL)
                box.adjustmentValueChanged(new AdjustmentEvent((Scrollbar)c,
                    AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.UNIT_INCREMENT, 1));
        paint();
        // One step right hides the first column at width 0, while Size keeps its 80 pixels.
        assertEquals(0, list(0).getWidth());
        assertEquals(80, list(1).getWidth());
        box.clear();
        assertEquals(0, box.countRows());
    }

    /** The row header shown level with a row. */
    mclLabel3D rowHeader(int row) {
        // Matches by y alone, so the row must be visible; the result is null otherwise.
        int y = list(0).getY() + rowY(list(0), row);
        for (Component c : box.getComponents())
            if (c instanceof mclLabel3D && c.isVisible() && c.getY() == y)
                return (mclLabel3D)c;
        return null;
    }

    @Test(timeout = 20000)
    public void removedColumnsAndRowsLeaveTheOthersClickable() {
        // The columns right of a removed one answer clicks as their new selves.
        box.setGridMode(true, true);
        // Removing column 0 shifts the others left: the old Size column answers as column 0, with
        // 20 at row 2.
        box.removeColumn(0);
        paint();
        click(0, 2, 0, 1);
        assertEquals("18550:connect.widgetspro.CellItem [column=0, row=2, sItem=20]", events.lastElement());
        // A press on the header of column 1 selects that column and its cell at row 5, and column
        // 0 stays unselected.
        mouse(header(1), MouseEvent.MOUSE_PRESSED, 20, 5, InputEvent.BUTTON1_MASK, 1);
        assertTrue(box.isColumnSelected(1) && !box.isColumnSelected(0));
        assertTrue(list(1).isSelected(5) && !list(0).isSelected(5));

        // The header of a deleted row goes with it; the others select the rows they stand by.
        box.setDeleteMode(MultiColumnListBox.DEL_LABELS_ALSO);
        box.deleteRow(2);
        paint();
        // After the delete, the header level with row 2 reads 3. Pressing it selects row 2 and not
        // row 3.
        mclLabel3D header = rowHeader(2);
        assertEquals("3", header.getText());
        mouse(header, MouseEvent.MOUSE_PRESSED, 5, 5, InputEvent.BUTTON1_MASK, 1);
        assertTrue(box.isSelected(2) && !box.isSelected(3));

        // A box without columns has no rows to add.
        MultiColumnListBox empty = new MultiColumnListBox();
        // A box with no columns reports no rows, even after setNumberOfRows.
        empty.setNumberOfRows(3);
        assertEquals(0, empty.countRows());
    }

    void dragDivider(int column, int fromX, int toX) {
        mclLabel3D label = header(column);
        // The move comes before the press so the header sees the pointer over its divider. The
        // drag then runs from fromX to toX in the header's own coordinates, and a paint applies
        // the new widths.
        mouse(label, MouseEvent.MOUSE_MOVED, fromX, 5, 0, 0);
        mouse(label, MouseEvent.MOUSE_PRESSED, fromX, 5, InputEvent.BUTTON1_MASK, 1);
        mouse(label, MouseEvent.MOUSE_DRAGGED, fromX, 5, InputEvent.BUTTON1_MASK, 1);
        mouse(label, MouseEvent.MOUSE_DRAGGED, toX, 5, InputEvent.BUTTON1_MASK, 1);
        mouse(label, MouseEvent.MOUSE_RELEASED, toX, 5, InputEvent.BUTTON1_MASK, 1);
        paint();
    }

    @Test
    public void draggingAHeaderDividerResizesTheColumn() {
        // A press 2 pixels into the Size header grabs the divider on its left. A 30-pixel drag
        // widens Name from 100 to 130, while Size keeps 80 and moves right.
        dragDivider(1, 2, 32);
        assertEquals(130, list(0).getWidth());
        assertEquals(80, list(1).getWidth());
        assertEquals(list(0).getX() + 130, list(1).getX());
        // the divider right of the last column
        dragDivider(2, 118, 138);
        // 118 is near the right edge of the 120-pixel Kind header, so moving 20 right gives 140.
        assertEquals(140, list(2).getWidth());
        box.setMoveColumnOnResize(false);
        // With moving off, a drag of 50 to the left takes width from Name (130 to 80) and gives it
        // to Size (80 to 130). Kind stays at Name's x plus 210.
        dragDivider(1, 2, -48);
        assertEquals(80, list(0).getWidth());
        assertEquals(130, list(1).getWidth());
        assertEquals(list(0).getX() + 210, list(2).getX());
    }

    @Test
    public void aBoxWithImagesReadBackKeepsItsCells() throws Exception {
        box.setGridMode(true, true);
        box.changeText(1, 2, "edited");
        // Listeners of the transient mode stay out of the stream after the mode is switched back.
        box.setListenersSerializable(true);
        box.setListenersSerializable(false);
        box.addItemListener(e -> events.addElement(e));
        mclTextField field = new mclTextField(null);
        field.addItemListener(e -> events.addElement(e));
        field.setListenersSerializable(true);
        field.setListenersSerializable(false);
        field.addItemListener(e -> events.addElement(e));
        // The field is written on its own first, so a listener problem in mclTextField shows up
        // separately.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(field);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(box);
        MultiColumnListBox copy = (MultiColumnListBox)new ObjectInputStream(
            new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals(40, copy.countRows());
        assertEquals(3, copy.countColumns());
        assertEquals("edited", copy.getCellText(1, 2));
        assertTrue(copy.getGridMode());
        // Row 4 of column 0 had the icon, and drawing the read-back image gives the green pixel at
        // (3, 4). Row 1 never had an icon.
        Image img = copy.getCellImage(0, 4);
        BufferedImage pixels = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        pixels.getGraphics().drawImage(img, 0, 0, null);
        assertEquals(0xff00ff00, pixels.getRGB(3, 4));
        assertNull(copy.getCellImage(0, 1));
    }
}
